/*
 * Shows recommended circles in a grid, eight at a time, taken from a random order. onCreate sends
 * the recommendation request, whose result goes to RecommendCircleQueryListener, and builds a
 * table of 24 distinct random indexes. showCirclePage(n) picks table slots (n-1)*8 to n*8-1, which
 * gives three pages of eight. The change and start buttons have their own listeners that receive
 * this activity.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.CircleAdapter;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.biz.service.CircleService;
import com.ixvono.android.snowball.biz.service.impl.CircleServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;

import java.util.ArrayList;
import java.util.List;

public class RecommendCircleActivity extends BaseActivity {

	private GridView circleGridView;

	private TextView changeCircleButton;

	private TextView startCircleButton;

	private CircleAdapter circleAdapter = null;

	RelativeLayout loadingLayout;

	RelativeLayout recommendLayout;

	List<CircleItemBean> circles = null;

	CircleService circleServiceAlt;

	private CircleService circleService;

	int page = 1;

	UserSettings userManager;

	/**
	 * Random order of circle positions read by showCirclePage; 24 entries allow pages 1 to 3.
	 */
	private int[] randomIndexes;

	/**
	 * 生成一个给定范围内指定个数的不重复随即数  
	 * @param fromNum 
	 * @param toNum
	 * @param n 
	 * @return
	 */
	public static int[] randomDistinct(int fromNum, int toNum, int n) {
		// Returns null when more numbers are asked for than the range can hold or when the range
		// is reversed; for example, (0, 50, 24) passes because 24 is at most 51.
		if (n > (toNum - fromNum + 1) || toNum < fromNum) {
			return null;
		}
		int[] result = new int[n];
		int count = 0;
		while (count < n) {
			// Yields fromNum up to toNum - 1; with (0, 50) the values are 0 to 49, so toNum itself
			// is never drawn.
			int num = (int) (Math.random() * (toNum - fromNum)) + fromNum;
			boolean flag = true;
			for (int j = 0; j < n; j++) {
				if (num == result[j]) {
					flag = false;
					break;
				}

			}
			// A number is stored only if no slot already equals it, which keeps the entries
			// distinct.
			if (flag) {
				result[count] = num;
				count++;
			}
		}
		return result;
	}

	void showCirclePage(int page) {
		int loadIndex = 0;
		List<CircleItemBean> tmpCircles = new ArrayList<CircleItemBean>();
		// For page 2 the loop reads randomIndexes[8] through [15] and maps each index to a circle;
		// page 4 or higher would run past the 24 entries.
		for (loadIndex = (page - 1) * 8; loadIndex < page * 8; loadIndex++) {
			tmpCircles.add(circles.get(randomIndexes[loadIndex]));
		}
		circleAdapter.setCircles(tmpCircles);
		circleAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化页面内容
	 */
	private void initViews() {
		circleGridView = (GridView) findViewById(R.id.circle_grid_view);
		changeCircleButton = (TextView) findViewById(R.id.change_circle);
		startCircleButton = (TextView) findViewById(R.id.start_circle);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		recommendLayout = (RelativeLayout) findViewById(R.id.rl_recommend_circles);
		// Binds the adapter created just before in onCreate; calling this earlier would bind null.
		circleGridView.setAdapter(circleAdapter);
	}

	/**
	 * 添加页面内容监听
	 */
	private void setListeners() {
		changeCircleButton.setOnClickListener(new RecommendCircleTabClickListener(this));
		startCircleButton.setOnClickListener(new RecommendCircleJoinClickListener(this));
	}

	/**
	 * Sends the request for the current user; the result is handled later by
	 * RecommendCircleQueryListener.
	 */
	private void requestRecommendCircles() {
		userManager = UserSettings.getInstance();
		circleService.queryRecommendCircle(userManager.getUserId(), new RecommendCircleQueryListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_circle_layout);
		circleService = new CircleServiceImpl(this);
		circleAdapter = new CircleAdapter(this);
		initViews();
		setListeners();

		requestRecommendCircles();

		// The indexes are generated after the request is sent, so showCirclePage depends on them being
		// set before any result arrives, and circles must hold at least 50 items.
		randomIndexes = randomDistinct(0, 50, 24);
		circleServiceAlt = new CircleServiceImpl(RecommendCircleActivity.this);
	}

}
