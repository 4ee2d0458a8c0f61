/*
 * Base fragment for pull-to-refresh list screens. onCreateView inflates the subclass layout, puts
 * the subclass's empty and loading views into their containers, and wires the PullToRefresh widget
 * and item clicks to this fragment. A pull down starts over at page 1; a pull up asks for
 * currentPage + 1 while hasMoreData holds, and otherwise ends the refresh and shows a toast. This
 * class resets currentPage only on pull down and never changes hasMoreData. The setters let
 * subclasses move both after their abstract loadNextPage has loaded a page.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseArrayAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class PullToRefreshFragment<T extends AbsListView> extends Fragment implements OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<T> {

	PullToRefreshAdapterViewBase<T> pullToRefreshView;

	private ViewGroup loadingContainer;
	private ViewGroup emptyContainer;
	private AbsListView absListView;

	BaseArrayAdapter baseAdapter;
	boolean hasMoreData = true;
	int currentPage = 0;

	// The layout must contain a PullToRefresh widget with id tp_wc_pull_refresh_content, or a
	// RuntimeException is thrown. The empty and loading containers are optional, and each is
	// filled only when its hook returns a view.
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		int layout = getRootViewLayout();
		View rootView = layoutInflater.inflate(layout, container, false);
		emptyContainer = (ViewGroup) rootView.findViewById(R.id.tp_wc_empty_container);
		if (emptyContainer != null) {
			View view = getEmptyView(layoutInflater);
			if (view != null) {
				emptyContainer.removeAllViews();
				emptyContainer.addView(view);
			}

		}

		loadingContainer = (ViewGroup) rootView.findViewById(R.id.tp_wc_loading_container);
		if (loadingContainer != null) {
			View view = getLoadingView(layoutInflater);
			if (view != null) {
				loadingContainer.removeAllViews();
				loadingContainer.addView(view);
			}

		}

		pullToRefreshView = (PullToRefreshAdapterViewBase) rootView.findViewById(R.id.tp_wc_pull_refresh_content);
		if (pullToRefreshView == null) {
			throw new RuntimeException("Your content must have a PullToRefresh" + " whose id attribute is"
					+ " 'pull_to_refresh");
		}
		absListView = pullToRefreshView.getRefreshableView();
		pullToRefreshView.setOnRefreshListener(this);
		pullToRefreshView.setOnItemClickListener(this);
		return rootView;
	}

	// Returning null keeps whatever the layout already put in the empty container.
	public View getEmptyView(LayoutInflater layoutInflater) {
		return null;
	}

	public View getLoadingView(LayoutInflater layoutInflater) {
		return null;
	}

	public PullToRefreshAdapterViewBase getPullToRefresh() {
		return pullToRefreshView;
	}

	public AbsListView getAbsListView() {
		return absListView;
	}

	public int getMarker() {
		return 0;
	}

	public BaseArrayAdapter getAdapter() {
		return baseAdapter;
	}

	public abstract int getRootViewLayout();

	// The adapter is stored even before the list exists, but it is bound only once onCreateView
	// has set absListView.
	public void setAdapter(BaseArrayAdapter adapter) {
		this.baseAdapter = adapter;
		if (absListView != null) {
			absListView.setAdapter(adapter);
		}
	}

	// Stamps the current date and time as the last-updated label and resets paging, so page 1 is
	// requested. The loading view shows only when there is no adapter or it is empty.
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
		if (getActivity() == null) {
			return;
		}
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		currentPage = 0;
		if (baseAdapter == null || baseAdapter.isEmpty()) {
			showLoadingView();
		}

		loadNextPage(currentPage + 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
		if (getActivity() == null) {
			return;
		}
		if (hasMoreData) {
			loadNextPage(currentPage + 1);
		} else {
			// No more data
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (pullToRefreshView != null) {
						pullToRefreshView.onRefreshComplete();
					}
				}
			}, 10);
			Toast.makeText(getActivity(), R.string.tp_wc_alert_to_bottom_title, Toast.LENGTH_SHORT).show();
		}
	}

	protected abstract void loadNextPage(int nextPage);

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long marker) {

	}

	public void showLoadingView() {
		if (loadingContainer != null) {
			loadingContainer.setVisibility(View.VISIBLE);
		}
		if (emptyContainer != null) {
			emptyContainer.setVisibility(View.GONE);
		}
	}

	public void hideLoadingView() {
		if (loadingContainer != null) {
			loadingContainer.setVisibility(View.GONE);
		}
	}

	// Hides the loading view in both cases; visible only decides the empty container.
	public void showEmptyContainer(boolean visible) {
		if (loadingContainer != null) {
			loadingContainer.setVisibility(View.GONE);
		}
		if (emptyContainer != null) {
			emptyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public boolean isHasMoreData() {
		return hasMoreData;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

}
