/*
 * Extends ListView to act as its own scroll listener, which it registers only in
 * setNeedShowFootView. Each scroll event goes to an optional ScrollListener and an image-loader
 * PauseOnScrollListener. The visible range is stored, and the first row's top offset is compared
 * with the previous one to report a steady scroll up or down. When scrolling stops with the last
 * row visible, onScrollToEnd fires once, and the loading flag blocks further calls until
 * finishLoading. Footer calls need setNeedShowFootView(true) first, because only that method
 * inflates footView.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvono.android.snowball.R;

/**
 * 支持加载更多、滚动方向监听、滚动时暂停加载图片等功能
 *
 */
public class PowerfulListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Last values from onScroll, read by onScrollStateChanged to tell whether the bottom of the
	 * list is visible.
	 */
	private int firstVisibleItem;

	private int visibleItemCount;

	private int totalItemCount;

	private View footView;

	/**
	 * Set by both setNeedLoadMore and setNeedShowFootView. End-of-list loading fires only while
	 * this is true.
	 */
	private boolean needLoadMore;

	ScrollPositionListener scrollPositionListener;

	private ScrollListener scrollListener;

	private ScrollDirectListener scrollDirectListener;

	private com.nostra13.universalimageloader.core.listener.PauseOnScrollListener pauseOnScrollListener;

	/**
	 * Set when onScrollToEnd fires and cleared only by finishLoading, so a caller that never calls
	 * finishLoading gets no further end-of-list callbacks.
	 */
	boolean loading;
	
	/**
	 * Offset of the last accepted move, plus counts of consecutive moves in each direction. Each
	 * move resets the opposite count.
	 */
	private int lastScrollY;
	private int upScrollCount;
	private int downScrollCount;
	
	public PowerfulListView(Context paramContext)
	{
		super(paramContext);
	}

	public PowerfulListView(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
	}

	public PowerfulListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
	}

	public void updateFootView(boolean status){
		if(status){
			showFootView();
		}else{
			hideFootView();
		}
	}
	
	public boolean isNeedLoadMore(){
		return needLoadMore;
	}

	public void showFootView() {
		if (this.getFooterViewsCount() == 0) {
			try {
				this.addFooterView(this.footView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Posted on every call, even when the footer was already attached, and runs on the UI
		// thread about 500 ms later.
		Runnable r = new ListEndReachedRunnable(this);
		this.footView.postDelayed(r, 500);
	}

	public void hideFootView() {
		if (this.footView != null && this.getFooterViewsCount() != 0) {
			try {
				this.removeFooterView(this.footView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void finishLoading() {
		loading = false;
	}

	public boolean isLoading(){
		return loading;
	}

	public boolean getNeedLoadMore(){
		return needLoadMore;
	}

	@Override
	public void onScroll(AbsListView view , int firstVisibleItem, int visibleItemCount , int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll2(view, firstVisibleItem,visibleItemCount, totalItemCount);
		}
		if (pauseOnScrollListener != null) {
			pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
		if (scrollDirectListener != null) {
			View c = getChildAt(0); // this is the first visible row
			if(c == null) return;

			// How far the first visible row has slid past the top. For example, a top of -40 gives
			// 40, which against a previous value of 10 counts as one step down.
			int scroll = -c.getTop();

			// Moves of exactly one pixel in either direction are ignored and leave lastScrollY
			// unchanged.
			if(scroll - lastScrollY != 0){
				if (scroll - lastScrollY > 1) {
					downScrollCount++;
					upScrollCount=0;
					lastScrollY = scroll;
				}else if(scroll - lastScrollY < -1){
					upScrollCount++;
					downScrollCount=0;
					lastScrollY = scroll;
				}
			}
			
			// Fires from the sixth consecutive step in one direction. It then fires again on every
			// later onScroll until a step the other way resets the count.
			if(downScrollCount>5){
				scrollDirectListener.onScrollDown();
			}else if(upScrollCount>5){
				scrollDirectListener.onScrollUp();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged2(view, scrollState);
		}
		if (pauseOnScrollListener != null) {
			pauseOnScrollListener.onScrollStateChanged(view, scrollState);
		}

		// State 0 is SCROLL_STATE_IDLE. The sum equals the total only when the last adapter row,
		// footer included, is on screen.
		if (scrollState == 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
			if (scrollPositionListener != null && !loading && needLoadMore) {
				loading = true;
				scrollPositionListener.onScrollToEnd();
			}
		}
	}

	@Override
	public void setAdapter(ListAdapter paramListAdapter) {
		super.setAdapter(paramListAdapter);
	}

	public void setNeedLoadMore(boolean paramBoolean) {
		this.needLoadMore = paramBoolean;
		if(this.needLoadMore){
			showFootView();
		}else{
			hideFootView();
		}
	}

	public void setNeedShowFootView(boolean paramBoolean) {
		this.needLoadMore = paramBoolean;
		if ((this.footView == null) && (paramBoolean)){
			this.footView = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(R.layout.refresh_foot, null, false);
		}
		// Replaces any OnScrollListener set earlier through setOnScrollListener. Outside listeners
		// get events through setPlOnScrollListener instead.
		this.setOnScrollListener(this);
	}

	public void setPauseOnscrollListener(com.nostra13.universalimageloader.core.listener.PauseOnScrollListener listener) {
		pauseOnScrollListener = listener;
	}

	public void setPlOnScrollDirectChangeListener(ScrollDirectListener paramScrollDirectListener) {
		this.scrollDirectListener = paramScrollDirectListener;
	}

	public void setPlOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setScrollPositionListener(ScrollPositionListener scrollPositionListener) {
		this.scrollPositionListener = scrollPositionListener;
	}

	public interface ScrollDirectListener
	{
		public abstract void onScrollUp();

		public abstract void onScrollDown();
	}

	public static abstract interface ScrollListener
	{
		public abstract void onScrollStateChanged2(AbsListView paramAbsListView, int paramInt);

		/**
		 * Receives the same three values as onScroll: the first visible position, the visible item
		 * count and the total item count.
		 */
		public abstract void onScroll2(AbsListView paramAbsListView, int indexFirst, int indexLast, int nListSum);
	}

	public interface ScrollPositionListener
	{
		public abstract void onScrollToEnd();
	}

}
