package com.ixvono.android.snowball.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.easemob.util.EasyUtils;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Session;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.ixvono.android.snowball.utils.ZankLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Row adapter for the conversation list; each row shows the peer's name, avatar, last message,
 * time and unread count.
 */
public class NewChatHistoryAdapter extends ArrayAdapter<EMConversation> {
	/**
	 * Shared by every row: images are cached in memory and on disk, decoded as RGB_565, and shown
	 * rounded. The second displayer() call replaces the fade-in one, so only the rounded displayer
	 * applies.
	 */
	private static DisplayImageOptions displayOptions=new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).showImageOnLoading(R.drawable.ic_launcher).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).displayer(new FadeInBitmapDisplayer(0, false, false, false)).displayer(new RoundedBitmapDisplayer(360)).build();
	private List<EMConversation> conversationList;
	/**
	 * A snapshot taken at construction; later changes to the caller's list do not reach it.
	 */
	private List<EMConversation> copyConversationList;
	private LayoutInflater inflater;
	private Context context;

	public NewChatHistoryAdapter(Context context, List<EMConversation> objects) {
		super(context, 1, objects);
		// The caller's list is kept by reference, so its size decides which row is the last.
		conversationList = objects;
		copyConversationList = new ArrayList<EMConversation>();
		copyConversationList.addAll(objects);
		inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@SuppressLint("WrongViewCast")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.msgState = convertView.findViewById(R.id.msg_state);
			holder.list_item_layout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
			holder.group_icon=(ImageView) convertView.findViewById(R.id.group_icon);
			holder.bottom_line = (View) convertView.findViewById(R.id.base_line);
			holder.bottom_last = (View) convertView.findViewById(R.id.base_line_b);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the last row shows the bottom divider and hides the normal separator. Both branches
		// set both views because rows are recycled.
		if(position==conversationList.size()-1){
			holder.bottom_line.setVisibility(View.GONE);
			holder.bottom_last.setVisibility(View.VISIBLE);
		}else{
			holder.bottom_line.setVisibility(View.VISIBLE);
			holder.bottom_last.setVisibility(View.GONE);
		}
		
		EMConversation conversation = getItem(position);
		if (conversation != null){
			String username = conversation.getUserName();
			// 未读消息数
			if (conversation.getUnreadMsgCount() > 0) {
				// 显示与此用户的消息未读数
				if (conversation.getUnreadMsgCount() > 99) {
					holder.unreadLabel.setText("99+");
					holder.unreadLabel.setBackgroundResource(R.drawable.simpler_tab_bg_message);
				} else {
					holder.unreadLabel.setBackgroundResource(R.drawable.simpler_tab_bg_message_s);
					holder.unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
				}
				holder.unreadLabel.setVisibility(View.VISIBLE);
			} else {
				// 如果没有未读消息便隐藏未读条数的view
				holder.unreadLabel.setVisibility(View.GONE);
			}
			// With no messages, the text and time are cleared so a recycled row does not show the
			// previous conversation.
			if (conversation.getMsgCount() != 0) {
				// Any failure while rendering the last message is only logged, and the row keeps
				// whatever those views held before.
				try {
					// 把最后一条消息的内容作为item的message内容
					EMMessage lastMessage = conversation.getLastMessage();

					if (lastMessage.getType() == com.easemob.chat.EMMessage.Type.IMAGE) {
						holder.message.setText("[图片]");
					} else if (lastMessage.getType() == com.easemob.chat.EMMessage.Type.VOICE) {
						holder.message.setText("[语音]");
					} else {
						// Text, location and video messages go to hadlerText, which parses the
						// username as a number.
						hadlerText(username,lastMessage,holder);
					}
					holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
					// The failure marker shows only for sent messages whose status is FAIL.
					if (lastMessage.direct == com.easemob.chat.EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
						holder.msgState.setVisibility(View.VISIBLE);
					} else {
						holder.msgState.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				holder.message.setText("");
				holder.time.setText("");
			}

			// If a session is cached for this user, it supplies the avatar, group flag and name
			// directly; otherwise the details are fetched through a callback.
			Session session=SnowballApplication.getInstance().getConversationMap().get(username);
			if(session!=null){
				ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(context, session.getHeader()), holder.avatar, displayOptions);
				if(username!=null){
					// Session type 2 marks a group; the conversation is flagged as one as well.
					if(session.getType()==2){
						conversation.setGroup(true);
						holder.group_icon.setVisibility(View.VISIBLE);
					}else 
						holder.group_icon.setVisibility(View.GONE);

					String messageName="";
					// All-digit usernames of 10 or below get a red name and larger ones dark grey.
					// A digit string longer than a long can hold makes Long.valueOf throw.
					if(isNumeric(session.getUsername())){
						long phondNumLong=Long.valueOf(session.getUsername()).longValue();
						if(phondNumLong<=10){
							holder.name.setTextColor(Color.rgb(253, 82, 82));
						}else{
							holder.name.setTextColor(Color.rgb(51, 51, 51));
						}
					}

					// messageName is always "" at this point, so the nick is always what gets
					// shown.
					if("".equals(messageName)){
						messageName=session.getNick();		
					}
					holder.name.setText(messageName);
				}
			}else{

				// getLastMessage is called without the message-count check used above. An empty
				// conversation with no cached session reaches this call.
				EMMessage lastMessage = conversation.getLastMessage();
				boolean isGroup=false;
				if(lastMessage.getChatType() == EMMessage.ChatType.GroupChat){
					isGroup=true;
					conversation.setGroup(true);
				}

				if(isGroup)
					holder.group_icon.setVisibility(View.VISIBLE);
				else 
					holder.group_icon.setVisibility(View.GONE);

				// The callback receives its own holder argument, not this row's holder, so it
				// updates whichever views the caller passes in.
				SnowballApplication.getInstance().getConversationDetails(username,isGroup,new Callback(){
					@Override
					public void init(com.ixvono.android.snowball.adapter.NewChatHistoryAdapter.ViewHolder holder, EMContact conversation,  long uid,int userType) {
						Session mSession=SnowballApplication.getInstance().getSessionMap().get(conversation.getUsername());
						if(mSession!=null){
							// A new map holding only this user is passed to setConversationMap.
							Map<String, Session> sessinMap=new HashMap<String,Session>();
							sessinMap.put(conversation.getUsername(), mSession);
							SnowballApplication.getInstance().setConversationMap(sessinMap);

							if(mSession!=null)
								ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(context, mSession.getHeader()), holder.avatar, displayOptions);
							holder.name.setText(mSession.getNick());		
						}
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * Called back once conversation details are available, to fill a row.
	 */
	public interface Callback {
		void init(ViewHolder holder,EMContact emContact,long uid,int userType);
	}

	/**
	 * Caches one row's child views so findViewById runs only when a row is first inflated.
	 */
	public static class ViewHolder {
		public TextView name;
		public TextView unreadLabel;
		public ImageView group_icon;
		public TextView message;
		public TextView time;
		public ImageView avatar;
		public View msgState;
		public RelativeLayout list_item_layout;
		public View bottom_line;
		public View bottom_last;
	}

	/**
	 * Fills the preview for text-like messages. The username must parse as a number or
	 * Double.valueOf throws before anything is shown. Usernames above 10 with no "type" attribute
	 * show the plain text with smileys; everything else is treated as a system message.
	 */
	public void hadlerText(String username,EMMessage lastMessage,ViewHolder holder) {
		String str="";
		double num=Double.valueOf(username);
		try {
			if(lastMessage.getStringAttribute("type", null)!=null){
				str =lastMessage.getStringAttribute("type");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: username "12345" with no "type" attribute shows the text directly, while
		// username "5" always takes the system-message branch.
		if(num>10&&str.length()<1){
			holder.message.setText(SmileUtils.getSmiledText(getContext(), getMessageText(lastMessage, getContext())),BufferType.SPANNABLE);
		}else{
			String type =null;
			try {
				type = lastMessage.getStringAttribute("type");
			} catch (EaseMobException e2) {
				e2.printStackTrace();
			}
			// Type "100" shows the raw text body without JSON parsing.
			if(type != null && type.equals("100")){
				TextMessageBody txtBody = (TextMessageBody) lastMessage.getBody();
				holder.message.setText(txtBody.getMessage());
			}else{
				try {
					// System messages carry JSON in the body. The numeric "type" field picks the
					// template and "username", "action" and "content" fill it in. Malformed JSON
					// or an unlisted type leaves the preview unchanged.
					JSONObject obj = new JSONObject(getMessageText(lastMessage, getContext()));
					int intType = obj.getInt("type");
					String username_a = obj.optString("username");
					String action=obj.optString("action");
					String content=obj.optString("content");
					obj.optString("avatar");
					ZankLog.e("type===="+type+"===="+"action=========="+action+"=="+content);
					switch (intType) {
					case 3:
						String dateStr=context.getResources().getString(R.string.text_group_dessolve);
						holder.message.setText(username_a+dateStr);
						break;
					case 4:
						final StringBuilder builder = new StringBuilder();
						// Action "3" shows the content as given; any other action shows
						// "<username> agreed" text.
						if(action != null&&  "3".equals(action)){
							builder.append(content);
							ZankLog.e("===="+content);
						}else{
							builder.append(username_a)
							.append(context.getResources().getString(R.string.text_agreed_add_group));
							ZankLog.e("===="+builder.toString());
						}
						holder.message.setText(builder.toString());
						break;
					case 6:
						// A non-empty action means a chat reply inside a date, so its content is
						// shown with smileys.
						if(action != null && action.length()>0){
							String smsg=obj.getString("content");
							holder.message.setText(SmileUtils.getSmiledText(getContext(), smsg),BufferType.SPANNABLE);
						}else{
							String dateTitle = "";
							if (obj.has("date_title")) {
								dateTitle = obj.getString("date_title");
							}
							holder.message.setText(new StringBuilder()
							.append(username_a)
							.append(getContext().getString(R.string.text_started_public_date))
							.append(dateTitle));
						}
						break;
					case 7:
						StringBuilder builderApply=new StringBuilder();
						// optString returns "" rather than null when the key is missing, so equals
						// is safe here.
						if(action.equals("1")){
							builderApply.append(content);
							holder.message.setText(SmileUtils.getSmiledText(getContext(), content),BufferType.SPANNABLE);
						}else{
							builderApply=new StringBuilder();
							String dateTitle = "";
							if (obj.has("date_title")) {
								dateTitle = obj.getString("date_title");
							}
							builderApply.append(username_a).append(getContext().getString(R.string.text_applied_for_date)).append(dateTitle);
						}
						// This overwrites the smiley text set just above with the plain content
						// string.
						holder.message.setText(builderApply.toString());
						break;
					case 8:
						if(action != null&& action.length()>0){
							holder.message.setText(SmileUtils.getSmiledText(getContext(), content),BufferType.SPANNABLE);
						}else{
							String dateTitle = "";
							if (obj.has("date_title")) {
								dateTitle = obj.getString("date_title");
							}
							holder.message.setText(new StringBuilder()
							.append(username_a)
							.append(getContext().getString(R.string.text_invite_you_to_date))
							.append(dateTitle));
						}
						break;
					case 9:
						String dateTitle = "";
						if (obj.has("date_title")) {
							dateTitle = obj.getString("date_title");
						}
						holder.message.setText(new StringBuilder()
						.append(username_a)
						.append(getContext().getString(R.string.text_cancel_apply_for_date))
						.append(dateTitle));
						break;
					case 10:
						dateTitle = "";
						if (obj.has("date_title")) {
							dateTitle = obj.getString("date_title");
						}
						holder.message.setText(new StringBuilder()
						.append(username_a)
						.append(getContext().getString(R.string.text_refuse_an_invitation_to))
						.append(dateTitle));
						break;
					case 11:
						dateTitle = "";
						if (obj.has("date_title")) {
							dateTitle = obj.getString("date_title");
						}
						holder.message.setText(new StringBuilder()
						.append(username_a)
						.append(getContext().getString(R.string.text_joined_date))
						.append(dateTitle));
						break;
					case 12:
						String messageText=obj.getString("content");
						final StringBuilder builder1 = new StringBuilder();
						builder1.append(messageText);
						holder.message.setText(builder1.toString());
						break;
					case 13:
						String messageMoment=obj.getString("content");
						final StringBuilder builderMoment = new StringBuilder();
						builderMoment.append(messageMoment);
						holder.message.setText(builderMoment.toString());
						break;
					case 14:
						String desc =obj.getString("content");
						String replyText=context.getResources().getString(R.string.msg_reply_message);
						holder.message.setText(desc+replyText);
						break;
					case 30:
						String dataStr=context.getResources().getString(R.string.text_trust_you);
						holder.message.setText(username_a+dataStr);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取文字内容
	 */
	private String getMessageText(EMMessage message, Context context){
		// Maps each message type to preview text. Images return their local path, and unknown
		// types return "".
		String msgText = null;
		switch (message.getType()) {
		case LOCATION:
			if (message.direct == com.easemob.chat.EMMessage.Direct.RECEIVE) {
				msgText = String.format(EasyUtils.getAppResourceString(context, "location_recv"), message.getFrom());
			} else {
				msgText = EasyUtils.getAppResourceString(context, "location_prefix");
			}
			break;
		case IMAGE:
			ImageMessageBody imageMessageBody = (ImageMessageBody) message.getBody();
			msgText = imageMessageBody.getLocalUrl();
			break; 
		case VOICE:
			msgText = EasyUtils.getAppResourceString(context, "voice");
			break;
		case VIDEO:
			msgText = EasyUtils.getAppResourceString(context, "video");
			break;
		case TXT:
			msgText = ((TextMessageBody) message.getBody()).getMessage();
			break;
		default:
			System.err.println("error, unknow type");
			msgText = "";
			break;
		}		

		return msgText;
	}

	/**
	 * Returns true for an empty string. A null argument throws.
	 */
	public static boolean isNumeric(String str){
		for(int i=0;i<str.length();i++){ 
			if(!Character.isDigit(str.charAt(i))){
				return false; 
			}
		} 
		return true; 
	}
}
