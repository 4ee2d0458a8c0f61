/*
 * Lists the posts of one circle, whose id arrives as the "circleId" extra. Each request sends the
 * user id, page, a page size of 20, timeStamp and the stored latitude and longitude. Results come
 * back as JSON to updateItems, which replaces the list on page 1, appends on later pages and turns
 * load-more on only after a full page. The refresh, load-more and item-click listeners receive
 * this activity and drive paging through page and requestPosts. Without extras, none of this is
 * set up.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.SubjectListAdapter;
import com.ixvono.android.snowball.bean.CircleDetailGSONBean;
import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.ixvono.android.snowball.biz.service.CircleService;
import com.ixvono.android.snowball.biz.service.impl.CircleServiceImpl;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.List;

public class SameCityPostActivity extends BaseActivity {

	private CircleService circleService;

	SubjectListAdapter postAdapter;

	PowerfulListView postList;

	PullRefreshLayout refreshLayout;

	private String circleId;

	int page = 1;
	/**
	 * A full page of 20 is taken to mean more posts may follow.
	 */
	private final int pageSize = 20;

	/**
	 * Sent unchanged with every query; it is 0 until something assigns it.
	 */
	long timeStamp;

	void updateItems(String rst) {
		CircleDetailGSONBean circleDetail = GsonUtils.fromJson(this, rst, CircleDetailGSONBean.class);
		// Unparsable JSON or a missing data or post section leaves the list and load-more flag as
		// they were.
		if (circleDetail == null || circleDetail.getData() == null || circleDetail.getData().getPost() == null) {
			return;
		}
		List<CircleSubjectBean> posts = circleDetail.getData().getPost();
		// With 20 posts, load-more stays on; with 13 it turns off, since a short page ends the
		// list.
		this.postList.setNeedLoadMore(posts.size() >= pageSize);

		// The first result creates the adapter with these posts whatever the page; later results
		// replace the rows on page 1 or append them.
		if (postAdapter == null) {
			postAdapter = new SubjectListAdapter(posts, this);
			postList.setAdapter(postAdapter);
		} else {
			if (page == 1) {
				postAdapter.setSubjects(posts);
			} else {
				postAdapter.appendSubjects(posts);
			}
			postAdapter.notifyDataSetChanged();
		}
		
		// Only an empty first page shows the no-data toast; an empty later page just switches
		// load-more off.
		if (page == 1 && 0 == posts.size()) {
			Toast.makeText(SameCityPostActivity.this, R.string.no_data, Toast.LENGTH_LONG)
					.show();
		}
	}

	final void requestPosts() {
		Log.d("", "queryPostByCircleId timeStamp" + timeStamp);
		String userId = String.valueOf(UserSettings.getInstance().getUserId());
		float lat = UserSettings.getInstance().getLatitude();
		float lon = UserSettings.getInstance().getLongitude();
		// Latitude and longitude are read from UserSettings at call time, so each page uses the
		// latest stored position.
		circleService.queryPostByCircleId(userId, circleId, page, pageSize, timeStamp, 1, lat, lon,
				new SameCityPostResultListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result of 4 for request 3 closes this screen as well.
		if (requestCode == 3 && resultCode == 4) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_same_city_post);
		showMessageRes(R.string.subject_same_city);
		
		Bundle bundle = getIntent().getExtras();
		// Views, listeners and the first request are set up only when extras exist; otherwise the
		// screen stays an empty layout.
		if (bundle != null) {
			refreshLayout = ((PullRefreshLayout) findViewById(R.id.pull_refresh_layout));
			postList = (PowerfulListView) findViewById(R.id.lv_circle_subject);
			postList.setNeedShowFootView(true);
			if (circleService == null) {
				circleService = new CircleServiceImpl(this);
			}

			circleId = bundle.getString("circleId");

			// The spinner is shown before the first request starts.
			refreshLayout.setRefreshing(true);
			refreshLayout.setOnRefreshListener(new SameCityRefreshListener(this));

			postList.setScrollPositionListener(new SameCityLoadMoreListener(this));

			postList.setOnItemClickListener(new SameCityItemClickListener(this));

			requestPosts();
		}
	}
}
