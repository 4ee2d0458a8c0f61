/*
 * Drives a photo detail list: row 0 draws the photo with its author, like and comment counts,
 * follow button and tags, and each later row draws one comment from the list. Both kinds of row
 * share one layout, and getView hides whichever half (photoLayout or commentLayout) the position
 * does not need. Taps are not handled here but forwarded to listener fields that callers install
 * through the setOn... methods. getView calls those listeners without null checks, so each must be
 * set before its view can be tapped. The photo and the comment list are held by reference; setters
 * swap them, and a redraw needs notifyDataSetChanged.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.util.DateUtils;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.bean.Like;
import com.ixvono.android.snowball.bean.Photo;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.ixvono.android.snowball.utils.ViewToViewUtil;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewPhotoDescAdapter extends BaseAdapter{

	/**
	 * Photo drawn on row 0 and read by every row's click handlers; replaced by setlPhotos.
	 */
	Photo photo;
	Context context;
	/**
	 * Adapter of the like grid most recently built by initLike; it is replaced on each bind of a
	 * row while the photo has likes.
	 */
	public ZankLikeAdapter zankLikeAdapter = null;
	private LayoutInflater inflater;
	private SnowballAppSettings settings;
	private NewPhotoDescAdapter$ScrollToLastCallBack scrollToLastCallBack;
	private PullToRefreshListView listView;
	
	/**
	 * Comments indexed by row position; the constructor replaces this empty default with the
	 * caller's list, so a null argument fails in getCount.
	 */
	private List<Comment> comments = new ArrayList<Comment>();
	
	/**
	 * When false, the follow button is hidden on every bind, whoever owns the photo.
	 */
	private boolean showFollow = true;
	
	/**
	 * Keeps references to the caller's photo and list, not copies, so later edits to them show on
	 * the next redraw.
	 */
	public NewPhotoDescAdapter(Context context, Photo mPhoto, List<Comment> lComments, SnowballAppSettings settings,PullToRefreshListView listView) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.photo = mPhoto;
		this.comments = lComments;
		this.settings = settings;
		this.listView =listView;
	}

	/**
	 * Replaces the photo without redrawing; click handlers already attached read this field, so
	 * they use the new photo at once.
	 */
	public void setlPhotos(Photo photo) {
		this.photo = photo;
	}

	/**
	 * Swaps the backing list without refreshing; call notifyDataSetChanged afterwards to redraw.
	 */
	public void setData(List<Comment> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// 没有评论时仍显示图片这一行
		int count = comments.size();
		// With 3 comments this returns 3, not 4: the photo row takes position 0 instead of adding
		// one, so comment rows cover positions 1 and 2.
		if (count == 0) {
			return 1;
		} else {
			return count;
		}
	}

	@Override
	public Object getItem(int position) {
		// Looks up by row position, so position 0 returns the list's first entry even though that
		// row shows the photo.
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setShowFollow(boolean showFollow) {
		this.showFollow = showFollow;
	}

	/**
	 * The comment count shown on the photo row.
	 */
	public void setPhotoCommentTitle(int count) {
		// Only updates the photo object; the count text on row 0 changes at the next getView of
		// that row, such as after notifyDataSetChanged.
		photo.setCommentCount(count);
	}

	/**
	 * Marks the given photo as followed and redraws; the button reads this.photo, so the argument
	 * must be that same object for the button to change.
	 */
	public void doFollow(Photo photo) {
		photo.setFollowed(true);
		notifyDataSetChanged();
	}

	/**
	 * Same contract as doFollow, with the flag cleared.
	 */
	public void unFollow(Photo photo) {
		photo.setFollowed(false);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PhotoDescViewHolder photoDescViewHolder;
		
		// Inflates the shared row layout only for a fresh view and caches its children in a holder
		// stored as the tag, so recycled views skip findViewById.
		if (convertView == null) {
			photoDescViewHolder = new PhotoDescViewHolder();
			convertView = View.inflate(context, R.layout.photo_desc_list_item, null);	
			photoDescViewHolder.photoImage = (AsyncImageView) convertView.findViewById(R.id.content_image);
			photoDescViewHolder.commentAvatar = (AsyncImageView) convertView.findViewById(R.id.comment_avatar);
			photoDescViewHolder.likeCount = (TextView) convertView.findViewById(R.id.like_count);
			photoDescViewHolder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
			photoDescViewHolder.avatar = (AsyncImageView) convertView.findViewById(R.id.avatar);
			photoDescViewHolder.username = (TextView) convertView.findViewById(R.id.username);
			photoDescViewHolder.time = (TextView) convertView.findViewById(R.id.time);
			photoDescViewHolder.content = (TextView) convertView.findViewById(R.id.content);
			photoDescViewHolder.tags = (TextView) convertView.findViewById(R.id.tags);
			photoDescViewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
			photoDescViewHolder.photoLayout = (LinearLayout) convertView.findViewById(R.id.photo_layout);
			photoDescViewHolder.commentUsername = (TextView) convertView.findViewById(R.id.comment_username);
			photoDescViewHolder.commentContent = (TextView) convertView.findViewById(R.id.comment_content);
			photoDescViewHolder.commentTime = (TextView) convertView.findViewById(R.id.comment_time);
			PhotoDescViewHolder.likeGrid = (GridView) convertView.findViewById(R.id.like_grid);
			photoDescViewHolder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.zank_layout);
			photoDescViewHolder.followButton = (Button) convertView.findViewById(R.id.common_btn_follow_2);
			photoDescViewHolder.zanLayout = (LinearLayout) convertView.findViewById(R.id.like_layout);
			photoDescViewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
			photoDescViewHolder.moreComments = (TextView) convertView.findViewById(R.id.zank_count_tv);
			photoDescViewHolder.zanIcon = (ImageView) convertView.findViewById(R.id.zank_icon_iv);
			photoDescViewHolder.commentVip = (ImageView) convertView.findViewById(R.id.comment_vip);

			convertView.setTag(photoDescViewHolder);
		} else {
			photoDescViewHolder = (PhotoDescViewHolder) convertView.getTag();
		}
		
		
		// A tap here calls the image listener with null instead of a URL; a tap on the photo
		// passes photo.getUrl().
		photoDescViewHolder.moreComments.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				imageListener.onClick(null);
			}
			
		});
	
		// Captured here so the like handler below receives the list as it was when this row was
		// bound.
		final List<Like> likes = photo.getLike();
		
		// 喜欢的人
		if (likes != null && !likes.isEmpty() && likes.size() != 0) {
			// Builds a new like-grid adapter on each bind of any row while the photo has likes;
			// with none, the whole like layout is hidden.
			initLike((List<Like>) photo.getLike(),
					(GridView) convertView.findViewById(R.id.like_grid));
			photoDescViewHolder.likeLayout.setVisibility(View.VISIBLE);
		} else {
			photoDescViewHolder.likeLayout.setVisibility(View.GONE);
		}
		// Hides the follow button on the viewer's own photo by comparing the photo's uid string
		// with the stored user id; the showFollow block below sets the visibility again and has
		// the final say.
		if (photo.getUid().equals(String.valueOf(settings.getUserId()))) {
			photoDescViewHolder.followButton.setVisibility(View.GONE);
		} else {
			photoDescViewHolder.followButton.setVisibility(View.VISIBLE);
		}
				
		// 已关注
		if (showFollow) {
			// Repeats the own-photo check; when showFollow is false, the else branch hides the
			// button for every photo.
			photoDescViewHolder.followButton.setVisibility(photo.getUid().equals(String.valueOf(settings.getUserId())) ? View.GONE : View.VISIBLE);
			if (photo.isFollowed()) {
				// Followed state removes the background (resource 0) and uses grey text; the other
				// branch sets the follow drawable and white text. Both branches set all three, so
				// a recycled button never keeps the other state's look.
				photoDescViewHolder.followButton.setBackgroundResource(0);
				photoDescViewHolder.followButton.setText("已关注");
				photoDescViewHolder.followButton.setTextColor(Color.rgb(125, 125, 125));
			} else {
				photoDescViewHolder.followButton.setBackgroundResource(R.drawable.common_follow);
				photoDescViewHolder.followButton.setText("关注");
				photoDescViewHolder.followButton.setTextColor(Color.rgb(255, 255, 255));
			}
		} else {
			photoDescViewHolder.followButton.setVisibility(View.GONE);
		}

		// 已赞
		if (photo.isLiked()) {
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; without setBounds the icon would have zero-size bounds.
			Drawable drawable = context.getResources().getDrawable(R.drawable.has_zan);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			photoDescViewHolder.likeCount.setCompoundDrawables(drawable, null, null, null);
			
		} else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.unzan);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			photoDescViewHolder.likeCount.setCompoundDrawables(drawable, null, null, null);
			
		}
		
		
		// 跳转到评论
		photoDescViewHolder.commentCount.setOnClickListener(
			new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Listeners are reattached on every bind because the view may be recycled;
					// each one reads the adapter's photo field at tap time, so a later setlPhotos
					// changes which photo is passed.
					contentListener.onClick(photo);
				}

			});
		
		// 关注
		photoDescViewHolder.followButton.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes the holder's button itself along with the photo.
						followUserListener.onClick(photo, photoDescViewHolder.followButton);
					}

				});
		
		
		// 头像
		photoDescViewHolder.avatar.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						userListener.onClick(photo);
					}

				});
		
		// 赞icon
		photoDescViewHolder.zanLayout.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes the likeCount view and the likes list captured at bind time, not
						// a fresh photo.getLike() result.
						zanListener.onClick(photo, photoDescViewHolder.likeCount, likes);						
					}

				});
		
		// 图片
		photoDescViewHolder.photoImage.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Passes the URL read from the photo field at tap time.
						imageListener.onClick(photo.getUrl());
					}

				});
		
		// Null or empty caption text hides the caption layout.
		if (photo.getContent() != null && photo.getContent().length() > 0) {
			photoDescViewHolder.contentLayout.setVisibility(View.VISIBLE);
		} else {
			photoDescViewHolder.contentLayout.setVisibility(View.GONE);
		}
		
		
		
		if (position ==0) {// 第一行为图片
			// commentLayout is hidden here because a recycled comment row may arrive as
			// convertView.
			photoDescViewHolder.commentLayout.setVisibility(View.GONE);
			photoDescViewHolder.photoLayout.setVisibility(View.VISIBLE);
			// An empty listener makes the photo block clickable, so taps on it are consumed here
			// instead of reaching the list's item click.
			photoDescViewHolder.photoLayout.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
				}
			});
			

			ViewGroup.LayoutParams params = photoDescViewHolder.photoImage.getLayoutParams();
			
			// Scales the image to the row's inner width and keeps the photo's aspect ratio; e.g. a
			// 720 px parent with no padding and a 1080x1440 photo gives 720 x round(720*1440/1080)
			// = 960. Width and height arrive as strings and must parse as floats, or parseFloat
			// throws.
			params.width = parent.getWidth() - convertView.getPaddingLeft() - convertView.getPaddingRight();
			params.height = Math.round(params.width * Float.parseFloat(photo.getHeight()) / Float.parseFloat(photo.getWidth()));

			photoDescViewHolder.photoImage.setLayoutParams(params);

			ImageLoader.getInstance().displayImage(photo.getUrl(), photoDescViewHolder.photoImage, SnowballApplication.getImageOptionsInstance());
			
			//拼接图片url
			String avatarUrl = CommonUtils.getPicHeardUrl(context, photo.getAvatar());
			ImageLoader.getInstance()
					   .displayImage(avatarUrl, photoDescViewHolder.avatar, SnowballApplication.getImageRoundOptionsInstance());
			photoDescViewHolder.username.setText(photo.getUsername());
			// The time line is the formatted timestamp, two spaces, then the distance text.
			photoDescViewHolder.time.setText(DateUtils.getTimestampString(new Date(photo.getTimestamp())) + "  " +  photo.getDistance());
			photoDescViewHolder.content.setText(photo.getContent());
			
			// Only vip value 1 shows the badge; any other value clears the right drawable, which a
			// recycled view may still carry.
			if (photo.getVip() == 1) {
				photoDescViewHolder.username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip, 0);;
			} else {
				photoDescViewHolder.username.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			
			String likeCountDisplay = "赞";
			// Each count shows its word label when zero and the number otherwise; e.g. 12 likes
			// shows 12.
			if (photo.getLikeCount() != 0) {
				likeCountDisplay = "" + photo.getLikeCount();
			}
			photoDescViewHolder.likeCount.setText(likeCountDisplay);
			
			String commentCountDisplay = "评论";
			if (photo.getCommentCount() != 0) {
				commentCountDisplay = "" + photo.getCommentCount();
			}
			photoDescViewHolder.commentCount.setText(commentCountDisplay);
			
			String tagContent = "";
			// Joins tags with single spaces and drops the trailing one, e.g. [a, b] gives "a b". A
			// null array makes the view INVISIBLE (its space is still taken), while an empty array
			// leaves it visible with empty text.
			String[] tagArray = photo.getTag();
			if (tagArray != null) {
				photoDescViewHolder.tags.setVisibility(View.VISIBLE);
				StringBuffer tags = new StringBuffer();
				for(int i =0; i < tagArray.length; i++) {
					tags.append(tagArray[i]);
					tags.append(" ");
				}
				if (tags.length() > 0) {
					tags.delete(tags.length()-1, tags.length());
				}
				tagContent = tags.toString();
			} else {
				photoDescViewHolder.tags.setVisibility(View.INVISIBLE);
			}
			
			photoDescViewHolder.tags.setText(tagContent);
		} else  {// 其余行为评论

			// Comment rows read comments.get(position) directly, so row 1 shows index 1; the entry
			// at index 0 lies under the photo row and is not drawn as a comment.
			if (comments.get(position) != null) {
				final Comment comment = comments.get(position);
				if (comment != null) {
					
					if (position > 0) {
						photoDescViewHolder.photoLayout.setVisibility(View.GONE);
						photoDescViewHolder.commentLayout.setVisibility(View.VISIBLE);
					}
					
					if (comment.getVip() == 1) {
						photoDescViewHolder.commentVip.setVisibility(View.VISIBLE);
					} else {
						photoDescViewHolder.commentVip.setVisibility(View.GONE);
					}
					
					photoDescViewHolder.commentUsername.setText(comment.getUsername());
					
					String tmp = "";
					// Any buid other than "0" marks a reply, so the text gets a reply prefix with
					// getBusername before the content.
					if (!comment.getBuid().equals("0")) {
						tmp = "回复 " + comment.getBusername() + ": ";

					}
					// The prefix and content go to SmileUtils together, so the prefix becomes part
					// of the same Spannable; with null content the prefix is dropped and the text
					// is cleared.
					if (comment.getContent() != null) {
						
						//解析表情
						Spannable span = SmileUtils.getSmiledText(context, tmp+comment.getContent());
						// 设置内容
						photoDescViewHolder.commentContent.setText(span, BufferType.SPANNABLE);
						photoDescViewHolder.commentTime.setText(DateUtils.getTimestampString(new Date(comment.getTimestamp())));
					} else {
						photoDescViewHolder.commentContent.setText("");
						photoDescViewHolder.commentTime.setText(DateUtils.getTimestampString(new Date(comment.getTimestamp())));
					}
					
					String commentAvatarUrl = CommonUtils.getPicHeardUrl(context, comment.getAvatar());
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(commentAvatarUrl, photoDescViewHolder.commentAvatar, SnowballApplication.getImageRoundOptionsInstance());
					
					// A tap on the comment row, or on its avatar below, calls reContentListener
					// with the comment and its author.
					photoDescViewHolder.commentLayout.setOnClickListener(
							new OnClickListener(){
								@Override
								public void onClick(View v) {
									reContentListener.onClick(comment, comment.getUsername());
								}
							});	
					
					photoDescViewHolder.commentLayout.setOnLongClickListener(
							new OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									longContentListener.onClick(comment, comment.getUsername());
									// Returning true consumes the long press, so the row's click
									// listener does not also fire.
									return true;
								}
							});
					photoDescViewHolder.commentAvatar.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							reContentListener.onClick(comment, comment.getUsername());
						}
					});				
				}
			}
		}	
		return convertView;
	}

	/**
	 * Acts only on a non-empty list: it replaces zankLikeAdapter with a new adapter over the same
	 * list object, and an item tap passes that liker's uid as a string to
	 * ViewToViewUtil.viewClick.
	 */
	public void initLike(final List<Like> likes, GridView gradView) {
		if (likes != null && !likes.isEmpty()) {
			zankLikeAdapter = new ZankLikeAdapter(context, likes);
			gradView.setAdapter(zankLikeAdapter);
			gradView.setOnItemClickListener(
				new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ViewToViewUtil.viewClick(context, String.valueOf(likes.get(position).getUid()));
					}
			});
		}
	}
		
	/**
	 * Each setter only stores the handler; getView's closures read the field when a view is
	 * tapped, so a handler set after binding still takes effect.
	 */
	public void setOnClickCommentListener(NewPhotoDescAdapter$OnClickCommentListener listener) {
		this.commentListener = listener;
	}
	
	public void setOnClickMoreZankListener(NewPhotoDescAdapter$OnClickMoreZankListener listener) {
		this.moreZankListener = listener;
	}
	
	public void setOnClickReContentListener(NewPhotoDescAdapter$OnClickReContentListener listener) {
		this.reContentListener = listener;
	}
	
	public void setOnClickContentListener(NewPhotoDescAdapter$OnClickContentListener listener) {
		this.contentListener = listener;
	}
	
	public void setOnClickLongContentListener(NewPhotoDescAdapter$OnClickLongContentListener listener) {
		this.longContentListener = listener;
	}
	
	public void setScrollToLastCallBack(NewPhotoDescAdapter$ScrollToLastCallBack scrollToLastCallBack) {
		this.scrollToLastCallBack = scrollToLastCallBack;
	}
	
	/**
	 * Handler fields filled by the setters; each is null until its setter is called.
	 */
	NewPhotoDescAdapter$OnClickCommentListener commentListener;
	NewPhotoDescAdapter$OnClickMoreZankListener moreZankListener;
	NewPhotoDescAdapter$OnClickReContentListener reContentListener;
	NewPhotoDescAdapter$OnClickContentListener contentListener;
	NewPhotoDescAdapter$OnClickLongContentListener longContentListener;
	
	public void setOnClickFollowUserListener(NewPhotoDescAdapter$OnClickFollowUserListener listener) {
		this.followUserListener = listener;
	}
	
	public void setOnClickUserListener(NewPhotoDescAdapter$OnClickUserListener listener) {
		this.userListener = listener;
	}
	
	public void setOnClickZanListener(NewPhotoDescAdapter$OnClickZanListener listener) {
		this.zanListener = listener;
	}
	
	public void setOnClickImageListener(NewPhotoDescAdapter$OnClickImageListener listener) {
		this.imageListener = listener;
	}
	
	NewPhotoDescAdapter$OnClickFollowUserListener followUserListener;
	NewPhotoDescAdapter$OnClickUserListener userListener;
	NewPhotoDescAdapter$OnClickZanListener zanListener;
	NewPhotoDescAdapter$OnClickImageListener imageListener;
	
}
