/*
 * Shows blocked users in rows of item_blockpeople, each with name, province, city and an avatar
 * loaded through Universal Image Loader with the small image options. New rows look up their four
 * views once and keep them in a holder set as the view's tag; recycled rows read the holder back.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.dataobject.BlockUserBean;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 禁言用户适配器
 */
public class BlockPeopleAdapter extends BaseArrayAdapter<BlockUserBean>{

	public BlockPeopleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		BlockUserHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(getContext(), R.layout.item_blockpeople, null);
			holder = new BlockUserHolder(this);
			holder.avatarView = (AsyncImageView) convertView.findViewById(R.id.id_grid_item_iv_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.id_grid_item_tv_title);
			holder.provinceView = (TextView) convertView.findViewById(R.id.id_grid_item_tv_province);
			holder.cityView = (TextView) convertView.findViewById(R.id.id_grid_item_tv_city);
			convertView.setTag(holder);
		}else{
			holder = (BlockUserHolder) convertView.getTag(); 
		}
		
		// Every field is set on each call so recycled rows show only this user's data.
		BlockUserBean bean = getItem(position);
		holder.nameView.setText(bean.getUserName());
		holder.provinceView.setText(bean.getUserProvince());
		holder.cityView.setText(bean.getUserCity());
		// The avatar address comes from CommonUtils.getPicHeardUrl applied to the user's avatar
		// value, not the raw value.
		ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(getContext(),bean.getUserAvatar()), holder.avatarView, SnowballApplication.getImageSmallOptionsInstance());
	
		return convertView;
	}

}
