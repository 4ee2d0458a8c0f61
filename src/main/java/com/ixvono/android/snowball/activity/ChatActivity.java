/*
 * Runs one chat screen for the conversation id passed in the "chatUid" intent extra. It loads the
 * chat SDK conversation, shows its messages through a list adapter, and lets the user send text,
 * emoticon, voice and image messages. Every send path builds an EMMessage and hands it to
 * sendMessage, which stamps the sender's details, adds the message to both the conversation and
 * the adapter, and scrolls to the bottom. The input bar moves between text, voice and
 * emoticon-panel states by switching view visibility. Broadcast receivers and EventBus are set up
 * in onCreate and undone in onDestroy, and the connection listener is added in onResume and
 * removed in onPause.
 */
package com.ixvono.android.snowball.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.xf.android.widget.BeautyDialog;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.VoiceRecorder;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.ChatMessageAdapter;
import com.ixvono.android.snowball.adapter.MessageAdapter2;
import com.ixvono.android.snowball.adapter.SingleUserFilter;
import com.ixvono.android.snowball.adapter.VoicePlayer;
import com.ixvono.android.snowball.activity.date.ExpressionFragment;
import com.ixvono.android.snowball.bean.EmoticonPackage;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.event.NameHolder;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.ui.PasteEditText;
import com.ixvono.android.snowball.utils.DateUtils2;
import com.ixvono.android.snowball.utils.EmoticonManager;
import com.ixvono.android.snowball.utils.PhotoPicker;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.ixvono.android.snowball.utils.StorageUtils;
import com.ixvono.android.snowball.utils.UserCache;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.Timer;

