/*
 * Shows chat messages as notification rows. Each EMMessage is converted to a ZKMessage, and its
 * content, time, sender, picture, like mark and reply block are bound into a holder kept as the
 * row's tag. Sender fields missing from the message fall back to the MsgUser given to the adapter,
 * which setUser replaces and then refreshes the list. Avatar and row clicks reach the user and
 * message listeners through listener objects that receive this adapter and are created on every
 * bind.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.bean.ZKMessage;
import com.ixvono.android.snowball.bean.ZKMessageOld;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.ixvono.android.snowball.utils.DateUtils3;

public class MessageAdapter extends ArrayAdapter<EMMessage> {
    private MsgUser user;
    private LayoutInflater inflater;

    /**
     * Package-private so the row listener objects, which receive this adapter, can reach them;
     * both stay null until set.
     */
    OnMessageClickListener messageClickListener;
    OnUserClickListener userClickListener;

    public MessageAdapter(Context context, MsgUser user) {
        super(context, 0);
        this.inflater = LayoutInflater.from(context);
        this.user = user;
    }

    public interface OnUserClickListener{
        public void onClick(String username, String uid);
    }

    public interface OnMessageClickListener{
        public void onClick(ZKMessage message);
    }

    public void setUserClickListener(OnUserClickListener l){
        userClickListener = l;
    }

    public void setMessageClickListener(OnMessageClickListener l){
        messageClickListener = l;
    }

    /**
     * Changing the user reruns the fallbacks for every visible row through notifyDataSetChanged.
     */
    public void setUser(MsgUser user) {
        this.user = user;
        notifyDataSetChanged();
    }

    private void bindMessage(EMMessage emMessage, MessageViewHolder holder) {

        // A message that cannot be converted clears the recycled row and its listeners before
        // this return.
        ZKMessage msg = ZKMessage.newInstance(getContext(), emMessage);
        if (msg == null) {
            holder.content.setText("");
            holder.dateline.setText("");
            holder.username.setText("");
            holder.avatar.setController(null);
            holder.image.setVisibility(View.GONE);
            holder.zan.setVisibility(View.GONE);
            holder.splitter.setVisibility(View.GONE);
            holder.replyContent.setVisibility(View.GONE);
            holder.circle.setVisibility(View.GONE);
            holder.avatar.setOnClickListener(null);
            holder.root.setOnClickListener(null);
            return;
        }
        String uid = msg.getOriginId();
        String avatar = msg.getOriginAvatar();
        String username = msg.getOriginName();

        // Each origin field that is null or empty is taken from the adapter's user instead, so
        // user must be non-null whenever any of them is empty.
        if (TextUtils.isEmpty(uid)) {
            uid = user.getUid();
        }

        // The avatar tries the small avatar first and only then the full one, e.g. an empty small
        // avatar with a set full avatar shows the full one.
        if (TextUtils.isEmpty(avatar)) {
            avatar = user.getSmallAvatar();
            if (TextUtils.isEmpty(avatar)) {
                avatar = user.getAvatar();
            }
        }

        if (TextUtils.isEmpty(username)) {
            username = user.getUsername();
        }

        holder.content.setText(SmileUtils.getSmiledText(getContext(), msg.getContent()), TextView.BufferType.SPANNABLE);
        holder.dateline.setText(DateUtils3.formatRelativeTime(emMessage.getMsgTime(), getContext()));
        holder.username.setText(username);
        FrescoBuilder.getInstance().display(getContext(), avatar, holder.avatar);

        // The picture view is hidden when no picture URL is set, so a recycled row does not keep
        // an old image visible.
        if(!TextUtils.isEmpty(msg.getPicUrl())){
            holder.image.setVisibility(View.VISIBLE);
            FrescoBuilder.getInstance().display(getContext(), msg.getPicUrl(), holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // Only ZKMessageOld messages of type 4 or 6 show the like mark; the inner if-else is one
        // statement, so the last else belongs to the instanceof check and hides the mark for every
        // other message class.
        if(msg instanceof ZKMessageOld)
        if(msg.getType() == 4 || msg.getType() == 6) {
            holder.zan.setVisibility(View.VISIBLE);
        } else {
            holder.zan.setVisibility(View.GONE);
        }else {
            holder.zan.setVisibility(View.GONE);
        }

        // The reply block, its splitter and the circle label appear together only when the ext has
        // non-empty reply content, and are hidden together otherwise.
        if(msg.getExt()!=null && !TextUtils.isEmpty(msg.getExt().getReplyContent())){
            holder.splitter.setVisibility(View.VISIBLE);
            holder.replyContent.setVisibility(View.VISIBLE);
            holder.circle.setVisibility(View.VISIBLE);
            holder.replyContent.setText(SmileUtils.getSmiledText(getContext(), msg.getExt().getReplyContent()), TextView.BufferType.SPANNABLE);
            holder.circleName.setText(msg.getExt().getCircleName());
        } else {
            holder.splitter.setVisibility(View.GONE);
            holder.replyContent.setVisibility(View.GONE);
            holder.circle.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind with the resolved uid and username, so a recycled
        // row never reports a previous message's sender.
        holder.avatar.setOnClickListener(new NotificationUserClickListener(this, uid, username));

        holder.root.setOnClickListener(new ZKMessageClickListener(this, msg));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        MessageViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.admin_notification_item, parent, false);
            // The holder constructor tags the view, which the else branch reads back for recycled
            // rows.
            holder = new MessageViewHolder(convertView);

        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        bindMessage(message, holder);
        return convertView;
    }

    private class MessageViewHolder{
        View root;
        TextView content;
        SimpleDraweeView avatar;
        TextView username;
        TextView dateline;
        SimpleDraweeView image;
        ImageView zan;
        View splitter;
        TextView replyContent;

        View circle;
        TextView circleName;

        public MessageViewHolder(View convertView){
            this.root = convertView;
            this.content = (TextView) convertView.findViewById(R.id.content);
            this.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
            this.username = (TextView) convertView.findViewById(R.id.username);
            this.dateline = (TextView) convertView.findViewById(R.id.dateline);
            this.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
            this.zan = (ImageView) convertView.findViewById(R.id.zan);
            this.splitter = convertView.findViewById(R.id.splitter);
            this.replyContent = (TextView) convertView.findViewById(R.id.reply_content);

            this.circle = convertView.findViewById(R.id.circle);
            this.circleName = (TextView) convertView.findViewById(R.id.circle_name);

            convertView.setTag(this);
        }
    }
}
