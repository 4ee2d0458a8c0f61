/*
 * Shows dates as a list that mixes section headers with date rows and keeps each date id at most
 * once. Every add or insert route goes through addDate or insertDate, which check the id list
 * before adding. getItemViewType maps date_type -1 and -2 to the header layout and every other
 * value to the item layout. getView inflates per type, each holder tags its own view, and bindView
 * chooses how to fill the row by the holder's class.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.utils.DateUtils4;
import com.ixvono.android.snowball.utils.FrescoBuilder;

import java.util.ArrayList;
import java.util.List;

public class DateListAdapter extends ArrayListAdapter {
	private Context context = null;

	public DateListAdapter(Context context) {
		super(context);
		this.context=context;
	}

    // ids of dates already in the list, used to skip duplicates
    private List<Long> dids = new ArrayList<Long>();
	/**
	 * Adds only when the did is not yet recorded; a second date with the same did is dropped
	 * silently.
	 */
	public void addDate(DateBean date){
        if(!dids.contains(date.getDid())){
            super.add(date);
            dids.add(date.getDid());
        }
	}

    /**
     * Skips a null date, a negative position, or a did already present; otherwise inserts at
     * position and records the did.
     */
    public void insertDate(DateBean date, int position){
        if(date != null && position >= 0)
        if(!dids.contains(date.getDid())){
            super.insert(date, position);
            dids.add(date.getDid());
        }
    }

	@Override
	public void add(Object object) {
		addDate((DateBean) object);
	}

	/**
	 * Finds the first item with the same did by a linear scan, removes it and refreshes the list;
	 * nothing happens when no item matches.
	 */
	public void removeDate(DateBean date){
        int count = getCount();
        final long did = date.getDid();
        for(int i = 0; i < count; i++){
            DateBean item = (DateBean)getItem(i);
            if(item!=null && item.getDid() == did){
                super.remove(item);
                notifyDataSetChanged();
                break;
            }
        }
	}

    @Override
    public void clear(){
        // The did list is cleared together with the items, so previously shown dates can be added
        // again.
        super.clear();
        dids.clear();
    }

    @Override
    public int getItemViewType(int position) {
        DateBean bean = (DateBean)getItem(position);
        int date_type = bean.getDate_type();
        if(-1 ==date_type  || -2 == date_type){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void insert(Object object, int index) {
        insertDate((DateBean) object, index);
    }

	@Override
	public void remove(Object object) {
		removeDate((DateBean)object);
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		
		DateBean date = (DateBean) getItem(position);
		View view  = null;
		Object tag = null;
		if(null == convertView){
            switch (getItemViewType(position))
            {
            case 0:
                view = View.inflate(getContext(), R.layout.date_list_header, null);
                tag = new DateHeaderViewHolder(view);
                break;

            case 1:
                view = View.inflate(getContext(), R.layout.date_list_item, null);
                tag = new DateItemViewHolder(view);
                break;
            }
		}else{
			view = convertView;
			// Each holder's constructor stores itself as the view's tag, which is why the tag can
			// be read back here.
			tag = view.getTag();
		}
		bindView(date, tag, position);
		return view;
	}
	
	private void bindView(DateBean date, Object tag, int position){
        if(tag instanceof DateHeaderViewHolder){
            DateHeaderViewHolder vh = (DateHeaderViewHolder)tag;
            // Only -1 shows the dating header; -2, the other header type, shows the finished
            // header.
            if(date.getDate_type() == -1){
                vh.header.setText(R.string.dating);
            }else{
                vh.header.setText(R.string.date_finished);
            }
        }else{
            DateItemViewHolder vh = (DateItemViewHolder)tag;
            // Online value 0 hides the icon and any other value shows it; a null user hides it
            // too, so a recycled row never keeps the previous state.
            if(date.getUser() != null){
                if(date.getUser().getOnline() == 0){
                    vh.onlineIcon.setVisibility(View.INVISIBLE);
                }else{
                    vh.onlineIcon.setVisibility(View.VISIBLE);
                }
            }else{
                vh.onlineIcon.setVisibility(View.INVISIBLE);
            }

            // Like the online check above, a null user is allowed here.
            if(date.getUser() != null){
                vh.userInfo.setText(date.getUser().getUsername());

                String coverPath = date.getUser().getSmall_avatar();
                FrescoBuilder.getInstance().loadImage(context, coverPath, vh.avatar);
            }else{
                vh.userInfo.setText("");
                vh.avatar.setImageURI((Uri) null);
            }

            if(date.getIs_recommend() == 1){
                vh.recommend.setVisibility(View.VISIBLE);
            }else{
                vh.recommend.setVisibility(View.GONE);
            }

            vh.title.setText(date.getDate_title());
            // date_time holds seconds, and multiplying by a long 1000 gives milliseconds without
            // int overflow, e.g. 1500000000 becomes 1500000000000.
            final long ms = date.getDate_time() * 1000L;
            vh.date.setText(DateUtils4.formatWithPattern(ms, "yyyy-MM-dd"));
            vh.time.setText(DateUtils4.formatWithPattern(ms, "HH:mm"));
            vh.address.setText(date.getDate_address());

            String[] dateTypes = getContext().getResources().getStringArray(R.array.data_type);
            // date_type is a 1-based index into the data_type array here: type 1 reads element 0
            // and type 3 reads element 2; header types never reach this branch.
            String dateType = dateTypes[date.getDate_type() - 1];
            vh.type.setText(dateType);
            vh.zan.setText(String.valueOf(date.getZan_num()));
        }

	}

	private static class DateHeaderViewHolder {
		TextView header;

        public DateHeaderViewHolder(View view){
            header = (TextView) view.findViewById(R.id.list_item_header);
            view.setTag(this);
        }
	}

    private class DateItemViewHolder{
        SimpleDraweeView avatar;
        ImageView onlineIcon;
        TextView userInfo;
        TextView title;
        TextView date;
        TextView time;
        TextView address;
        TextView type;
        TextView zan;
        View recommend;

        public DateItemViewHolder(View view){
            SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            this.avatar = avatar;
            ImageView onlineIcon = (ImageView) view.findViewById(R.id.user_online);
            this.onlineIcon = onlineIcon;
            TextView userInfo = (TextView) view.findViewById(R.id.user_info);
            this.userInfo = userInfo;
            TextView title = (TextView) view.findViewById(R.id.date_title);
            this.title = title;
            TextView date = (TextView) view.findViewById(R.id.date_date);
            this.date = date;
            TextView time = (TextView) view.findViewById(R.id.date_time);
            this.time = time;
            TextView address = (TextView) view.findViewById(R.id.date_address);
            this.address = address;
            TextView type = (TextView) view.findViewById(R.id.date_type);
            this.type = type;
            TextView zan = (TextView) view.findViewById(R.id.date_zan);
            this.zan = zan;
            View recommend = view.findViewById(R.id.date_rec);
            this.recommend = recommend;
            view.setTag(this);
        }
    }
}
