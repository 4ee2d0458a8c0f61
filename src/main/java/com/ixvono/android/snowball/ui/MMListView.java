/*
 * A ListView with pull-down refresh through a header and pull-up load-more through a footer.
 * onTouchEvent follows the finger: dragging down at the top grows the header's visible height, and
 * dragging up past the last item scrolls the whole view. On release, scrollBackMode decides
 * whether to start a refresh or a load and which spring-back to run. A Scroller animates the
 * spring-back, and computeScroll applies it to the header height or to the view's scroll offset.
 * Callers receive onRefresh and onLoadMore through ICWListViewListener and end them with
 * stopRefresh, stopLoadMore, failLoadMore or dataLoadComplete.
 */
package com.ixvono.android.snowball.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.CWSys;
import com.ixvono.android.snowball.utils.DateUtils3;

public class MMListView
  extends ListView
  implements AbsListView.OnScrollListener
{
	/**
	 * Scroll listeners that implement this also get onScrolling during header drags and on each
	 * spring-back animation frame.
	 */
	public static abstract interface OnCWScrollListener extends AbsListView.OnScrollListener{
		  public abstract void onScrolling(View paramView);
	  }

	// 0: 头部松手后的回弹动画; 1: 底部上拉后的回弹动画; 2: 没有滚动状态
	private int scrollBackMode;
	/**
	 * Drives the spring-back animations; its current Y is either a header height or a scroll
	 * offset, depending on scrollBackMode.
	 */
	private Scroller scroller;

	/**
	 * -1 means no touch position has been recorded yet; the next event seeds it.
	 */
	private float lastY = -1.0F;

	/**
	 * Holds the caller's listener, since the list registers itself with the base class and
	 * forwards events here.
	 */
	private AbsListView.OnScrollListener scrollListener;
	/**
	 * Stays -1 until a refresh time is known, either read from shared storage under refreshTag or
	 * set to now.
	 */
	private long refreshTimeMillis;

	private MMListView.CWListViewFooter footerView;
	/**
	 * Whether pulling up may start a load; loadMoreEnabledSaved keeps its value through
	 * dataLoadComplete so a later refresh can restore it.
	 */
	private boolean loadMoreEnabled;
	private boolean pullRefreshEnabled = true;

	/**
	 * These flags stay set while a refresh or load is running, so repeated gestures don't call the
	 * listener twice.
	 */
	private boolean refreshing = false;
	private boolean loadingMore = false;

	private RefreshHeaderView headerView;
	RelativeLayout headerContent;
	private TextView refreshTimeText;

	/**
	 * Full height of the header content, taken from the first layout that gives it a nonzero
	 * height.
	 */
	int headerHeight;
	/**
	 * Item count as last reported by onScroll, used to tell when the last item is visible.
	 */
	private int totalItemCount;
	private boolean footerAdded = false;
	private boolean loadMoreEnabledSaved;

	private MMListView.ICWListViewListener listViewListener;
	private boolean refreshTimeSet;
	private String refreshTag;
	/**
	 * Bottom of the last child at the previous move; if it is unchanged, the list could not scroll
	 * any further.
	 */
	private int lastFooterBottom;

	public MMListView(Context paramContext)
	{
		super(paramContext);
		init(paramContext);
	}

	public MMListView(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		init(paramContext);
	}

	public MMListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		init(paramContext);
	}

	/**
	 * headerView添加到listview的头部
	 * footerView动态添加(调用setadapter前)
	 */
	private void init(Context paramContext)
	{
		scroller = new Scroller(paramContext, new AccelerateDecelerateInterpolator());
		// The list listens to its own scroll events through the base method, because the public
		// setOnScrollListener here only stores the caller's listener.
		super.setOnScrollListener(this);

		this.headerView = new RefreshHeaderView(this, paramContext);
		headerContent = ((RelativeLayout)this.headerView.findViewById(R.id.refresh_header_content));
		this.refreshTimeText = ((TextView)this.headerView.findViewById(R.id.refresh_header_time));
		addHeaderView(this.headerView);

		this.footerView = new MMListView.CWListViewFooter(paramContext);

		// 布局完成后取得头部高度
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				public void onGlobalLayout()
				{
					// Only the first nonzero height is kept; later layouts don't overwrite it.
					if (headerHeight <= 0)
						headerHeight = MMListView.this.headerContent.getHeight();
				}
			});
		refreshTimeMillis = -1L;
	}

	public RefreshHeaderView getmHeaderView()
	{
		return this.headerView;
	}

	public void setmHeaderView(RefreshHeaderView paramRefreshHeaderView)
	{
		this.headerView = paramRefreshHeaderView;
	}

	public MMListView.CWListViewFooter getmFooterView()
	{
		return this.footerView;
	}

	public void setmFooterView(MMListView.CWListViewFooter paramCWListViewFooter)
	{
		this.footerView = paramCWListViewFooter;
	}
	
	private void dispatchScrolling()
	{
		if ((scrollListener instanceof MMListView.OnCWScrollListener))
			((MMListView.OnCWScrollListener)scrollListener).onScrolling(this);
	}

	private void moveHeader(float paramFloat)
	{
		// The delta is added to the current visible height, so a negative delta shrinks the
		// header.
		headerView.setVisibleHeight((int)paramFloat + headerView.getVisibleHeight());

		// The state is left alone while refreshing or with pull refresh off; otherwise it is 1
		// beyond headerHeight and 0 at or below it, so with headerHeight 100 a visible height of
		// 120 gives 1.
		if (pullRefreshEnabled && !refreshing)
		{
			// 下拉上下时的监测，切换文字
			if (headerView.getVisibleHeight() > headerHeight)
				headerView.setState(1);
			else
				headerView.setState(0);
		}
		// Keeps the list at its first position so the growing header stays in view.
		setSelection(0);
	}

	public void resetHeaderHeight()
	{
		int i = headerView.getVisibleHeight();
		// Nothing to animate when the header is already hidden.
		if (i == 0)
			return;
		// While refreshing, a header at or below full height is left as is.
		if ((refreshing) && (i <= headerHeight))
			return;
		// The target is 0, or the full header height when refreshing and pulled further, so the
		// header stays open during the refresh.
		int j = 0;
		//刷新的时候，显示刷新头部的布局
		if (refreshing && (i > headerHeight))
			j = headerHeight;
		// Mode 0 makes computeScroll apply the animation to the header height.
		scrollBackMode = 0;
		int k = j - i;
		// Animates over 300 ms; for example, with visible 250, headerHeight 100 and a refresh
		// running, it starts at 250 with delta -150 and ends at 100.
		scroller.startScroll(0, i, 0, k, 300);
		invalidate();
	}
	
	private boolean scrollBackToTop()
	{
		int i = getScrollY();

		if (i > 0)
		{
			lastY=0;
			scrollBackMode = 1;
			// Scrolls from the current offset back to 0 in 300 ms, applied as a scroll offset
			// because the mode is 1.
			scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 300);
			invalidate();
			return true;
		}
		return false;
	}
	

	private void updateFooterHeight(float delta){
		int scrollHeight = Math.abs(getScrollY());
		if (loadMoreEnabled && !loadingMore)
		{
			// More than 3 px past the bottom shows the release hint.
			if (scrollHeight > 3)
			{
				footerView.setState(1);
			}
			else
			{
				footerView.setState(0);
				// setState(0) records 4 when the footer was showing the release hint, so dropping
				// back under 3 px forces a one-pixel step that reduces the offset.
				if (footerView.getState() == 4)
				{
					delta = -1f;
				}
			}
		}
		Log.d("debug", "updateFooterHeight delta:" + delta);

		// Shifts the whole view by the delta instead of changing the footer's height.
		scrollBy(0, (int)delta);
	}
	
	
	public void startRefresh()
	{
		// The header shows state 2 even when a refresh is already running; only the listener call
		// is guarded.
		headerView.setState(2);
		if ((this.listViewListener != null) && (!this.refreshing))
		{
			this.refreshing = true;
			this.listViewListener.onRefresh();
		}
		if (this.footerView != null)
		{
			// A refresh re-enables the load-more that dataLoadComplete turned off, restoring the
			// saved flag and the normal hint.
			this.footerView.hintText.setText(R.string.mmlist_footer_hint_normal);
			this.loadMoreEnabled = this.loadMoreEnabledSaved;
		}
	}

	final void loadMore()
	{
		footerView.setState(2);
		if ((this.listViewListener != null) && (!this.loadingMore))
		{
			this.loadingMore = true;
			this.listViewListener.onLoadMore();
		}
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		boolean isContinue = true;
		// Multi-touch events are consumed without reaching the base class or changing any state.
		if (event.getPointerCount() > 1) // 多点触摸
			return isContinue;
		
		// Seeds the position when no ACTION_DOWN came first, for example after the reset on
		// release.
		if (lastY == -1.0F)
			lastY = event.getRawY();
		
		switch (event.getAction())
		{
			case 0://ACTION_DOWN
				lastY = event.getRawY();
				// Allows the refresh time label to be updated once per gesture.
				refreshTimeSet = false;
				// A new touch stops any running spring-back where it is.
				if (!scroller.isFinished())
					scroller.abortAnimation();
				// 最后一项可见时不交给父类处理
				if (getLastVisiblePosition() == totalItemCount - 1)
					return isContinue;
				break;
			case 2://ACTION_MOVE
				// A positive deltaY means the finger moves down.
				float deltaY = event.getRawY() - lastY;
				lastY = event.getRawY();
				// Header branch: the list is at its first item and not scrolled past the bottom,
				// and either the header is already open or the finger is moving down.
				if ((getFirstVisiblePosition() == 0) && ((this.headerView.getVisibleHeight() > 0) || (deltaY > 0.0F)) && (getScrollY() == 0))
				{
					// Dividing by 1.8 makes the header lag the finger: a 90 px drag opens it by 50
					// px.
					moveHeader(deltaY / 1.8F);
					dispatchScrolling();
					if (!this.refreshTimeSet)
					{
						setRefreshTime();
						this.refreshTimeSet = true;
					}
					//松手后弹回时类型
					this.scrollBackMode = 0;
				}
				else 
					if (getLastVisiblePosition() == this.totalItemCount - 1)
					{
						View localView = getChildAt(-1 + getChildCount());
						// Footer branch needs a last child, an expanded footer, and either an
						// upward drag or the release hint already showing.
						if ((localView != null) && ((deltaY < 0.0F) || (footerView.getState() == 1)) && (footerView.expanded))
						{
							// An unchanged bottom means the list itself can no longer scroll, so
							// the extra drag moves the whole view.
							boolean isLock = localView.getBottom() == this.lastFooterBottom;
							this.lastFooterBottom = localView.getBottom();
							if (isLock)
							{
								// An upward drag gives a negative deltaY, so -deltaY/1.8 scrolls
								// the view further past the bottom; a negative offset is reset to
								// 0.
								if (getScrollY() >= 0)
									updateFooterHeight(-deltaY / 1.8F);
								else 
									scrollTo(0, 0);
							}
						}
					}
					else
					{
						scrollBackMode = 2;
					}
					Log.d("debug", "--scrollY:" + getScrollY());
					// While the view is offset past the bottom, the event is consumed so the list
					// doesn't scroll as well.
					if (getScrollY() <= 0)
						break;
					scrollBackMode = 1;
					return isContinue;

			default :
				// Any other action, such as release or cancel, clears the position so the next
				// gesture starts fresh.
				lastY = -1.0F;
				Log.d("debug", "---mScrollBack:" + this.scrollBackMode);
				if (scrollBackMode == 0)
				{
					// A header pulled beyond its full height starts a refresh, and then springs
					// back to the header height.
					if ((pullRefreshEnabled) && (this.headerView.getVisibleHeight() > headerHeight))
						startRefresh();
					resetHeaderHeight();
					
				}
				else if(scrollBackMode == 1)
				{
					// Loading starts only if the view was pulled more than 3 px past the bottom;
					// the view then springs back and the event is consumed.
					if ((loadMoreEnabled) && (getScrollY() > 3))
						loadMore();
					if (scrollBackToTop())
						return isContinue;
				}
				break;
		}
		// Exceptions from the base class are printed and swallowed, and the event then counts as
		// handled.
		try
		{
			isContinue = super.onTouchEvent(event);
			return isContinue;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return isContinue;
	}

	public void computeScroll()
	{
		if (!scroller.computeScrollOffset()) return;
		
		// Mode 0 animates the header height; any other mode animates the view's vertical scroll
		// offset.
		if (scrollBackMode == 0)
			headerView.setVisibleHeight(this.scroller.getCurrY());
		else
			scrollTo(0, this.scroller.getCurrY());
		
		// Requests another frame so computeScroll runs again until the Scroller finishes.
		postInvalidate();
		dispatchScrolling();
	}

	public void setAdapter(ListAdapter paramListAdapter)
	{
		// The footer is added at most once, and only if load-more is already on, so
		// setPullLoadEnable(true) must be called before this.
		if ((!footerAdded) && (loadMoreEnabled))
		{
			footerAdded = true;
			addFooterView(this.footerView);
		}
		super.setAdapter(paramListAdapter);
	}

	public void setFooterHeight(int paramInt)
	{
		if (this.footerView != null)
			this.footerView.setFooterHeight(paramInt);
	}

	public void setListViewListener(MMListView.ICWListViewListener paramICWListViewListener)
	{
		this.listViewListener = paramICWListViewListener;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener paramOnScrollListener)
	{
		// Only stores the listener; the base class keeps notifying this list, which forwards each
		// event.
		this.scrollListener = paramOnScrollListener;
	}

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
		if (scrollListener != null)
			this.scrollListener.onScrollStateChanged(paramAbsListView, paramInt);
	}

	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
	{
		this.totalItemCount = paramInt3;
		if (this.scrollListener != null)
			this.scrollListener.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
	}

	public void dataLoadComplete()
	{
		if (this.footerView != null)
		{
			// The current flag is saved so startRefresh can restore it; the footer shows the
			// no_more text with the loading indicator hidden.
			this.loadMoreEnabledSaved = this.loadMoreEnabled;
			this.loadMoreEnabled = false;
			this.footerView.hintText.setText(R.string.no_more);
			this.footerView.loadingView.setVisibility(4);
		}
	}

	public void setPullRefreshEnable(boolean paramBoolean)
	{
		pullRefreshEnabled = paramBoolean;
		if (!pullRefreshEnabled)
		{
			// INVISIBLE hides the header content but keeps its space in the layout.
			headerContent.setVisibility(4);
			return;
		}
		headerContent.setVisibility(0);
	}

	public void setPullLoadEnable(boolean paramBoolean)
	{
		// Sets both the live and the saved flag, so a later refresh restores this choice.
		this.loadMoreEnabledSaved = paramBoolean;
		this.loadMoreEnabled = paramBoolean;
		if (!this.loadMoreEnabled)
		{
			// Disabling collapses the footer to zero height and removes its click handler.
			this.footerView.collapse();
			this.footerView.setOnClickListener(null);
			return;
		}
		// Enabling clears any leftover loading flag, opens the footer and lets a tap on it load
		// more.
		this.loadingMore = false;
		this.footerView.expand();
		this.footerView.setState(0);
		this.footerView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View paramView)
				{
					loadMore();
				}
			});
	}

	public void setRefreshTag(String paramString)
	{
		this.refreshTag = paramString;
	}

	public void setRefreshTime()
	{
		// The stored time is read only once, while refreshTimeMillis is still -1 and a non-empty
		// tag is set.
		if ((this.refreshTag != null) && (!"".equals(this.refreshTag)) && (this.refreshTimeMillis == -1))
			this.refreshTimeMillis = CWSys.getSharedLong(this.refreshTag, -1L);
		String time ;
		// With no known time, it records now and shows the libs_just string; otherwise DateUtils3
		// formats the elapsed time.
		if (this.refreshTimeMillis == -1)
		{
			this.refreshTimeMillis = System.currentTimeMillis();
			time = getContext().getString(R.string.libs_just);
		}
	    else
	    {
	    	time = DateUtils3.formatTimeAgo(this.refreshTimeMillis, getContext());
	    }
		// The result fills the mmlist_refresh_time format string.
		setRefreshTime(getContext().getString(R.string.mmlist_refresh_time, new Object[] { time }));
	}

	public void setRefreshTime(String paramString)
	{
		this.refreshTimeText.setText(paramString);
	}

	public void stopLoadMore()
	{
		// Only acts while a load is running, and returns the footer to its normal state.
		if (this.loadingMore)
		{
			this.loadingMore = false;
			this.footerView.setState(0);
		}
	}

	public void failLoadMore()
	{
		// Like stopLoadMore, but leaves the footer in the load-failed state 3.
		if (this.loadingMore)
		{
			this.loadingMore = false;
			this.footerView.setState(3);
		}
	}

	public void stopRefresh()
	{
		// Clearing the flag before resetHeaderHeight lets the header collapse fully instead of
		// stopping at headerHeight.
		if (refreshing)
		{
			refreshing = false;
			resetHeaderHeight();
		}
		// Records the refresh time for the next label update.
		this.refreshTimeMillis = System.currentTimeMillis();
		if ((this.refreshTag != null) && (!"".equals(this.refreshTag)))
		{
		}
	}
	
	public static interface ICWListViewListener
	{
		public abstract void onLoadMore();
		public abstract void onRefresh();
	}
	
	/**
	 * A footer whose content height is footerHeight when expanded and 0 when collapsed; the list
	 * reads expanded, hintText and loadingView directly.
	 */
	static class CWListViewFooter extends LinearLayout
	{
		boolean expanded;
		TextView hintText;

		View loadingView;
		private View contentView;
		private int footerHeight;
		private Context context;
		private int state;

		public CWListViewFooter(Context paramContext)
	    {
	      super(paramContext);
	      init(paramContext);
	    }
		
		public CWListViewFooter(Context paramContext, AttributeSet paramAttributeSet)
		{
			super(paramContext, paramAttributeSet);
			init(paramContext);
		}

		private void init(Context paramContext)
		{
			context = paramContext;
			LayoutInflater inflator = LayoutInflater.from(context);
			FrameLayout layout = (FrameLayout)inflator.inflate(2130903241, null);
			// The content height comes from the mmlistview_footer_height dimension until
			// setFooterHeight changes it.
			footerHeight = (int)getContext().getResources().getDimension(R.dimen.mmlistview_footer_height);
			addView(layout);
			layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
			contentView = layout.findViewById(R.id.footer_content);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)contentView.getLayoutParams();
			params.height = footerHeight;
			contentView.setLayoutParams(params);

			loadingView = layout.findViewById(R.id.footer_loading);
			hintText = ((TextView)layout.findViewById(R.id.footer_hint));
		}

		public void collapse()
		{
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)contentView.getLayoutParams();
			params.height = 0;
			contentView.setLayoutParams(params);
			expanded = false;
		}

		public void expand()
		{
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)contentView.getLayoutParams();
			// A zero footerHeight falls back to WRAP_CONTENT.
			params.height = footerHeight == 0 ? LayoutParams.WRAP_CONTENT : footerHeight;
			contentView.setLayoutParams(params);
			expanded = true;
		}

		public int getState()
		{
			return state;
		}

		public void setFooterHeight(int height)
		{
			footerHeight = height;
			expand();
		}
		
		// 1: 松手加载; 2: 加载中; 3: 加载失败; 其他: 普通提示 (从1回到普通时记为4)
		public void setState(int paramInt)
		{
			if (paramInt == 1) 
				showReleaseHint();
			else if (paramInt == 2) 
				showLoading();
			else if (paramInt == 3) 
				showLoadFailed();
			else
			{
				if (state == 1)
				{
					paramInt = 4;
				}
				showNormalHint();
			}
			this.state = paramInt;
		}
		
		public void showLoadFailed()
		{
			this.hintText.setText(R.string.mmlist_footer_load_failed);
			this.loadingView.setVisibility(4);
		}

		public void showLoading()
		{
			this.hintText.setText(R.string.mmlist_footer_loading);
			// The loading indicator is visible only in the loading state; 0 is VISIBLE and 4 is
			// INVISIBLE.
			this.loadingView.setVisibility(0);
		}

		public void showNormalHint()
		{
			this.hintText.setText(R.string.mmlist_footer_hint_normal);
			this.loadingView.setVisibility(4);
		}

		public void showReleaseHint()
		{
			this.hintText.setText(R.string.mmlist_footer_hint_release);
			this.loadingView.setVisibility(4);
		}
	}

}
