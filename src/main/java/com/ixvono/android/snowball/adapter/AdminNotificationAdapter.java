/*
 * Binds chat messages to notification rows, reusing recycled views through a holder. A message
 * whose string attribute type is 100 is an admin row, shown with a fixed title and the adapter's
 * avatar. Any other message has a JSON body whose fields are read according to the adapter's mode
 * and the JSON type. Parsed rows get click listeners built from the adapter and the row's JSON.
 * The two setters only store callbacks in fields.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.utils.DateUtils3;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class AdminNotificationAdapter extends BaseAdapter{
	
	private List<EMMessage> messages;
	private LayoutInflater inflater;
	private Context context;
	String emptyText=null;
	private String label=null;
	/**
	 * Shared by all rows and replaced whenever a parsed message has an avatar field, so the admin
	 * branch and mode 1 display the most recently parsed avatar.
	 */
	private String avatarUrl;
	/**
	 * Selects which JSON fields bindMessage reads; values "1" to "5" are handled, and any other
	 * value leaves title and content empty.
	 */
	String mode;
	OnClickContentListener contentListener;
	OnClickAvatarListener avatarListener;
	 
	
	
	public AdminNotificationAdapter(Context context,String mode,String avatarUrl, List<EMMessage> messages) {
		this.mode=mode;
		this.messages=messages;
		this.avatarUrl=avatarUrl;
		this.context=context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return messages != null ? messages.size() : 0;
	}

	@Override
	public EMMessage getItem(int position) {
		return messages != null ? messages.get(position) : null;
	}
	public EMMessage getLastItem() {
		// Returns null for a null or empty list, otherwise the message at the end.
		return messages != null && messages.size() > 0 ? messages.get(messages.size() - 1) : null;
	}

	public synchronized void refresh() {
			notifyDataSetChanged();
		}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage msg = getItem(position);
		NotificationHolder holder = null;
        if(convertView == null){
        	convertView = inflater.inflate(R.layout.item_notification, null);
            holder = new NotificationHolder(this, convertView);
        } else {
            holder = (NotificationHolder) convertView.getTag();
        }
        bindMessage(msg, holder);
        return convertView;
	}
	
	
	/**
	 * Any exception, such as a body that is not a TextMessageBody or not valid JSON, is caught and
	 * printed, and the row's remaining views keep whatever they showed before.
	 */
	private void bindMessage(EMMessage emMessage, NotificationHolder holder) {
		try {
			if(emMessage!=null&&emMessage.getBody()!=null){
				TextMessageBody txtBody=(TextMessageBody)emMessage.getBody();
				
				// A failure reading the type attribute is swallowed here so the message still goes
				// through JSON parsing.
				try {
					if(emMessage.getStringAttribute("type", null)!=null){
						if(emMessage.getStringAttribute("type").equals("100")){
							//Admin
							holder.picView.setVisibility(View.GONE);
							holder.contentView.setText(txtBody.getMessage());
							holder.titleView.setText("\u7cfb\u7edf\u901a\u77e5");
							holder.timeView.setText(DateUtils3.formatRelativeTime(emMessage.getMsgTime(), context));
							ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, SnowballApplication.getImageRoundOptionsInstance());
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Non-admin bodies must be JSON objects; missing keys keep the empty defaults and
				// type 0.
				JSONObject jsonObject=new JSONObject(txtBody.getMessage());
				Log.d("json", jsonObject.toString());
				
				String conentInfo="";
				String titleInfo="";
				String subPicInfo="";
				int type=0;
				if(jsonObject.has("type")){
					type=jsonObject.getInt("type");
				}
				if(jsonObject.has("avatar")){
					avatarUrl=jsonObject.getString("avatar");
					ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, SnowballApplication.getImageRoundOptionsInstance());
				}
				if(jsonObject.has("url")){
					subPicInfo=jsonObject.getString("url");
				}
				// The picture is hidden by default; only modes 4 and 5 may show it.
				holder.picView.setVisibility(View.GONE);
				if(this.mode.equals("1")){
					// Mode 1 fills title and content only for types 7 to 11; other types leave
					// both empty. For type 7 with text "A" and date_title "B", the content becomes
					// "AB" followed by the like_your_subject string.
					if(type==7||type==8||type==10||type==9||type==11){
						if(jsonObject.has("username")){
							titleInfo=jsonObject.getString("username");
						}
						if(jsonObject.has("text")){
							conentInfo=jsonObject.getString("text");
						}
						if(type==7&& jsonObject.has("date_title")){
							conentInfo=conentInfo+jsonObject.getString("date_title")+context.getString(R.string.like_your_subject);
						}
						ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, SnowballApplication.getImageRoundOptionsInstance());
					}
				}else if(this.mode.equals("2")){
					// Mode 2 reads only type 6 and appends date_title to the text with no extra
					// string.
					if(type==6){
						if(jsonObject.has("username")){
							titleInfo=jsonObject.getString("username");
						}
						if(jsonObject.has("text")){
							conentInfo=jsonObject.getString("text");
						}
						if(jsonObject.has("date_title")){
							conentInfo=conentInfo+jsonObject.getString("date_title");
						}
					}
				}else if(this.mode.equals("3")){
					if(jsonObject.has("content")){
						conentInfo=jsonObject.getString("content");
					}
					if(jsonObject.has("pic")){
						String avatar=jsonObject.getString("pic");
						ImageLoader.getInstance().displayImage(avatar, holder.avatarView, 
								SnowballApplication.getImageRoundOptionsInstance());
					}
					// The title key differs by type: userName for 6, username for 12 and 13,
					// groupname for 14.
					if(type==6){
						if(jsonObject.has("userName")){
							titleInfo=jsonObject.getString("userName");
						}
					}else if(type==12){
						if(jsonObject.has("username")){
							titleInfo=jsonObject.getString("username");
						}
					}else if(type==14){
						if(jsonObject.has("groupname")){
							titleInfo=jsonObject.getString("groupname");
						}
					}else if(type==13){
						if(jsonObject.has("username")){
							titleInfo=jsonObject.getString("username");
						}
					}
				}else if(this.mode.equals("4")){
					// Mode 4 always shows the picture, loading the url field, which is an empty
					// string when absent.
					holder.picView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(subPicInfo, holder.picView, 
							SnowballApplication.getImageSmallOptionsInstance());
					if(jsonObject.has("text")){
						conentInfo=jsonObject.getString("text");
					}
					if(jsonObject.has("username")){
						titleInfo=jsonObject.getString("username");
					}
				}else if(this.mode.equals("5")){
					
					holder.picView.setVisibility(View.VISIBLE);
					if(jsonObject.has("picUrl")){
						subPicInfo=jsonObject.getString("picUrl");
						// An empty picUrl hides the picture.
						if(subPicInfo.length()<1){
							holder.picView.setVisibility(View.GONE);
						}else{
							holder.picView.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(subPicInfo, holder.picView, 
									SnowballApplication.getImageSmallOptionsInstance());
						}
					}
					if(jsonObject.has("content")){
						conentInfo=jsonObject.getString("content");
					}
					
					if(jsonObject.has("action")){
						// Action "3" takes name and avatar from userName and small_avatar; any
						// other action uses originName and originAvatar.
						if(jsonObject.getString("action").equals("3")){
							if(jsonObject.has("userName")){
								titleInfo=jsonObject.getString("userName");
							}
							//small_avatar
							if(jsonObject.has("small_avatar")){
								String avatar=jsonObject.getString("small_avatar");
								ImageLoader.getInstance().displayImage(avatar, holder.avatarView, 
										SnowballApplication.getImageRoundOptionsInstance());
							}
						}else{
							if(jsonObject.has("originName")){
								titleInfo=jsonObject.getString("originName");
							}
							if(jsonObject.has("originAvatar")){
								String avatar=jsonObject.getString("originAvatar");
								ImageLoader.getInstance().displayImage(avatar, holder.avatarView, 
										SnowballApplication.getImageRoundOptionsInstance());
							}
						}
					}
					
				}
				holder.titleView.setText(titleInfo);
				// Type 4 shows the tip view in place of the content text, in every mode.
				if(type==4){
					holder.tipView.setVisibility(View.VISIBLE);
					holder.contentView.setVisibility(View.GONE);
				}else{
					holder.tipView.setVisibility(View.GONE);
					holder.contentView.setVisibility(View.VISIBLE);
				}
				// Set as SPANNABLE so the spans SmileUtils.getSmiledText adds are kept.
				holder.contentView.setText(SmileUtils.getSmiledText(context, conentInfo), TextView.BufferType.SPANNABLE);
				holder.timeView.setText(DateUtils3.formatRelativeTime(emMessage.getMsgTime(), context));
				final JSONObject finaljsonObject =jsonObject;
				// Listeners are replaced on each bind so a recycled row never carries the previous
				// message's JSON.
				holder.avatarView.setOnClickListener(new NotificationAvatarClickListener(this, finaljsonObject));
				holder.clickView.setOnClickListener(new ContentClickListener(this, finaljsonObject));
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setOnClickAvatarListener(OnClickAvatarListener listener) {
		this.avatarListener = listener;
	}
	public void setOnClickContentListener(OnClickContentListener listener) {
		this.contentListener = listener;
	}
	
	public interface OnClickAvatarListener {
		public abstract void onClick(String uid,String sourceUrl);
	}
	
	public interface OnClickContentListener {
		public abstract void onClick(JSONObject jsonObject);
	}
	
}