/**
 * Handles its own input-bar clicks, emoticon and smile picks from the expression panel, and
 * pull-to-refresh on the message list, so all these callbacks work on the same view fields found
 * in initInputBar and initMessageList.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, ExpressionFragment.EmoticonSelectListener, PullRefreshLayout.OnRefreshListener {

    /**
     * Created in initInputBar and held only while the record button is pressed. It is released on
     * ACTION_UP, when starting a recording fails, and in onPause.
     */
    private PowerManager.WakeLock wakeLock;

    PullRefreshLayout refreshLayout;

    ListView messageList;

    /**
     * Stays null when onCreate returns early; onDestroy uses that to tell whether the receivers
     * were ever registered.
     */
    EMConversation conversation;

    /**
     * Comes from the "isGroup" extra when present, otherwise from the conversation. It chooses the
     * adapter, the options menu and the ChatType of every outgoing message, so it must be set
     * before initMessageList runs.
     */
    boolean isGroupChat;

    /**
     * Only set for one-to-one chats in initMessageList; callers check it for null before reading
     * name or avatar.
     */
    MsgUser peerUser;

    PasteEditText inputEditText;

    Button moreButton;

    View sendButton;

    ImageView emotionButton;

    View emoticonContainer;

    /**
     * Exactly one of these two is set in onCreate, chosen by the same SDK_INT > 11 test that
     * MessageMenuListener uses, so the two tests must stay identical.
     */
    private ClipboardManager clipboardManager;
    private android.text.ClipboardManager legacyClipboardManager;

    /**
     * Also parsed with Long.valueOf for profile extras, so a non-numeric id throws
     * NumberFormatException on those paths.
     */
    private String chatUid;
    private RelativeLayout inputLayout;
    private View voiceButton;
    private View keyboardButton;

    private View recordButton;

    View networkHint;

    private View recordingContainer;
    private TextView recordingHint;
    int[] recordFrames = {R.drawable.record_animate_01, R.drawable.record_animate_02,
            R.drawable.record_animate_03, R.drawable.record_animate_04,
            R.drawable.record_animate_05, R.drawable.record_animate_06,
            R.drawable.record_animate_07, R.drawable.record_animate_08,
            R.drawable.record_animate_09, R.drawable.record_animate_10,
            R.drawable.record_animate_11, R.drawable.record_animate_12,
            R.drawable.record_animate_13, R.drawable.record_animate_14};

    ImageView micImage;

    MessageAdapter2 adapter;
    private VoiceRecorder voiceRecorder;

    private PhotoPicker moreActionHelper;

    private MsgUser selfUser;

    /**
     * Created once at field setup so that onResume and onPause add and remove the very same
     * listener instance.
     */
    private EMConnectionListener connectionListener = new ChatConnectionListener(this);


    private Handler voiceHandler = new ChatEmoticonHandler(this);

    /**
     * Registered in registerMessageReceivers and unregistered in onDestroy; both places need these
     * same instances.
     */
    private BroadcastReceiver deliveryAckReceiver = new ChatMessageReceiver(this);
    private BroadcastReceiver ackReceiver = new MessageAckReceiver(this);
    private BroadcastReceiver newMessageReceiver = new NewMessageReceiver(this);


    /**
     * Handles the two-item menu for one message: item 0 deletes it and item 1 copies its text. The
     * cast in item 1 throws ClassCastException for any non-text body, so the copy item must only
     * be offered for text messages.
     */
    class MessageMenuListener implements DialogInterface.OnClickListener {
        private EMMessage selectedMessage;

        public MessageMenuListener(EMMessage msg) {
            this.selectedMessage = msg;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            switch (which) {
                case 0:// 删除此消息
                    // Removes the message from both the SDK conversation and the adapter's list;
                    // removing it from only one would leave the screen and the conversation out of
                    // step.
                    conversation.removeMessage(selectedMessage.getMsgId());
                    adapter.remove(selectedMessage);
                    break;
                case 1:// 复制消息
                    TextMessageBody messageBody = (TextMessageBody) selectedMessage.getBody();
                    String message = messageBody.getMessage();
                    if (Build.VERSION.SDK_INT > 11) {
                        clipboardManager.setText(message);
                    } else {
                        legacyClipboardManager.setText(message);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 隐藏软键盘
     */
    final void hideKeyboard() {
        // Does nothing when the window's soft input mode is already the hidden state, or when no
        // view has focus, because the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 滑动到最后一条消息
     */
    public void scrollToBottom(long delayMillis) {
        if (messageList != null) {
            // Posting with a delay lets a panel or keyboard change be laid out before the list
            // scrolls.
            messageList.postDelayed(new ScrollToLastRunnable(this), delayMillis);
        }
    }

    @Override
    public void onEmoticonSelected(EmoticonPackage.EmoticonDetail emotionDetail) {
        // Emoticon picks are sent at once as their own message, unlike smiles, which are inserted
        // into the text field.
        sendEmoticonMessage(emotionDetail.getDynamicId(), emotionDetail.getDynamicUrl(), emotionDetail.getDesc());
    }

    @Override
    public void onSmileSelected(String smile) {
        // Inserts the smile code at the cursor and re-renders the whole text through SmileUtils.
        // For example, with "hi" and the cursor at 2, a 4-character code gives "hi" plus the code,
        // and the cursor moves to 2 + 4 = 6. setText resets the selection, so setSelection must
        // come after it.
        int index = inputEditText.getSelectionStart();
        String origianlText = inputEditText.getText().toString();
        StringBuffer buff = new StringBuffer(origianlText);
        buff.insert(index, smile);
        inputEditText.setText(SmileUtils.getSmiledText(this, buff));
        inputEditText.setSelection(index + smile.length());
    }

    public void openProfile(Intent intent) {
        // Finishes instead of opening another profile when callingActivity names ProfileActivity
        // and callingActivityId equals the uid being opened.
        if (callingActivity.equals(ProfileActivity.class.getCanonicalName()) && callingActivityId == intent.getLongExtra("uid", -1)) {
            finish();
        } else {
            intent.putExtra("callingActivity", ChatActivity.class.getCanonicalName());
            intent.putExtra("callingActivityId", Long.valueOf(chatUid));
            // Request 112. When the profile screen returns resultCode 7 or 112, onActivityResult
            // finishes with RESULT_OK.
            startActivityForResult(intent, 112);
        }
    }

    @Override
    public void onDeleteSelected() {
        // Works as a backspace that removes a whole smile code at once. It does nothing on empty
        // text or with the cursor at 0.
        int selected = inputEditText.getSelectionStart();
        if (TextUtils.isEmpty(inputEditText.getText()) || selected == 0) {
            return;
        }

        String text = inputEditText.getText().toString().substring(0, selected);
        // For example, with "ab[x]" and the cursor at 5, the last "[" is at 2, so toDelete is
        // "[x]". That span is deleted if SmileUtils knows the key; otherwise only one character is
        // deleted.
        int emotion = text.lastIndexOf("[");
        if (emotion == -1) {
            // With no "[" before the cursor, only the single character before the cursor is
            // removed.
            inputEditText.getEditableText().delete(selected - 1, selected);
            return;
        }

        // Runs from the last "[" to the cursor, so it only matches a key when the cursor sits
        // right after a complete code.
        String toDelete = text.substring(emotion, selected).toString();
        if (SmileUtils.containsKey(toDelete)) {
            inputEditText.getEditableText().delete(emotion, selected);
        } else {
            inputEditText.getEditableText().delete(selected - 1, selected);
        }
    }

    /**
     * 显示语音图标按钮
     */
    public void showTextInputMode() {

        //有文本内容时，显示发送按钮
        if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
            // Uses the same rule as sendTextMessage: the send button shows only while the field
            // holds text, otherwise the more button shows.
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }

        voiceButton.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);
        emotionButton.setImageResource(R.drawable.chatting_biaoqing_btn_enable);
        inputEditText.requestFocus();
        emoticonContainer.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.GONE);
    }

    /**
     * 切换到语音输入模式
     */
    public void showVoiceInputMode() {
        // Hides the text field and both the send and more buttons; keyboardButton is the way back
        // through showTextInputMode.
        keyboardButton.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);
        hideKeyboard();
        inputLayout.setVisibility(View.GONE);
        emoticonContainer.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.GONE);
    }

    /**
     * Runs press-and-hold voice recording. Down starts recording, moving above the button's top
     * edge marks the clip for cancelling, and releasing either discards it or sends it.
     */
    class RecordTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returns before pressing the view or taking the wake lock, so nothing has to
                    // be undone.
                    if (!DateUtils2.isSdCardMounted()) {
                        Toast.makeText(ChatActivity.this, R.string.chat_send_voice_need_sdcard, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        wakeLock.acquire();
                        // Stops any voice message that is playing, so playback and recording never
                        // run at the same time.
                        if (VoicePlayer.playing) {
                            VoicePlayer.currentPlayer.stopPlayback();
                        }
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        // Records under the conversation's user name.
                        voiceRecorder.startRecording(null, conversation.getUserName(), getApplicationContext());
                        handled = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        if (voiceRecorder != null) {
                            voiceRecorder.discardRecording();
                        }
                        recordingContainer.setVisibility(View.INVISIBLE);
                        Toast.makeText(ChatActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    handled = true;
                    // Event coordinates are relative to the record button, so a negative y means
                    // the finger is above its top edge.
                    if (event.getY() < 0) {
                        recordingHint.setText(getString(R.string.release_to_cancel));
                        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    // Uses the same y test as ACTION_MOVE, so the outcome always matches the hint
                    // last shown.
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        voiceRecorder.discardRecording();
                    } else {
                        // stop recording and send voice file
                        int recordLength = voiceRecorder.stopRecoding();
                        // A positive length sends the file. -1011 shows the no-permission toast,
                        // and any other value of zero or below shows the too-short toast.
                        if (recordLength > 0) {
                            sendVoiceMessage(voiceRecorder.getVoiceFilePath(), recordLength);
                        } else if (recordLength == -1011) {
                            Toast.makeText(getApplicationContext(), R.string.chat_have_no_permission_of_record, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.chat_record_time_too_small, Toast.LENGTH_SHORT).show();
                        }
                    }
                    handled = true;
                    break;

                default:
                    // Any other action, such as ACTION_CANCEL, hides the overlay and discards the
                    // recording.
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (voiceRecorder != null) {
                        voiceRecorder.discardRecording();
                    }
                    break;
            }
            return handled;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PhotoPicker sees every result first; only results it does not consume are checked here.
        // These branches test resultCode, not requestCode: 7 or 112 finish with RESULT_OK, and
        // 1000 finishes without setting a result.
        if (!moreActionHelper.onActivityResult(requestCode, resultCode, data)) {
            if (resultCode == 7 || resultCode == 112) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == 1000) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_voice://语音按钮（转换输入模式））
                showVoiceInputMode();
                break;

            case R.id.et_sendmessage://文本输入框
                // Tapping the text field closes the emoticon panel and restores its icon before
                // the delayed scroll.
                emotionButton.setImageResource(R.drawable.chatting_biaoqing_btn_enable);
                emoticonContainer.setVisibility(View.GONE);
                scrollToBottom(500);
                break;

            case R.id.btn_emotion://表情按钮
                // Toggles the panel. When it is open, it is closed and a Timer task runs
                // ShowKeyboardTask after 200 ms. When it is closed, the keyboard is hidden first
                // and ShowChatBarRunnable is posted 200 ms later.
                if (emoticonContainer.getVisibility() == View.VISIBLE) {//表情框已经显示
                    emotionButton.setImageResource(R.drawable.chatting_biaoqing_btn_enable);
                    emoticonContainer.setVisibility(View.GONE);
                    new Timer().schedule(new ShowKeyboardTask(this), 200);
                } else {
                    emotionButton.setImageResource(R.drawable.chatting_setmode_keyboard_btn_pressed);
                    hideKeyboard();
                    emoticonContainer.postDelayed(new ShowChatBarRunnable(this), 200);
                }
                scrollToBottom(300);
                break;

            case R.id.btn_more://更多按钮
                // Opens the image source dialog and always hides the emoticon panel; if the panel
                // was open, the keyboard is also hidden and the panel icon reset.
                moreActionHelper.showSourceDialog(R.string.send_img);
                if (emoticonContainer.getVisibility() == View.VISIBLE) {
                    hideKeyboard();
                    emoticonContainer.setVisibility(View.GONE);
                    emotionButton.setImageResource(R.drawable.chatting_biaoqing_btn_enable);
                } else {
                    emoticonContainer.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_keyboard:
                showTextInputMode();
                break;

            case R.id.btn_send:
                sendTextMessage(inputEditText.getText().toString());
                break;

            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Intent intent = getIntent();
        chatUid = intent.getStringExtra("chatUid");
        // With no id, the layout is shown but nothing is wired: no adapter, input bar, receivers
        // or EventBus subscription.
        if (TextUtils.isEmpty(chatUid)) {
            return;
        }

        conversation = EMChatManager.getInstance().getConversation(chatUid);
        if (conversation == null) {
            return;
        }
        // An explicit "isGroup" extra takes priority over what the conversation reports.
        if(intent.hasExtra("isGroup"))
            isGroupChat = intent.getBooleanExtra("isGroup" , false);
        else
        isGroupChat = conversation.isGroup();

        if (Build.VERSION.SDK_INT > 11) {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        } else {
            legacyClipboardManager = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }

        networkHint = findViewById(R.id.network_hint);

        // Order matters: isGroupChat must be set before initMessageList picks the adapter, and
        // initMessageList must find messageList before initInputBar attaches a touch listener to
        // it.
        initMessageList();
        initInputBar(savedInstanceState);
        registerMessageReceivers();

        // Registers for onEventMainThread only when not already subscribed, so the same subscriber
        // is never registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initMessageList() {
        refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        messageList = (ListView) findViewById(R.id.list);

        UserSettings userSettings = UserSettings.getInstance();
        // Builds the local user from UserSettings; sendMessage copies its name and avatars into
        // every outgoing message.
        selfUser = new MsgUser(String.valueOf(userSettings.getUserId()));
        selfUser.setUsername(userSettings.getUsername());
        selfUser.setSmallAvatar(userSettings.getMsgAvatar());
        selfUser.setAvatar(userSettings.getMsgAvatar());

        if (isGroupChat) {
            // Group chats get a SingleUserFilter built with an empty string and no header.
            // One-to-one chats get a header row and a ChatMessageAdapter that knows both users.
            adapter = new SingleUserFilter(this, "");
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View header = inflater.inflate(R.layout.chat_header, messageList, false);
            // The header is added before setAdapter, which older ListView versions require.
            messageList.addHeaderView(header);

            peerUser = new MsgUser(conversation.getUserName());
            adapter = new ChatMessageAdapter(this, peerUser, selfUser);
        }

        messageList.setAdapter(adapter);

        // Shows the messages the conversation holds right now; older history comes in through
        // onRefresh.
        adapter.addMessages(conversation.getAllMessages());
        scrollToBottom(0);

        // Passes the conversation to UserCache together with a UserInfoCallback that refers back
        // to this activity.
        UserCache.getInstance().loadUserFromConversation(conversation, new UserInfoCallback(this));

        adapter.setListener(new MessageMenuHandler(this));
    }

    private void registerMessageReceivers() {
        //新消息广播
        IntentFilter newMessageFilter = new IntentFilter(EMChatManager.getInstance()
                .getNewMessageBroadcastAction());
        // All three receivers use priority 5. onDestroy unregisters them only when conversation is
        // non-null, which matches the only path that reaches this method.
        newMessageFilter.setPriority(5);
        registerReceiver(newMessageReceiver, newMessageFilter);
        //送达回执广播
        IntentFilter cmdMessageFilter = new IntentFilter(EMChatManager
                .getInstance().getDeliveryAckMessageBroadcastAction());
        cmdMessageFilter.setPriority(5);
        registerReceiver(deliveryAckReceiver, cmdMessageFilter);

        //注册一个ack回执消息的BroadcastReceiver
        IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance()
                .getAckMessageBroadcastAction());
        ackMessageIntentFilter.setPriority(5);
        registerReceiver(ackReceiver, ackMessageIntentFilter);
    }

    private void initInputBar(Bundle bundle) {
        View bottomBar = findViewById(R.id.bar_bottom);
        // Hides the whole bottom bar when there is no chat id.
        if (TextUtils.isEmpty(chatUid)) {
            bottomBar.setVisibility(View.GONE);
            return;
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }

        inputLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
        inputEditText= (PasteEditText) findViewById(R.id.et_sendmessage);

        emotionButton = (ImageView) findViewById(R.id.btn_emotion);
        keyboardButton = findViewById(R.id.btn_keyboard);
        voiceButton = findViewById(R.id.btn_voice);
        recordButton = findViewById(R.id.btn_record);

        sendButton = findViewById(R.id.btn_send);
        moreButton= (Button) findViewById(R.id.btn_more);

        initEmoticonPanel();

        recordingContainer = findViewById(R.id.recording_container);
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        // The recorder reports through voiceHandler.
        voiceRecorder = new VoiceRecorder(voiceHandler);

        recordButton.setOnTouchListener(new RecordTouchListener());

        inputEditText.addTextChangedListener(new InputTextWatcher(this));
        inputEditText.requestFocus();

        inputEditText.setOnClickListener(this);
        emotionButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);

        moreButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        messageList.setOnTouchListener(new ChatEmojiTouchListener(this));

        ChatPhotoPathListener listener = new ChatPhotoPathListener(this);
        // Rebuilds PhotoPicker from the bundle that onSaveInstanceState stored under
        // PhotoPicker.TAG, so its saved state survives recreation. Otherwise it starts fresh with
        // 0, 0.
        if (bundle != null) {
            if (bundle.getBundle(PhotoPicker.TAG) != null) {
                moreActionHelper = new PhotoPicker(bundle.getBundle(PhotoPicker.TAG), this, listener);
            } else {
                moreActionHelper = new PhotoPicker(this, 0, 0, listener);
            }
        } else {
            moreActionHelper = new PhotoPicker(this, 0, 0, listener);
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while recording.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
    }

    private void initEmoticonPanel() {
        emoticonContainer = findViewById(R.id.emoticon_container);
        RadioGroup dynamicGroup = (RadioGroup) findViewById(R.id.emoticon_group);
        // Tabs are filled before the listener is attached; checking the default tab afterwards
        // makes the listener run for it.
        populateEmoticonGroups(dynamicGroup);
        dynamicGroup.setOnCheckedChangeListener(new EmoticonTabCheckListener(this));
        ((RadioButton) findViewById(R.id.emoticon_default)).setChecked(true);

        findViewById(R.id.add_emoticon).setOnClickListener(new OpenEmoticonStoreListener(this));
    }

    private void populateEmoticonGroups(RadioGroup container) {
        // Expects the group to hold the default tab at index 0. It keeps that tab and removes the
        // rest, so rebuilding from onEventMainThread never duplicates tabs.
        container.removeViews(1, container.getChildCount() - 1);
        List<EmoticonPackage> packages = EmoticonManager.getInstance().getPackages();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < packages.size(); i++) {
            EmoticonPackage ep = packages.get(i);
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.emoticon_group_icon, container, false);
            // Each package's button id is its index in the packages list, 0 to size - 1.
            rb.setId(i);

            StateListDrawable iconDrawable = new StateListDrawable();
            // decodeFile returns null for a missing or unreadable file; that state is then
            // skipped, and the button may show no icon.
            Bitmap selected = BitmapFactory.decodeFile(StorageUtils.getEmoticonFilePath(ep.getSelectedId()));
            if (selected != null) {
                // Marking the bitmaps as xxhdpi makes them scale like xxhdpi resources instead of
                // being drawn at their raw pixel size.
                selected.setDensity(DisplayMetrics.DENSITY_XXHIGH);
                BitmapDrawable selectedDrawable = new BitmapDrawable(getResources(), selected);
                iconDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
                iconDrawable.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
            }

            Bitmap normal = BitmapFactory.decodeFile(StorageUtils.getEmoticonFilePath(ep.getNormalId()));
            if (normal != null) {
                normal.setDensity(DisplayMetrics.DENSITY_XXHIGH);
                BitmapDrawable normalDrawable = new BitmapDrawable(getResources(), normal);
                // The empty state set matches every state, and StateListDrawable picks the first
                // matching entry, so this fallback must be added after the pressed and checked
                // entries.
                iconDrawable.addState(new int[]{}, normalDrawable);
            }

            rb.setButtonDrawable(iconDrawable);
            container.addView(rb);
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage(EMMessage message) {
        // The receipt is the conversation's user name, which is the group id in group chats. The
        // three attributes carry the sender's name and avatars inside every outgoing message.
        message.setChatType(isGroupChat ? ChatType.GroupChat : ChatType.Chat);
        message.setReceipt(conversation.getUserName());
        message.setAttribute("username", selfUser.getUsername());
        message.setAttribute("avatar", selfUser.getAvatar());
        message.setAttribute("small_avatar" , selfUser.getSmallAvatar());

        // 添加消息到conversation
        conversation.addMessage(message);
        // 刷新ui
        adapter.add(message);
        scrollToBottom(0);
    }

    private void sendEmoticonMessage(String name, String url, String desc) {
        // Sent as a text message whose body is the emoticon description. extType "emoticon", the
        // dynamic id as "filename", and the url mark it as an emoticon.
        EMMessage message = EMMessage.createSendMessage(Type.TXT);
        TextMessageBody body = new TextMessageBody(desc);
        message.addBody(body);
        message.setAttribute("extType", "emoticon");
        message.setAttribute("filename", name);
        message.setAttribute("url", url);
        sendMessage(message);
    }

    /**
     * 发送语音消息
     *
     * @param filePath
     * @param length
     */
    private void sendVoiceMessage(String filePath, int length) {
        // When the recorded file does not exist, nothing is sent and no result is set.
        File file = new File(filePath);
        if (file.exists()) {
            EMMessage message = EMMessage.createSendMessage(Type.VOICE);

            VoiceMessageBody voiceMessageBody = new VoiceMessageBody(file, length);
            message.addBody(voiceMessageBody);
            sendMessage(message);
            // RESULT_OK tells the opener that a message was sent.
            setResult(RESULT_OK);
        }
    }


    /**
     * 发送图片消息
     *
     * @param imagePath
     */
    void sendImageMessage(String imagePath) {
        EMMessage message = EMMessage.createSendMessage(Type.IMAGE);
        // The suffix test is case-sensitive: "a.gif" sets the ".gif" attribute to true, but
        // "a.GIF" sets it to false.
        if (imagePath.endsWith(".gif"))
            message.setAttribute(".gif", true);
        else
            message.setAttribute(".gif", false);

        ImageMessageBody body = new ImageMessageBody(new File(imagePath));
        message.addBody(body);
        sendMessage(message);
        setResult(RESULT_OK);

    }

    /**
     * 发送文本消息
     *
     * @param content message content
     */
    private void sendTextMessage(String content) {
        // Trims before checking, so " hi " is sent as "hi". Whitespace-only input is ignored and
        // stays in the field.
        content = content.trim();
        if (content.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(Type.TXT);
            TextMessageBody txtBody = new TextMessageBody(content);

            message.addBody(txtBody);
            sendMessage(message);
            inputEditText.setText("");
            // Clearing the field returns the bar to the empty state, where the more button
            // replaces the send button.
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // 拉到顶端才去加载
        new LoadChatHistoryTask(this).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu when there is no chat.
        if (TextUtils.isEmpty(chatUid)) {
            return false;
        }

        if (isGroupChat) {
            getMenuInflater().inflate(R.menu.message_detail_group, menu);
        } else {
            getMenuInflater().inflate(R.menu.message_detail, menu);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetClient.initClient(this);

        //取消注册消息广播接收
        if (conversation != null) {
            unregisterReceiver(newMessageReceiver);
            unregisterReceiver(deliveryAckReceiver);
            unregisterReceiver(ackReceiver);
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Any NameHolder event posted on EventBus rebuilds the emoticon tabs on the main thread.
     */
    public void onEventMainThread(NameHolder dynamic) {
        RadioGroup dynamicGroup = (RadioGroup) findViewById(R.id.emoticon_group);
        populateEmoticonGroups(dynamicGroup);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        switch (item.getItemId()) {

            case R.id.menu_profile:
                Intent intent = new Intent(this, ProfileActivity.class);
                // Long.valueOf needs a numeric chatUid. Avatar and name are added only in
                // one-to-one chats, where peerUser exists.
                intent.putExtra("uid", Long.valueOf(chatUid));
                if (peerUser != null) {
                    intent.putExtra("avatar", peerUser.getAvatar());
                    intent.putExtra("username", peerUser.getUsername());
                }
                openProfile(intent);
                break;

            case R.id.menu_clear_msgs:
                // Cancel and OK each get a listener that holds this dialog.
                final BeautyDialog dialog = new BeautyDialog(this, 2);
                Resources resources = getResources();
                String clearAll = resources.getString(R.string.del_all_msg);
                dialog.setMessage(clearAll);

                String cancel = resources.getString(R.string.cancel);
                dialog.setNegativeButton(cancel, new ChatDialogNegativeListener(this, dialog));

                String ok = resources.getString(R.string.ok);
                dialog.setPositiveButton(ok, new ClearConversationListener(this, dialog));

                dialog.show();
                break;

            case R.id.menu_group:
                Intent gIntent = new Intent(this, GroupSettingActivity.class);
                GroupItemInfo groupItemInfo = new GroupItemInfo();
                // The conversation's user name serves as both the SDK group id and the item id.
                // peerUser is set only for one-to-one chats, so in a group chat the group name
                // stays unset.
                groupItemInfo.setEmGroupId(conversation.getUserName());
                groupItemInfo.setId(conversation.getUserName());
                if (peerUser != null) {
                    groupItemInfo.setGroupName(peerUser.getUsername());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("group_info", groupItemInfo);
                gIntent.putExtras(bundle);
                gIntent.putExtra("type", "easemob");
                // Request 1000; a returned resultCode of 1000 makes onActivityResult finish this
                // screen.
                startActivityForResult(gIntent, 1000);
                break;

            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (conversation != null) {
            // Leaving the screen resets the conversation's unread count.
            conversation.resetUnsetMsgCount();
        }

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (VoicePlayer.playing && VoicePlayer.currentPlayer != null) {
            VoicePlayer.currentPlayer.stopPlayback();
        }

        // A recording cut off by pausing is stopped and then discarded, so it is never sent.
        if (voiceRecorder != null && voiceRecorder.isRecording()) {
            voiceRecorder.stopRecoding();
            voiceRecorder.discardRecording();
            if (recordingContainer != null) {
                recordingContainer.setVisibility(View.INVISIBLE);
            }
        }

        // The connection listener is active only while the screen is in the foreground; onResume
        // adds it back.
        EMChatManager.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        EMChatManager.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (moreActionHelper != null) {
            // Saves PhotoPicker state under the key that initInputBar reads back when the activity
            // is recreated.
            outState.putBundle(PhotoPicker.TAG, moreActionHelper.saveState());
        }
        super.onSaveInstanceState(outState);
    }
}
