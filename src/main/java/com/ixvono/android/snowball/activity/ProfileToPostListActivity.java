/*
 * Shows two paged lists for a viewed user, published posts and comments, and switches between them
 * from a two-item popup that has this activity as its checked-change listener. onCheckedChanged
 * creates each fragment lazily and passes it to switchFragment. switchFragment prefers a fragment
 * the manager already holds under the tag, otherwise adds or shows the new one, hides the previous
 * one and records the result in currentFragment. The viewed uid is kept in the static lookUid,
 * which both nested fragments read on every load. onCreate also keeps a per-instance copy that
 * onResume writes back, so a returning screen queries its own user again.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.date.PostListFragment;
import com.ixvono.android.snowball.http.NetClient;

/**
 * 个人主页跳转
 */
public class ProfileToPostListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Shared by every instance and read directly by the static nested fragments, so the most
	 * recent writer decides whose posts a load fetches.
	 */
	public static long lookUid = 0;// 被查看用户的uid
	/**
	 * Copy owned by this instance; onResume restores lookUid from it after another instance may
	 * have changed the static.
	 */
	private long mLookUid = 0;// 本页面查看的uid，恢复时写回lookUid
	/**
	 * The fragment visible in R.id.container; the next switchFragment hides it when a different
	 * fragment is shown.
	 */
	PostListFragment currentFragment;// 当前显示的fragment
	private static String reportFragmentTag = "Report_fragment";
	private static String commentFragmentTag = "comment_fragment";

	/**
	 * 设置要显示的Fragment
	 * 
	 * @param newFragment
	 *            要显示的Fragment
	 * @param tag
	 */
	public void switchFragment(PostListFragment newFragment, String tag) {
		// 获取FragmentManager
		FragmentManager manager = getSupportFragmentManager();
		// 开启FragmentTransaction
		FragmentTransaction transaction = manager.beginTransaction();
		if (transaction != null) {
			// 即使设置为null也有可能有实例对象

			// 使用findFragmentByTag()获取被恢复的Fragment
			// 但是可以在代码中做一个判断，当被恢复的Fragment实例为null时，才添加选中的Fragment，但是这样做并不准确。
			PostListFragment fragment = (PostListFragment) manager.findFragmentByTag(tag);
			// No fragment is registered under this tag, so newFragment's own isAdded state decides
			// between add and show, avoiding two copies in the container.
			if (fragment == null) {
				// 1.当被恢复的fragment实例为null时并不意味着被恢复的fragment就从未被添加
				// 2.此时添加的newFragment完全有可能是在fragment已经被添加之后
				// 3.所以再添加fragment，很不好   会在同一个布局容器添加两个相同的fragment
				// 解决办法是  再根据newFragment查看是否被使用
				if (!newFragment.isAdded()) {
					transaction.add(R.id.container, newFragment, tag);
				} else {
					transaction.show(newFragment);
				}
			} else {
				// A fragment restored under this tag wins over the passed one, and newFragment is
				// rebound so currentFragment points at the instance actually in the container.
				transaction.show(fragment);
				newFragment = fragment;
			}

			// 当前的Fragment隐藏
			if (currentFragment != null && currentFragment != newFragment) {
				// Skipped when the same tab is chosen again, otherwise the fragment just shown
				// would be hidden in the same transaction.
				transaction.hide(currentFragment);
			}
			currentFragment = newFragment;
			// Allows the commit even after the activity has saved its state, at the price that
			// this change may be missing if that state is restored.
			transaction.commitAllowingStateLoss();// 提交Transaction
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is the position in the popup built in onCreate, so 0 is the publish tab and 1
		// the comment tab; the tag becomes "0" or "1".
		switch (checkedId) {
		case 0:// 文章
			if (publishFragment == null) {
				publishFragment = new PublishPostFragment();
			}
			switchFragment(publishFragment, checkedId + "");
			break;
		case 1:// 评论
			if (commentFragment == null) {
				commentFragment = new MyCommentFragment();
			}
			switchFragment(commentFragment, checkedId + "");
			break;
		default:
			break;
		}
	}

	/**
	 * Created on first selection and reused on later switches.
	 */
	public PostListFragment publishFragment = null;
	public PostListFragment commentFragment = null;

	/*
	 * 文章
	 */
	public static class PublishPostFragment extends PostListFragment {
		/**
		 * Paging cursor sent with each query; onRefresh resets it to page 1 with lastId 0 for the
		 * first page.
		 */
		public int page = 1;
		long lastId = 0L;

		/**
		 * Requests the viewed user's published posts as the current user, hands the result to
		 * ProfilePostListResultListener, and attaches a new load-more scroll listener on each
		 * call.
		 */
		public void loadData() {
			circleService.queryPublishPost(settings.getUserId(), lookUid, page, pageSize, lastId,
					new ProfilePostListResultListener(this));

			listView.setScrollPositionListener(new ProfilePostLoadMoreListener(this));
		}

		@Override
		public void onListEmpty() {
		}

		@Override
		public void onRefresh() {
			// Reset before loading so a pull-to-refresh fetches the first page rather than
			// continuing from the last cursor.
			page = 1;
			lastId = 0L;
			loadData();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = super.onCreateView(inflater, container, savedInstanceState);
			// Runs on every view creation, so each recreation of the view issues a request with
			// the current cursor.
			loadData();
			return view;
		}

	}

	/*
	 * 评论
	 */
	public static class MyCommentFragment extends PostListFragment {
		public int page = 1;
		long lastId = 0L;

		/**
		 * Same flow as the publish list, but queries the viewed user's comments and uses the
		 * subject-list result and load-more listeners.
		 */
		public void loadData() {
			circleService.queryMyComment(settings.getUserId(), lookUid, page, pageSize, lastId,
					new SubjectListResultListener(this));
			listView.setScrollPositionListener(new PostListLoadMoreListener(this));
		}

		@Override
		public void onListEmpty() {
		}

		@Override
		public void onRefresh() {
			page = 1;
			lastId = 0L;
			loadData();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = super.onCreateView(inflater, container, savedInstanceState);
			loadData();
			return view;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_to_profile);
		// The order of these two strings fixes the checkedId values handled in onCheckedChanged.
		showListPopup(new String[] { getResources().getString(R.string.tab_publish),
				getResources().getString(R.string.tab_comment) }, this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			bundle.getString("className");

			// Becomes -1 when the extra is missing; with no extras at all, lookUid keeps whatever
			// value another instance left.
			lookUid = getIntent().getLongExtra("lookUid", -1);
		}
		mLookUid = lookUid;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores this screen's viewed user before its fragments issue any further loads.
		lookUid = mLookUid;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		NetClient.initClient(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen and returns false; every other item goes to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return false;
	}
}
