/*
 * Binds a list of chat EMMessages to ten row kinds: text, image, voice, emoticon and unknown, each
 * in a sent and a received form. getView asks getItemViewType for the kind, inflates its layout
 * through createItemView, builds the matching holder once and keeps it in the view tag. It then
 * calls bind with the sender from getSender and the message before this one. BaseViewHolder.bind
 * fills the shared parts and passes received messages to handleReceived for read acks and
 * downloads, and sent ones to handleStatus for status and resending. Send and download callbacks
 * post to the UI thread through activity and call notifyDataSetChanged, so rows are bound again
 * with fresh state.
 */
package com.ixvono.android.snowball.adapter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.ChatActivity;
import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.activity.ShowBigImage;
import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.bean.ZKMessage;
import com.ixvono.android.snowball.bean.ZKMessageNew;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.MessageServiceImpl;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.DateUtils2;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.LogUtils;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.ixvono.android.snowball.utils.StorageUtils;
import com.ixvono.android.snowball.widget.ChatImageView;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifIOException;
import pl.droidsonroids.gif.GifImageView;

public abstract class MessageAdapter2 extends ArrayAdapter<EMMessage> {

    /**
     * The hosting chat screen. It is used to start activities, open profiles, scroll to the bottom
     * and run async callbacks on the UI thread.
     */
    ChatActivity activity;

