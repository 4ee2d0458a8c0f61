/*
 * Adapts a list of Date records to grid cells inflated from item_grid_mark, each showing an
 * avatar, a username, a distance and a one-line summary. getView inflates a cell once and
 * afterwards takes the MarkItemHolder from the recycled view's tag; bindItem then fills the cell
 * and wires content tap, chat tap and long press. Callers register three callbacks through the
 * setters, and the adapter passes itself to each listener object it creates.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Date;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MarkActivityAdapter extends BaseAdapter {
	private Context context;
	private List<Date> dates;
	private LayoutInflater inflater;

	public MarkActivityAdapter(Context context, List<Date> dates) {
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dates = dates;
    }
    
    public long getItemId(int position) {
            return 0;
    }
    
    public int getCount() {
            return dates.size();  
            
    }
    
    public Object getItem(int position) {  
        return dates.get(position);
                
    }
    
    /**
     * Appends rather than replaces: x is added to the end of the list given to the constructor,
     * which changes the caller's list in place. If that list was null, the call does nothing.
     */
    public void setData(List<Date> x){
    if (dates != null) {
    	dates.addAll(x);			
	}
            
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
    	Date rowData = dates.get(position);
    	MarkItemHolder holder;
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.item_grid_mark, null);
    		holder = new MarkItemHolder(this, convertView);
    	} else {
    		// Relies on every recycled view coming from this adapter, so its tag is a
    		// MarkItemHolder.
    		holder = (MarkItemHolder)convertView.getTag();
    	}
    	// A null entry skips binding and returns the view as it is.
    	if (rowData != null) {
    		bindItem(rowData, holder);
    	}
    	return convertView;
    }
    
    private void bindItem(Date date, MarkItemHolder holder){
    	
    	ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(context, date.getAvatar()), holder.avatarImage, SnowballApplication.getImageSmallOptionsInstance());
    	holder.usernameText.setText(date.getUsername());
    	holder.distanceText.setText(date.getDistance());
    	String sexTypeStr = "";
    	String BodyTypeStr = "";
    	String relationshipStatusStr = "";
    	// Each code maps to a fixed label only for one value: sex type "4", body type "3" and
    	// relationship "1". Other values give "". When the relationship is not "1", the body type
    	// label takes its slot, so age 28, height 180, weight 75, codes "4", "3", "2" give
    	// "28岁180cm 75kg 攻 肌肉 ".
    	if (date.getSex_type() != null && date.getSex_type().equals("4")) {
    		sexTypeStr = "攻";
		} 
    	
    	 if (date.getBody_type() != null && date.getBody_type().equals("3")) {
    		 BodyTypeStr = "肌肉";
		} 
    	 
    	 if (date.getRelationship_status() != null && date.getRelationship_status().equals("1")) {
    		 relationshipStatusStr = "单身";
		} else {
			 relationshipStatusStr = BodyTypeStr;
		}
    	 holder.infoText.setText(date.getAge()+"岁"+date.getHeight()+"cm"+" "+date.getWeight()+"kg"+" "+sexTypeStr+" "+relationshipStatusStr+" ");
     	// New listener objects are built on every bind with this adapter and the row's Date, so a
     	// reused cell's clicks refer to the record it shows now.
     	holder.contentView.setOnClickListener(new ContentClickListener2(this, date));
    	holder.chatView.setOnClickListener(new ChatClickListener(this, date));
    	holder.contentView.setOnLongClickListener(new LongClickListener(this, date));
    	
    }
    
    /**
     * Null until the matching setter is called.
     */
    OnClickContentListener contentListener;
    OnClickChatListener chatListener;
    OnClickLongListener longClickListener;
    
    public void setOnClickChatListener(OnClickChatListener onClickChatListener){
    	this.chatListener = onClickChatListener;
    }
    
    public void setOnClickContentListener(OnClickContentListener onClickContentListener){
    	this.contentListener = onClickContentListener;
    }
    
    public void setOnClickLongListener(OnClickLongListener onClickLongListener){
    	this.longClickListener = onClickLongListener;
    }

    public interface OnClickChatListener {
    	public void onClick(Date date);
    }

    public interface OnClickContentListener {
    	public void onClick(Date date);
    }

    public interface OnClickLongListener {
    	public void onClick(Date date);
    }
    
}
