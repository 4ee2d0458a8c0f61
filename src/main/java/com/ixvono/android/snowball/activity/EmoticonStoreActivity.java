/*
 * Shows a paged list of emoticon packs from MessageService, with a cover image as the list header.
 * initData starts the first load of page 1 at 20 per page, and EmoticonStoreListener receives the
 * reply. updateList rebuilds the header, adapter and listeners from packs and coverUrl.
 * Pull-to-refresh calls onRefresh, which resets page to 1, and a NameHolder event on EventBus
 * redraws the list.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.PackAdapter;
import com.ixvono.android.snowball.bean.PackBean;
import com.ixvono.android.snowball.biz.service.MessageService;
import com.ixvono.android.snowball.biz.service.impl.MessageServiceImpl;
import com.ixvono.android.snowball.event.NameHolder;
import com.ixvono.android.snowball.utils.ImageConfig;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.List;

public class EmoticonStoreActivity extends BaseActivity implements
        PullRefreshLayout.OnRefreshListener {

	PowerfulListView listView;
	PullRefreshLayout refreshLayout;
	private MessageService messageService;

	int page = 1;
	int pageSize = 20;
	String coverUrl = "";
	List<PackBean> packs = null;
	private PackAdapter adapter = null;

	private void initViews() {
		listView = (PowerfulListView) findViewById(R.id.emoticon_list);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_emoticon);
	}
	private void initData() {
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setRefreshing(true);

		messageService = new MessageServiceImpl(this);
		loadEmoticons();
	}

	final void loadEmoticons() {
		messageService.queryEmojiPack(page, pageSize,
				new EmoticonStoreListener(this));
	}

	/**
	 * The cover height is half the measured width (1080 px wide gives 540); a new ImageView is
	 * built on every call but is only added when the list has no header yet.
	 */
	final void updateList() {
		ImageView coverView = new ImageView(this);
		int width = refreshLayout.getMeasuredWidth();
		int height = width / 2;
		coverView.setLayoutParams(new AbsListView.LayoutParams(width, height));
		coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(coverUrl, coverView,
				ImageConfig.getInstance().getPhotoOptions());
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(coverView, null, false);
		}
		if (adapter == null) {
			adapter = new PackAdapter(packs, this);
			listView.setAdapter(adapter);
		} else {
			// On page 1 the adapter is emptied before packs are added, so a refresh replaces the
			// list rather than appending to it.
			if (page == 1) {
				adapter.setPacks((List<PackBean>) null);
			}
			adapter.addPacks(packs);
		}
		adapter.setListener(new EmoticonPackSelectedListener(this));
		adapter.notifyDataSetChanged();
		listView.setScrollPositionListener(new LoadMoreListener(this));
	}

	private void initTitle() {
		showMessageRes(R.string.sticker_gallery);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadEmoticons();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emoticon_store);
		initTitle();

		initViews();
		initData();
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(NameHolder event) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onStop; the check avoids registering twice
		// when onResume runs again without an onStop between.
		if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
			de.greenrobot.event.EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

}