    /**
     * Loader options shared by every instance for chat pictures. They cache in memory and on disk,
     * decode RGB_565 bitmaps at two bytes per pixel instead of four, and show default_photo while
     * loading, on failure and for an empty address.
     */
    private static com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.default_photo).showImageOnFail(R.drawable.default_photo).showImageOnLoading(R.drawable.default_photo).build();

    private LayoutInflater inflater;

    /**
     * Receives long presses on text, image and voice rows. It must be set through setListener
     * before such a press, because those handlers call it without a null check.
     */
    MessageAckListener listener;

    public MessageAdapter2(ChatActivity context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
        this.activity = context;
    }


    /**
     * Shows an image message in imageView and makes a click open ShowBigImage. If a local file
     * exists, it is shown from disk and passed as a uri extra. Otherwise the thumbnail address is
     * shown, and the secret and remote path are passed so the large view can fetch the original.
     * The intent is built now and captured by the click listener, and the result is always true.
     */
    private boolean loadImageMessage(EMMessage message, ImageView imageView, boolean needsAck) {
        final ImageMessageBody imgBody = ((ImageMessageBody) message.getBody());
        final File file;
        String localFilePath = imgBody.getLocalUrl();
        if (!TextUtils.isEmpty(localFilePath)) {
            file = new File(localFilePath);
        } else {
            file = null;
        }

        Intent intent = new Intent(activity, ShowBigImage.class);
        if (file != null && file.exists()) {
            String filePath = localFilePath;

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file:///" + filePath, imageView, imageOptions);

            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
        } else {
            String thumbnailUrl = imgBody.getThumbnailUrl();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(thumbnailUrl, imageView, imageOptions);

            intent.putExtra("secret", imgBody.getSecret());
            intent.putExtra("remotepath", imgBody.getRemoteUrl());
        }

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The read ack is sent at the moment the user opens the image, and only when the
                // caller asked for it.
                if (needsAck) {
                    ackMessage(message);
                }

                activity.startActivity(intent);
            }
        });
        return true;
    }

    /**
     * Sends a read receipt for the message to its sender. isAcked is set only when the call
     * returns without an EaseMobException. A failure is only logged, and the message stays
     * unacked.
     */
    final void ackMessage(EMMessage message) {
        try {
            EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
            message.isAcked = true;
        } catch (EaseMobException e) {
            LogUtils.logError(e.getMessage(), e);
        }
    }

    /**
     * Chooses for the whole adapter whether bind shows the sender name on each row.
     */
    protected abstract boolean shouldShowUsername();

    /**
     * Asked by received text, emoticon and image rows whether binding or opening the message
     * should send a read ack.
     */
    protected abstract boolean needsAck(EMMessage message);

    /**
     * bind makes the owner view visible when this returns true for the sender's uid.
     */
    protected abstract boolean isSelf(final String uid);

    /**
     * Supplies the user drawn for a row. bind reads its avatar, uid and name, so it must not
     * return null.
     */
    protected abstract MsgUser getSender(final EMMessage message);

    /**
     * Maps a view type from getItemViewType to its row layout, inflated against parent without
     * attaching so the list can add it itself. Types 8 and 9, for message types with no layout of
     * their own, reuse the text layouts.
     */
    protected View createItemView(int type, ViewGroup parent) {
        final int layout;
        // even view types are sent messages, odd ones received messages
        switch (type) {
            case 1:
            case 9:
                layout = R.layout.item_recv_text;
                break;
            case 0:
            case 8:
                layout = R.layout.item_send_text;
                break;
            case 2:
                layout = R.layout.item_send_image;
                break;
            case 3:
                layout = R.layout.item_recv_image;
                break;
            case 5:
                layout = R.layout.item_recv_voice;
                break;
            case 4:
                layout = R.layout.item_send_voice;
                break;
            case 6:
                layout = R.layout.item_send_emoticon;
                break;
            case 7:
                layout = R.layout.item_recv_emoticon;
                break;
            default:
                // No exiting layouts
                return new View(getContext());
        }

        return inflater.inflate(layout, parent, false);
    }


    /**
     * Callback for a long press on a message row; the adapter passes in the pressed message.
     */
    public interface MessageAckListener {
        void onMessageAcked(EMMessage message);
    }

    public void setListener(MessageAckListener listener) {
        this.listener = listener;
    }

    /**
     * Adds all messages in one call where addAll exists (API 11 and up); older systems add them
     * one by one.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void addMessages(List<EMMessage> messages) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.addAll(messages);
        } else {
            for (final EMMessage message : messages) {
                add(message);
            }
        }
    }

    /**
     * Holds the views every row layout shares and binds the common parts. Subclasses add their
     * content views and override handleReceived, handleStatus or bind.
     */
    private class BaseViewHolder {
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public TextView owner;
        public TextView statusText;

        public TextView username;
        public View sendFailView;
        public View sendingView;

        public BaseViewHolder(View item) {
            timestamp = (TextView) item.findViewById(R.id.timestamp);
            avatar = (SimpleDraweeView) item.findViewById(R.id.avatar);
            owner = (TextView) item.findViewById(R.id.owner);

            username = (TextView) item.findViewById(R.id.username);

            sendFailView = item.findViewById(R.id.status_fail);
            sendingView = item.findViewById(R.id.status_sending);
            statusText = (TextView) item.findViewById(R.id.status_text);
        }

        /**
         * Hook for received messages. It is empty here, so a row kind with no extra work for
         * incoming messages needs no override.
         */
        protected void handleReceived(final EMMessage message) {
        }

        /**
         * Binds the shared parts in a fixed order: timestamp, avatar and its click, owner mark,
         * name, then the direction hook. Subclasses call super.bind first, so their own content is
         * set after handleReceived or handleStatus has run.
         */
        public void bind(final MsgUser user, final EMMessage message, final EMMessage previous) {
            // The time label is hidden when this message is close enough in time to the previous
            // row, so a burst of messages shows a single time. The first row always shows it.
            if (previous != null && DateUtils.isCloseEnough(message.getMsgTime(), previous.getMsgTime())) {
                timestamp.setVisibility(View.GONE);
            } else {
                timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                timestamp.setVisibility(View.VISIBLE);
            }

            // Uses the small avatar and falls back to the full avatar when the small one is empty.
            if (!TextUtils.isEmpty(user.getSmallAvatar())) {
                FrescoBuilder.getInstance().loadImage(getContext(), user.getSmallAvatar(), avatar);
            } else {
                FrescoBuilder.getInstance().loadImage(getContext(), user.getAvatar(), avatar);
            }

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping your own avatar does nothing. Another user's uid must parse as a
                    // long, or the tap throws NumberFormatException. Single chats also pass
                    // chatType 1 to the profile screen.
                    if (!DateUtils2.isCurrentUser(getContext(), Long.parseLong(user.getUid()))) {
                        Intent intent = new Intent(getContext(), ProfileActivity.class);
                        intent.putExtra("uid", Long.parseLong(user.getUid()));
                        intent.putExtra("username", user.getUsername());
                        if (message.getChatType() == EMMessage.ChatType.Chat) {
                            intent.putExtra("chatType", 1);
                        }
                        activity.openProfile(intent);
                    }
                }
            });

            // INVISIBLE rather than GONE keeps the owner mark's space, so rows line up whether it
            // shows or not.
            owner.setVisibility(isSelf(user.getUid()) ? View.VISIBLE : View.INVISIBLE);

            if (shouldShowUsername()) {
                username.setVisibility(View.VISIBLE);
                username.setText(user.getUsername());
            } else {
                username.setVisibility(View.GONE);
            }

            // Received rows go to handleReceived, and sent rows go to handleStatus to show their
            // delivery state.
            if (message.direct == EMMessage.Direct.RECEIVE) {
                handleReceived(message);
            } else {
                handleStatus(message);
            }
        }

        protected void handleStatus(EMMessage message) {
            // there are different situations to handle the status of sent messages
            switch (message.status) {
                case SUCCESS:
                    showSentStatus(message);
                    break;
                case FAIL:
                    showFailed(message);
                    break;
                case INPROGRESS:
                    showSending(message);
                    break;
                // Any status other than the three above starts a send as soon as the row is bound.
                default:
                    resend(message);
                    break;
            }
        }

        /**
         * Used for status SUCCESS: hides the spinner and the failure mark. The label shows the
         * acked text over the delivered text, and stays blank when neither flag is set.
         */
        public void showSentStatus(EMMessage message) {
            sendingView.setVisibility(View.GONE);
            sendFailView.setVisibility(View.GONE);

            statusText.setVisibility(View.VISIBLE);

            final String statusMessage;
            if (message.isAcked()) {
                statusMessage = getContext().getString(R.string.message_acked);
            } else if (message.isDelivered()) {
                statusMessage = getContext().getString(R.string.message_delivered);
            } else {
                statusMessage = "";
            }

            statusText.setText(statusMessage);
        }

        public void showSending(EMMessage message) {
            sendingView.setVisibility(View.VISIBLE);
            sendFailView.setVisibility(View.GONE);

            statusText.setVisibility(View.GONE);
        }

        /**
         * Shows the failure mark and makes a tap on it send the same message again through resend.
         */
        public void showFailed(final EMMessage message) {
            sendingView.setVisibility(View.GONE);

            statusText.setVisibility(View.GONE);

            sendFailView.setVisibility(View.VISIBLE);
            sendFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resend(message);
                }
            });
        }

        /**
         * Switches the row to sending at once, then hands the message to the chat manager. Both
         * outcomes arrive off the UI thread, so each posts through activity. There it redraws the
         * list, which rebinds the row with its new status, and scrolls to the bottom after 100 ms.
         */
        protected void resend(final EMMessage message) {
            showSending(message);
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                            activity.scrollToBottom(100L);
                        }
                    });
                }

                @Override
                public void onError(final int code, final String message2) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed send also reports its error code and text through the
                            // message service before the redraw.
                            new MessageServiceImpl(getContext()).easemobWarning(2, "Code: " + code + " Msg: " + message2);
                            notifyDataSetChanged();
                            activity.scrollToBottom(100L);
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    /**
     * Row for plain text messages. It shows the text with smiley spans, plus a match-success
     * marker on received rows.
     */
    private class TextViewHolder extends BaseViewHolder {
        public TextView content;
        public View matchSuccess;

        public TextViewHolder(View item) {
            super(item);
            content = (TextView) item.findViewById(R.id.content);

            matchSuccess = item.findViewById(R.id.match_success);
        }

        /**
         * Acks a received text when needsAck allows. It then shows matchSuccess only for a
         * ZKMessageNew with type 7 and action 1. Every other case hides it, which also clears a
         * marker left on a recycled row.
         */
        @Override
        protected void handleReceived(final EMMessage message) {
            super.handleReceived(message);

            if (needsAck(message)) {
                ackMessage(message);
            }

            ZKMessage zkMessage = ZKMessage.newInstance(getContext(), message);

            if (zkMessage instanceof ZKMessageNew) {
                ZKMessageNew notice = (ZKMessageNew) zkMessage;

                if (notice.getType() == 7 && notice.getAction() == 1) {
                    matchSuccess.setVisibility(View.VISIBLE);
                } else {
                    matchSuccess.setVisibility(View.GONE);
                }
            } else {
                matchSuccess.setVisibility(View.GONE);
            }
        }

        /**
         * The text comes from the ZKMessage wrapper, passes through SmileUtils.getSmiledText and
         * is set as a Spannable.
         */
        @Override
        public void bind(final MsgUser user, final EMMessage message, EMMessage previous) {
            super.bind(user, message, previous);

            ZKMessage zkMessage = ZKMessage.newInstance(getContext(), message);
            Spannable span = SmileUtils.getSmiledText(getContext(), zkMessage.getContent());
            // 设置内容
            content.setText(span, TextView.BufferType.SPANNABLE);
            // A long press hands the message to listener.onMessageAcked and returns true,
            // consuming the event so no click follows.
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onMessageAcked(message);
                    return true;
                }
            });
        }
    }

    /**
     * Row for any message type without its own layout; it shows a fixed unknown-type label.
     */
    private class UnknownViewHolder extends BaseViewHolder {
        public TextView content;

        public UnknownViewHolder(View item) {
            super(item);
            content = (TextView) item.findViewById(R.id.content);
        }

        @Override
        public void bind(MsgUser user, final EMMessage message, EMMessage previous) {
            super.bind(user, message, previous);

            content.setText(R.string.msg_type_unknown);
        }
    }

    /**
     * Row for emoticon messages. These arrive as text messages with extType emoticon and name
     * their file through the filename and url attributes.
     */
    private class GifViewHolder extends BaseViewHolder {
        public GifImageView content;
        public View statusPending;

        public GifViewHolder(View item) {
            super(item);
            content = (GifImageView) item.findViewById(R.id.content);

            statusPending = item.findViewById(R.id.status_pending);
        }

        /**
         * Resets the view to the placeholder, then shows the emoticon from its local file if
         * present, or else downloads it from url to that path. A missing name or url just hides
         * the pending marker and leaves the placeholder.
         */
        private void bindEmoticon(final EMMessage message, final GifImageView content) {
            content.setImageResource(R.drawable.default_photo_chat);
            // Tags the view with the message id, so async results can tell whether the view still
            // shows this message after recycling.
            content.setTag(message.getMsgId());

            String emoticonName = message.getStringAttribute("filename", "");
            // Only a bare name with no directory parts, other than . and .., is accepted, so the
            // attribute cannot carry a path into resolvePath.
            if (TextUtils.isEmpty(emoticonName) || !isPlainFileName(emoticonName)) {
                if (statusPending != null) {
                    statusPending.setVisibility(View.INVISIBLE);
                }
            } else {
                final String filePath = resolvePath(emoticonName);
                if (localFileExists(emoticonName)) {
                    showLocalFile(filePath, content);
                } else {
                    String emoticonUrl = message.getStringAttribute("url", "");
                    if (TextUtils.isEmpty(emoticonUrl)) {
                        if (statusPending != null) {
                            statusPending.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        NetClient.downloadFile(getContext(), emoticonUrl, filePath, new AbstractServiceImpl.ResultListener() {

                            @Override
                            public void onSuccess(ResultSupport r) {
                                // If a recycled view now shows another message, the late result is
                                // not drawn. The file stays on disk for the next bind.
                                if (message.getMsgId().equals(content.getTag())) {
                                    showLocalFile(filePath, content);
                                }
                            }

                            @Override
                            public void onError(ServiceException exception) {
                                LogUtils.logError("Download emoticon failed!", exception);
                                if (statusPending != null && message.getMsgId().equals(content.getTag())) {
                                    statusPending.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                }
            }
        }

        /**
         * Decodes the file as an animated GIF first. The GifIOException catch comes before the
         * general IOException one, so a non-GIF file gets the plain bitmap fallback.
         */
        private void showLocalFile(final String filePath, GifImageView content) {
            if (statusPending != null) {
                statusPending.setVisibility(View.INVISIBLE);
            }

            Drawable d;
            try {
                d = new GifDrawable(filePath);
            } catch (GifIOException e) {
                // not a GIF: fall back to a plain bitmap
                final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                // A file that neither GIF nor bitmap decoding can read is logged, and the
                // placeholder stays.
                if (bitmap == null) {
                    LogUtils.logError("Read local file " + filePath + " failed!", e);
                    return;
                }

                d = new BitmapDrawable(getContext().getResources(), bitmap);
            } catch (IOException ex) {
                LogUtils.logError("Read local file " + filePath + " failed!", ex);
                return;
            }

            content.setImageDrawable(d);
        }

        /**
         * Returns false for an empty name; otherwise checks the path that resolvePath builds.
         */
        private boolean localFileExists(String emoticon) {
            boolean result = false;
            if (!TextUtils.isEmpty(emoticon)) {
                result = new File(resolvePath(emoticon)).exists();
            }
            return result;
        }

        private String resolvePath(String emoticon) {
            return StorageUtils.getEmoticonFilePath(emoticon);
        }

        private boolean isPlainFileName(String name) {
            return name.equals(new File(name).getName()) && !".".equals(name) && !"..".equals(name);
        }

        /**
         * A received emoticon may be acked on bind, and its pending marker is shown here without a
         * null check, so the received layout must contain status_pending. bindEmoticon runs later
         * and hides the marker once the image shows or cannot be loaded.
         */
        @Override
        protected void handleReceived(final EMMessage message) {
            super.handleReceived(message);
            if (needsAck(message)) {
                ackMessage(message);
            }
            statusPending.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(MsgUser user, final EMMessage message, EMMessage previous) {
            super.bind(user, message, previous);
            bindEmoticon(message, content);
        }
    }

    /**
     * Row for image messages. A received image still downloading shows a pending state until the
     * chat SDK reports back.
     */
    private class ImageViewHolder extends BaseViewHolder {
        public ChatImageView content;
        public View statusPending;

        public ImageViewHolder(View item) {
            super(item);
            content = (ChatImageView) item.findViewById(R.id.content);
            statusPending = item.findViewById(R.id.status_pending);

            // The placeholder is set once at creation. Later binds rely on the loader options or
            // the explicit reset in handleReceived.
            content.setImageResource(R.drawable.default_photo);
        }

        @Override
        protected void handleReceived(EMMessage message) {
            super.handleReceived(message);

            ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
            // While the download runs, any loader task still tied to this recycled view is
            // cancelled and the click is removed, so an older image cannot appear or open here. On
            // success the callback only redraws the list; the rebind takes the else branch once
            // the status has left INPROGRESS.
            if (message.status == EMMessage.Status.INPROGRESS) {
                statusPending.setVisibility(View.VISIBLE);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(content);
                content.setImageResource(R.drawable.default_photo);
                content.setOnClickListener(null);
                imgBody.setDownloadCallback(new EMCallBack() {

                    @Override
                    public void onError(int error, String msg) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On a download error only the pending marker is hidden. The
                                // placeholder stays and has no click.
                                statusPending.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onSuccess() {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });

                    }
                });
            } else {
                // Any status other than INPROGRESS loads the picture through loadImageMessage,
                // acking on open when needsAck allows.
                statusPending.setVisibility(View.GONE);
                loadImageMessage(message, content, needsAck(message));
            }
        }

        @Override
        public void bind(MsgUser user, final EMMessage message, EMMessage previous) {
            super.bind(user, message, previous);

            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onMessageAcked(message);
                    return true;
                }
            });
        }

        /**
         * A sent image shows its status first and then its picture. Own messages are never acked
         * on open.
         */
        @Override
        protected void handleStatus(EMMessage message) {
            super.handleStatus(message);

            loadImageMessage(message, content, false);
        }
    }

    /**
     * Row for voice messages, with a length label and an unread dot.
     */
    private class VoiceViewHolder extends BaseViewHolder {
        public ImageView content;
        public TextView voiceLength;
        public View unreadMarker;

        public VoiceViewHolder(View item) {
            super(item);
            content = (ImageView) item.findViewById(R.id.content);
            voiceLength = (TextView) item.findViewById(R.id.voice_length);

            unreadMarker = item.findViewById(R.id.unread);
        }

        @Override
        protected void handleReceived(EMMessage message) {
            super.handleReceived(message);

            // The unread dot shows until the message is acked. Playback is left to VoicePlayer,
            // which is given the dot, this adapter and the activity.
            unreadMarker.setVisibility(message.isAcked() ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void bind(MsgUser user, final EMMessage message, EMMessage previous) {
            super.bind(user, message, previous);

            VoiceMessageBody voice = (VoiceMessageBody) message.getBody();
            // The length is followed by two single quotes, so 12 reads as 12''.
            voiceLength.setText(voice.getLength() + "''");

            content.setOnClickListener(new VoicePlayer(message, content, unreadMarker, MessageAdapter2.this, activity));
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onMessageAcked(message);
                    return true;
                }
            });
        }
    }

    /**
     * Covers types 0 to 9 from getItemViewType. The list keeps one recycle pool per type, so a
     * recycled view always matches its holder class.
     */
    @Override
    public int getViewTypeCount() {
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        // -1 is the list's ignore type, so a null item's view is never recycled into another row.
        if (message == null) {
            return -1;
        }

        // Each kind gives an even type when sent and the next odd one when received. Emoticons are
        // text messages marked by extType emoticon, so a received emoticon is 7 and a sent one is
        // 6.
        final boolean isRecv = message.direct == EMMessage.Direct.RECEIVE;
        switch (message.getType()) {
            case TXT:
                if ("emoticon".equals(message.getStringAttribute("extType", ""))) {
                    return isRecv ? 7 : 6;
                } else {
                    return isRecv ? 1 : 0;
                }
            case IMAGE:
                return isRecv ? 3 : 2;
            case VOICE:
                return isRecv ? 5 : 4;
            default:
                return isRecv ? 9 : 8;
        }
    }

    /**
     * Creates the layout and holder only for a fresh view; a recycled view already carries the
     * holder that matches its type. The row before this one is passed for timestamp grouping, or
     * null at position 0.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        final EMMessage message = getItem(position);
        final View view;

        final BaseViewHolder holder;
        if (convertView == null) {
            view = createItemView(type, parent);

            switch (type) {
                case 0:
                case 1:
                    holder = new TextViewHolder(view);
                    break;
                case 2:
                case 3:
                    holder = new ImageViewHolder(view);
                    break;
                case 4:
                case 5:
                    holder = new VoiceViewHolder(view);
                    break;
                case 6:
                case 7:
                    holder = new GifViewHolder(view);
                    break;
                case 8:
                case 9:
                    holder = new UnknownViewHolder(view);
                    break;
                // Only type -1 gets here; its bare view from createItemView is returned with no
                // holder and no binding.
                default:
                    return view;
            }
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BaseViewHolder) view.getTag();
        }

        final EMMessage previous;
        if (position == 0) {
            previous = null;
        } else {
            previous = getItem(position - 1);
        }

        final MsgUser sender = getSender(message);
        holder.bind(sender, message, previous);
        return view;
    }
}
