/*
 * Pages through guide images given as drawable resource IDs, one full layout per item, and shows
 * the enter button only on the last page. The adapter is also a click listener, and each click it
 * receives starts a login on the application with a GuideLoginCallback.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.crashlytics.android.Crashlytics;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowGuideAdapter extends BaseAdapter implements android.view.View.OnClickListener {
	Context context;
	private List<Integer> items = new ArrayList<Integer>();
	
	public FlowGuideAdapter(Context context, List<Integer> items) {
		this.context = context;
		// The caller's list is kept by reference, so later changes to it show up in getCount once
		// notifyDataSetChanged is called.
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Integer getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuideHolder guideHolder = null;
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.fragment_guide, null);
			guideHolder = new GuideHolder(this, convertView, context);
		}else {
			guideHolder = (GuideHolder) convertView.getTag();
		}
		// Memory and screen information is logged to Crashlytics just before and just after the
		// image is set, bracketing the drawable load for this page.
		Crashlytics.log(Log.INFO, "Memory&Screen", "before guide" + position + ": " + CommonUtils.memoryInfo(context) + "; " + CommonUtils.screenInfo(context));
        guideHolder.image.setImageResource(getItem(position));
        Crashlytics.log(Log.INFO, "Memory&Screen", "after guide" + position + ": " + CommonUtils.memoryInfo(context) + "; " + CommonUtils.screenInfo(context));
        // Checked on every bind because a recycled page may have been the last one before.
        if(position == getCount() - 1) {
        	guideHolder.enterButton.setVisibility(View.VISIBLE);
        }else {
        	guideHolder.enterButton.setVisibility(View.GONE);
        }
		return convertView;
	}

	@Override
	public void onClick(View v) {
    	SnowballApplication application = SnowballApplication.getInstance();
        application.login(new GuideLoginCallback(this, application));
	}
	
}
