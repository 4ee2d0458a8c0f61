/*
 * Renders feed items in one of two styles fixed at construction. The photo style uses a single row
 * layout; the feed style gives a text-and-photo row to type 1 feeds and a blank view to other
 * types. Each bind sizes the photo to the list width while keeping the content's aspect ratio,
 * fills in user, time and like state, and attaches fresh click listeners tied to that row's feed.
 * Callbacks registered through the four setters are kept in fields on the adapter, and every
 * listener object receives the adapter in its constructor.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.dataobject.FeedBean;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * Feed信息的adapter
 * 
 */
public class FeedAdapter extends BaseArrayAdapter<FeedBean> {

	public static final int STYLE_FEED = 0;
	public static final int STYLE_PHOTO = 1;

	public FeedAdapter(Context context) {
		this(context, STYLE_FEED);
	}

	/**
	 * Set once in the constructor. getView switches on it, and any value other than the two
	 * constants leaves convertView as it was passed in.
	 */
	int style;

	public FeedAdapter(Context context, int style) {
		super(context);
		this.style = style;
	}

	@Override
	public void remove(FeedBean feedBean) {
		int count = getCount();
		long fid = feedBean.getFid();
		for (int i = 0; i < count; i++) {
			FeedBean feed = getItem(i);
			if (null != feed && feed.getFid() == fid) {
				super.remove(feed);
				notifyDataSetChanged();
				return;
			}
		}
	}

	@Override
	public void updateItem(FeedBean feedBean) {
		super.updateItem(feedBean);
	}
	
	/**
	 * In STYLE_PHOTO only one layout is used, which is why a recycled view can be cast to
	 * the holder without checking its type.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedBean feed = getItem(position);
		switch (style) {
		case STYLE_PHOTO:
			FeedPhotoHolder photoHolder;
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.listitem_photo2_feed, null);
				photoHolder = new FeedPhotoHolder(this, convertView);
			} else {
				photoHolder = (FeedPhotoHolder) convertView.getTag();
			}
			// The photo width is the parent's width minus the row's own left and right padding.
			bindPhotoView(feed, photoHolder, parent.getWidth() - convertView.getPaddingLeft() - convertView.getPaddingRight());
			break;
		case STYLE_FEED:
			// Feeds of other types get an empty view.
			switch (feed.getType()) {
			case 1:
				FeedTextHolder textHolder;
				// The tag check is needed because this style hands out two kinds of rows. A
				// recycled blank View from another feed type has no FeedTextHolder tag, so it is
				// replaced with a fresh inflation.
				if (convertView == null || !(convertView.getTag() instanceof FeedTextHolder)) {
					convertView = View.inflate(getContext(), R.layout.listitem_text_feed, null);
					textHolder = new FeedTextHolder(this, convertView);
				} else {
					textHolder = (FeedTextHolder) convertView.getTag();
				}
				bindFeedView(feed, textHolder, parent.getWidth() - convertView.getPaddingLeft() - convertView.getPaddingRight());
				break;
			default:
				convertView = new View(getContext());
				break;
			}
			break;
		default:
			break;
		}
		return convertView;
	}
	
	private void bindPhotoView(FeedBean feed, FeedPhotoHolder holder, int width) {
		// The content is cast to PhotoFeedContent, so any feed shown in photo style must carry
		// that content type.
		FeedBean.PhotoFeedContent content = (FeedBean.PhotoFeedContent) feed.getContent();
		
		// Empty text hides the whole content layout instead of leaving a blank line.
		if (!"".equals(content.getContent())) {
			// 有内容
			holder.contentText.setText(CommonUtils.trimSpaceNewline(content.getContent()));
			holder.contentLayout.setVisibility(View.VISIBLE);
		} else {
			holder.contentLayout.setVisibility(View.GONE);
		}

		ViewGroup.LayoutParams params = holder.photo.getLayoutParams();
		params.width = width;
		// Height keeps the image's aspect ratio: a 600 px row with 800 x 400 content gets 600 *
		// 400 / 800 = 300 px. The float cast keeps integer division from truncating before
		// rounding.
		params.height = Math.round(width * (float) content.getHeight() / content.getWidth());
		holder.photo.setLayoutParams(params);

		holder.time.setText(CommonUtils.parseMsgListDate(feed.getTimestamp()));
		holder.zanNum.setText(feed.getZan() + "");
		// isZanned 0 shows the unliked icon, and any other value shows the liked one.
		if (feed.getIsZanned() == 0) {
			holder.zanButton.setBackgroundResource(R.drawable.icon_feed_item_zan);
		} else {
			holder.zanButton.setBackgroundResource(R.drawable.icon_feed_item_zaned);
		}
		// Listeners are created on every bind, so a recycled row acts on the feed it now shows.
		holder.zanButton.setOnClickListener(new FeedZanClickListener(this, feed, holder));
		holder.username.setText(feed.getUsername());
		holder.username.setOnClickListener(new FeedUserClickListener(this, feed));
		holder.moreButton.setOnClickListener(new FeedMoreClickListener(this, feed));
		ImageLoader.getInstance().displayImage(
				content.getFilename(),
				holder.photo,
				SnowballApplication.getImageOptionsInstance());
		holder.photo.setOnClickListener(new FeedPhotoContentClickListener(this, feed));
		
		ImageLoader.getInstance().displayImage(
				CommonUtils.getPicHeardUrl(getContext(), feed.getAvatar()),
				holder.avatar,
				SnowballApplication.getImageSmallOptionsInstance());
		holder.avatar.setOnClickListener(new FeedPhotoPortraitClickListener(this, feed));
	}

	/**
	 * 	点赞、取消赞
	 */
	public static void updatePhotoFeedZanStatus(FeedBean feed, CheckBox zan, TextView zanNum, TextView zanList) {
		// Static and working on the views directly, so it needs no adapter instance. The checkbox
		// is checked only when isZanned is exactly 1.
		zan.setChecked(feed.getIsZanned() == 1);
		zanNum.setText(feed.getZan() + "");
		updateZanList(feed, zanList);
	}
	
