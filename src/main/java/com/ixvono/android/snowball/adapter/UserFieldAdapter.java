/*
 * Lists a user's profile fields in a ListView, each row a preference item with a title, a value
 * and an optional header. getView reuses rows through a FieldHolder stored as the view tag,
 * bindView fills it and attaches a FieldClickHandler that reports the field, holder and position
 * to the listener set through setClickListener. setFields swaps the list without notifying the
 * adapter itself.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.UserFiled;
import com.ixvono.android.snowball.ui.preference.PreferenceItemHeader;
import com.ixvono.android.snowball.ui.preference.PreferenceItemValue;

import java.util.List;

public class UserFieldAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<UserFiled> fields;

	public UserFieldAdapter(Context context, List<UserFiled> fields){
		this.context=context;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fields=fields;
	}
	
	OnFieldClickListener clickListener;

	public void setClickListener(OnFieldClickListener clickListener) {
        this.clickListener = clickListener;
    }

	/**
	 * Only replaces the list; the rows change on the next notifyDataSetChanged or redraw.
	 */
	public void setFields(List<UserFiled> fields) {
		this.fields = fields;
		
		Log.d("mLikeList",this.fields.toString());
	}

	@Override
	public int getCount() {
		// Both branches give the list size, so an empty list yields 0 rows.
		return fields.size() == 0 ? 0 : fields.size();
	}

	@Override
	public Object getItem(int position) {
		return fields.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FieldHolder holder;
		final UserFiled field=fields.get(position);
		if(convertView==null){			
			convertView=inflater.inflate(R.layout.user_filed, null);
			holder=new FieldHolder(convertView);
		}else{
			holder=(FieldHolder) convertView.getTag();
		}
		bindView(field, holder, position);
		
		return convertView;
	}

	private void bindView(UserFiled field, FieldHolder holder, int position) {
		holder.preference.setTitle(field.getText());
		holder.preference.setValue(field.getTextValue());
		holder.preference.setLine(R.color.D8d8d8);

		// Only the field named "summary" shows the header above its row; visibility is set both
		// ways so a recycled row does not keep a stale header.
		if (field.getField().equals("summary")) {
			holder.header.setVisibility(View.VISIBLE);
		}else {
			holder.header.setVisibility(View.GONE);
		}

		// A new handler on each bind makes a recycled row report its current field and position.
		holder.preference.setOnClickListener(new FieldClickHandler(this, field, holder, position));
	}

	public class FieldHolder{
		public PreferenceItemValue preference;
		private PreferenceItemHeader header;
		
		public FieldHolder(View itemView){
			preference=(PreferenceItemValue) itemView.findViewById(R.id.prefe_li);
			header=(PreferenceItemHeader)itemView.findViewById(R.id.about_me);
			itemView.setTag(this);
		}
	}
	
	public interface OnFieldClickListener {
        public void onClick(UserFiled field, FieldHolder holder, int position);
    }
}
