/*
 * Binds chat conversations to list rows showing the talker, avatar, unread badge, last-message
 * preview and time. The list is supplied through setConversations and may be null before that,
 * which shows no rows. getView reuses row views through a ConversationHolder kept in each view's
 * tag. Text previews go through bindMessageContent, which either colours the whole text or
 * converts smileys. Talker name and avatar come from UserCache, except for group conversations
 * when group icons are off.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.ZKMessage;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.ixvono.android.snowball.utils.UserCache;

import java.util.Date;
import java.util.List;

public class ConversationAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<EMConversation> conversations;
	private boolean showGroupIcon;

	/**
	 * View references for one row, cached in the row's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	public static class ConversationHolder {
		public TextView talker;
		public TextView unreadCount;
		public TextView content;
		public TextView unreadTime;
		public SimpleDraweeView avatar;
		public View stateIcon;
		public ImageView groupIcon;
		public View bottomLine;
		public View bottomLast;
	}

	public ConversationAdapter(Context context) {
		this(context, false);
	}

	public ConversationAdapter(Context context, boolean showGroupIcon) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.showGroupIcon = showGroupIcon;
	}

	public Context getContext() {
		return this.context;
	}

	public EMConversation getConversation(int position) {
		return this.conversations.get(position);
	}

	/**
	 * Builds the preview from the ZKMessage wrapper's content rather than the raw message. Empty
	 * content clears the text, so a recycled row does not keep an older preview.
	 */
	public void bindMessageContent(EMMessage message, ConversationHolder holder) {
		ZKMessage zmsg = ZKMessage.newInstance(getContext(), message);
		String content = zmsg.getContent();

		if (TextUtils.isEmpty(content)) {
			holder.content.setText("");
		} else {
			Spannable span = null;
			// When the message's boolean attribute "highlight" is set, the full text is coloured
			// zank_red and skips smiley conversion. Otherwise SmileUtils replaces smiley codes.
			boolean highlight = message.getBooleanAttribute("highlight", false);
			if (highlight) {
				span = new SpannableString(content);
				int color = getContext().getResources().getColor(
						R.color.zank_red);
				span.setSpan(new ForegroundColorSpan(color), 0, content.length(), 33);
			} else {
				span = SmileUtils.getSmiledText(getContext(), content);
			}
			holder.content.setText(span, TextView.BufferType.SPANNABLE);
		}

	}

	/**
	 * Keeps a reference to the given list, not a copy, and refreshes the rows. Later changes to
	 * the same list show only after another notifyDataSetChanged.
	 */
	public void setConversations(List<EMConversation> conversations) {
		this.conversations = conversations;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return conversations == null ? 0 : conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return getConversation(position);
	}

	/**
	 * Uses the conversation's user name as the id when it parses as a long. A non-numeric or null
	 * name falls back to the negated position; for example, position 3 gives -3.
	 */
	@Override
	public long getItemId(int position) {
		long id;
		try {
			String username = getConversation(position).getUserName();
			id = Long.valueOf(username);
		} catch (NumberFormatException e) {
			id = -position;
		}
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConversationHolder holder;
		// A null convertView means a new row, so it is inflated and its views cached. Otherwise
		// the holder stored in its tag is reused.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.msglist_list_item,
					parent, false);
			holder = new ConversationHolder();
			holder.talker = (TextView) convertView
					.findViewById(R.id.msg_talker);
			holder.unreadCount = (TextView) convertView
					.findViewById(R.id.msg_unread_num);
			holder.content = (TextView) convertView
					.findViewById(R.id.msg_content);
			holder.unreadTime = (TextView) convertView
					.findViewById(R.id.msg_unread_time);
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.avatar);
			holder.stateIcon = convertView.findViewById(R.id.msg_state);
			holder.groupIcon = (ImageView) convertView
					.findViewById(R.id.group_icon);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			holder.bottomLast = convertView.findViewById(R.id.bottom_last);
			convertView.setTag(holder);
		} else {
			holder = (ConversationHolder) convertView.getTag();
		}

		// The last row shows bottom_last instead of bottom_line. Both branches set both views
		// because rows are recycled across positions.
		if (position == getCount() - 1) {
			holder.bottomLine.setVisibility(View.GONE);
			holder.bottomLast.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.bottomLast.setVisibility(View.GONE);
		}

		EMConversation conversation = getConversation(position);

		// Counts above 99 are capped, so 150 shows "99+" and 42 shows "42". Zero hides the badge.
		if (conversation.getUnreadMsgCount() > 0) {
			if (conversation.getUnreadMsgCount() > 99) {
				holder.unreadCount.setText("99+");
			} else {
				holder.unreadCount.setText(String.valueOf(conversation
						.getUnreadMsgCount()));
			}
			holder.unreadCount.setVisibility(View.VISIBLE);
		} else {
			holder.unreadCount.setVisibility(View.GONE);
		}

		EMMessage lastMessage = conversation.getLastMessage();
		if (lastMessage != null) {
			// Only text messages go through bindMessageContent. Images and voice show fixed
			// labels, and every other type shows the unknown-type label.
			switch (lastMessage.getType()) {
			case TXT:
				bindMessageContent(lastMessage, holder);
				break;
			case IMAGE:
				holder.content.setText(context.getString(R.string.photo_type));
				break;
			case VOICE:
				holder.content.setText(context.getString(R.string.voice_type));
				break;
			default:
				holder.content
						.setText(getContext().getString(R.string.msg_type_unknown));
				break;
			}
			holder.unreadTime.setText(DateUtils.getTimestampString(new Date(
					lastMessage.getMsgTime())));

			// The failure marker shows only for outgoing messages whose status is FAIL.
			boolean showErrorICON = lastMessage.direct == EMMessage.Direct.SEND
					&& lastMessage.status == EMMessage.Status.FAIL;

			if (showErrorICON) {
				holder.stateIcon.setVisibility(View.VISIBLE);
			} else {
				holder.stateIcon.setVisibility(View.GONE);
			}

			// With showGroupIcon set, every row shows the group icon and takes its talker and
			// avatar from UserCache, whether or not the conversation is a group.
			if (this.showGroupIcon) {
				holder.groupIcon.setVisibility(View.VISIBLE);
				UserCache.getInstance().bindUserView(conversation,
						holder.talker, holder.avatar);
			} else if (conversation.isGroup()) {
				if (holder.talker != null) {
					holder.talker.setTag(conversation.getUserName());
					holder.talker.setText(R.string.group_message);
				}
				if (holder.avatar != null) {
					holder.avatar.setTag(conversation.getUserName());
					FrescoBuilder.getInstance().setImageResource(R.drawable.ic_message_group, holder.avatar);
				}
			} else {
				UserCache.getInstance().bindUserView(conversation,
						holder.talker, holder.avatar);
			}
		}

		return convertView;
	}

}