	private void bindFeedView(FeedBean feed, FeedTextHolder holder, int width) {
		// Uses the same cast, empty-text check and photo sizing as bindPhotoView, so type 1 feeds
		// must also carry PhotoFeedContent.
		FeedBean.PhotoFeedContent content = (FeedBean.PhotoFeedContent) feed.getContent();
		
		if (!"".equals(content.getContent())) {
			// 有内容
			holder.contentText.setText(CommonUtils.trimSpaceNewline(content.getContent()));
			holder.contentLayout.setVisibility(View.VISIBLE);
		} else {
			holder.contentLayout.setVisibility(View.GONE);
		}
		
		ViewGroup.LayoutParams params = holder.photo.getLayoutParams();
		params.width = width;
		params.height = Math.round(width * (float) content.getHeight() / content.getWidth());
		holder.photo.setLayoutParams(params);
		
		// Shown only on feeds flagged for it and hidden otherwise, because a recycled row may
		// still have it visible.
		if (feed.isShowDateHeader()) {
			String dateStr = CommonUtils.parseFeedListHeaderDate(feed.getTimestamp());
			holder.dateHeaderText.setText(dateStr);
			holder.dateHeader.setVisibility(View.VISIBLE);
		} else {
			holder.dateHeader.setVisibility(View.GONE);
		}
		
		// Like checkbox, count and liker list are set through the shared static helper that code
		// outside the adapter can also call.
		updatePhotoFeedZanStatus(feed, holder.zanCheck, holder.zanNum, holder.zanList);
		holder.zanCheck.setOnClickListener(new FeedTextZanClickListener(this, feed, holder));
		
		holder.commentButton.setOnClickListener(new FeedCommentClickListener(this, holder));
		holder.zanNum.setOnClickListener(new FeedShareClickListener(this, holder));
		holder.username.setText(feed.getUsername());
		holder.username.setOnClickListener(new FeedNameClickListener(this, feed));
		holder.time.setText(CommonUtils.parseMsgListDate(feed.getTimestamp()));
		holder.time.setOnClickListener(new FeedDateClickListener(this, feed));
		ImageLoader.getInstance().displayImage(
				content.getFilename(),
				holder.photo,
				SnowballApplication.getImageOptionsInstance());
		holder.photo.setOnClickListener(new FeedTextContentClickListener(this, feed));
		
		ImageLoader.getInstance().displayImage(
				CommonUtils.getPicHeardUrl(getContext(), feed.getAvatar()),
				holder.avatar,
				SnowballApplication.getImageSmallOptionsInstance());
		holder.avatar.setOnClickListener(new FeedTextPortraitClickListener(this, feed));
	}
	
	/**
	 * 更新点赞名单
	 */
	public static void updateZanList(FeedBean feed, TextView zanList) {
		// An empty liker list hides the view. Otherwise parseZanList builds the text from the
		// list.
		if(feed.getZanList().size() != 0) {
			zanList.setText(CommonUtils.parseZanList(feed.getZanList()));
			zanList.setVisibility(View.VISIBLE);
		}else {
			zanList.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Package-private callback fields that stay null until the matching setter runs.
	 */
	OnClickZanListener zanListener;
	public void setOnClickZanListener(OnClickZanListener onClickZanListener) {
		zanListener = onClickZanListener;
	}
	
	OnClickContentListener contentListener;
	public void setOnClickContentListener(OnClickContentListener onClickContentListener) {
		this.contentListener = onClickContentListener;
	}
	
	OnClickUserListener userListener;
	public void setOnClickUserListener(OnClickUserListener onClickUserListener) {
		this.userListener = onClickUserListener;
	}
	
	OnClickMoreListener moreListener;
	public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
		this.moreListener = onClickMoreListener;
	}
	
	/**
	 * feed的点赞、取消赞接口
	 */
	public interface OnClickZanListener {
		/**
		 * Passes the count and liker views along with the clicked view, so they can be refreshed
		 * after the like changes.
		 */
		public void onClick(FeedBean feed, View v, TextView zanNum, TextView zanList);
	}
	
	public interface OnClickContentListener {
		public void onClick(FeedBean feed);
	}
	
	public interface OnClickUserListener {
		public void onClick(FeedBean feed);
	}
	
	public interface OnClickMoreListener {
		public void onClick(FeedBean feed);
	}
}
