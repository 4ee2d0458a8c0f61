/*
 * Backs a ListView of area codes that mixes index header rows and selectable code rows from one
 * list. getView reuses row views through a holder stored as the view tag, binds each row by
 * whether it has a code, and attaches a click handler that reports the row's AreaCode to the
 * listener set through setListener.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.AreaCode;

import java.util.List;

public class AreaCodeAdapter extends BaseAdapter{

	private Context context;
	private List<AreaCode>codes;
	
	public AreaCodeAdapter(Context context,List<AreaCode>codes){
		this.context=context;
		this.codes=codes;
	}
	
	@Override
	public int getCount() {
		return codes.size();
	}

	@Override
	public Object getItem(int item) {
		return codes.get(item);
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	private class AreaCodeHolder{
		TextView nameView;
		TextView indexView;
		@SuppressWarnings("unused")
		LinearLayout layout;
		
		public AreaCodeHolder(View rootView){
			this.nameView=(TextView) rootView.findViewById(R.id.common_name);
			this.indexView=(TextView) rootView.findViewById(R.id.common_index);
			this.layout=(LinearLayout) rootView.findViewById(R.id.area_code_layou);
			// Storing the holder as the view's tag lets getView reuse it when ListView hands back
			// a recycled view.
			rootView.setTag(this);
		}
	}
	
	OnAreaCodeClickListener listener;
	public void setListener(OnAreaCodeClickListener listener) {
        this.listener = listener;
    }

	/**
	 * An entry with a null code is an index header that shows only its name; any other entry shows
	 * "name (show)", so a name "A" with show "+1" reads "A (+1)". Both visibilities are set on
	 * each call because a recycled view may have shown the other kind of row.
	 */
	private void bindView(AreaCode code,AreaCodeHolder holder,int position){
		if(code.getCode()==null){
			holder.nameView.setVisibility(View.GONE);
			holder.indexView.setVisibility(View.VISIBLE);
			holder.indexView.setText(code.getName());
		}else{
			holder.nameView.setVisibility(View.VISIBLE);
			holder.indexView.setVisibility(View.GONE);
			holder.nameView.setText(code.getName()+" ("+code.getShow()+")");
		}
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AreaCode code=codes.get(position);
		AreaCodeHolder holder;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.area_code_list_item, null);
			holder=new AreaCodeHolder(convertView);
		}else{
			holder=(AreaCodeHolder) convertView.getTag();
		}

		// A new handler is set on every call, so a recycled view reports the code now at this
		// position and not the one it showed before.
		convertView.setOnClickListener(new AreaCodeClickHandler(this, code));

		bindView(code, holder, position);
		return convertView;
	}

	public interface OnAreaCodeClickListener {
        public void onClick(AreaCode code);
    }

}
