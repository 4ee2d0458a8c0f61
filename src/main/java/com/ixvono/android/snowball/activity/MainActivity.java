/*
 * Hosts the four main tabs and keeps the chat connection, unread badge and first-time message sync
 * running behind them. Checking a tab radio button runs onCheckedChanged, which creates that tab's
 * fragment once and hands it to switchTab/showFragment, where it is shown and the previous one
 * hidden. At startup, initViews logs in to the chat service and checks the first tab. loadChatData
 * then loads local conversations and either starts a MessageSyncer or posts messages 1 and 2 to
 * messageHandler. A completed sync posts the same two messages. The unread count is computed on
 * the thread pool and reaches the badge on the UI thread through updateUnreadCount.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.xf.android.widget.BeautyDialog;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.account.LoginActivity;
import com.ixvono.android.snowball.activity.date.BaseFragment;
import com.ixvono.android.snowball.activity.date.ConversationListFragment;
import com.ixvono.android.snowball.activity.date.DiscoveryFragment;
import com.ixvono.android.snowball.activity.date.MineFragment;
import com.ixvono.android.snowball.activity.date.NearbyFragment;
import com.ixvono.android.snowball.analytics.EventLogger;
import com.ixvono.android.snowball.biz.service.AccountService;
import com.ixvono.android.snowball.biz.service.MessageService;
import com.ixvono.android.snowball.biz.service.impl.AccountServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.MessageServiceImpl;
import com.ixvono.android.snowball.cache.AsyncKeyValueStore;
import com.ixvono.android.snowball.event.PairHolder;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.processer.ZankService;
import com.ixvono.android.snowball.utils.LocationHelper;
import com.ixvono.android.snowball.utils.LogUtils;
import com.ixvono.android.snowball.utils.Md5Util;
import com.baidu.android.benben.util.ScreenUtils;
import com.ixvono.android.snowball.utils.StorageUtils;
import com.ixvono.android.snowball.utils.ThreadPoolManager;
import com.ixvono.android.snowball.utils.UpdateChecker;
import com.ixvono.android.snowball.utils.UserSettings;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main screen tabs: nearby, discovery, message and my
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public RadioGroup tabGroup;
    boolean started = false;
    boolean menuOpen;
    protected LinearLayout menuLayout;
    private long lastBackPressTime;
    long lastClickTime;
    /**
     * Last checked main tab id; saved in onSaveInstanceState and read back in onCreate so the same
     * tab stays selected after the activity is recreated.
     */
    int selectedRadioId = R.id.rb_near_people;
    private MineFragment mineFragment;
    ConversationListFragment conversationFragment;
    private DiscoveryFragment discoveryFragment;
    private BaseFragment currentFragment;
    private boolean destroyed;
    public RadioButton nearPeopleButton;
    public RadioButton discoveryButton;
    public RadioButton msgButton;
    public RadioButton myButton;
    private boolean conflictShown = false;
    private UpdateChecker uploader;
    TextView messageCountText;
    private View messageCountLayout;
    public View notificationLayout;
    AccountService accountService;
    MessageService messageService;
    NearbyFragment nearFragment;
    Long lastSyncTime = 0L;
    /**
     * Screen width in pixels, written in onCreate; static, so every instance overwrites the same
     * value.
     */
    public static int screenWidth;

    public MainActivity() {
        super();
    }


    /**
     * 显示声音打开提示
     */
    private void showSoundTipDialog() {

        final BeautyDialog dialog = new BeautyDialog(this, 2);
        Resources res = getResources();
        dialog.setMessage(res.getString(R.string.tip_open_sond));

        dialog.setPositiveButton(res.getString(R.string.ok_kown),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });

        // The negative button here is the one that turns message notification back on, while the
        // positive button only dismisses.
        dialog.setNegativeButton(res.getString(R.string.ok_go), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserSettings.getInstance().setKeyMsgNotification(true);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    protected void findViews() {
        tabGroup = (RadioGroup) findViewById(R.id.radioMenu);
        nearPeopleButton = (RadioButton) findViewById(R.id.rb_near_people);
        discoveryButton = (RadioButton) findViewById(R.id.rb_discovery);
        msgButton = (RadioButton) findViewById(R.id.rb_msg);
        myButton = (RadioButton) findViewById(R.id.rb_my);
        messageCountText = (TextView) findViewById(R.id.msgCount);
        messageCountLayout = (View) findViewById(R.id.msgCountLayout);
        menuLayout = (LinearLayout) findViewById(R.id.menus);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        BaseFragment baseFragment = null;
        String tag = "";
        // Each main tab's fragment is created lazily and cached in its field, and the tag is the
        // tab's radio id as text, so showFragment can find the same fragment by tag after the
        // activity is recreated.
        switch (checkedId) {
            case R.id.rb_near_people:
                if (nearFragment == null) {
                    nearFragment = new NearbyFragment();
                }
                baseFragment = nearFragment;
                // Only the nearby tab goes through showMenu; the other tabs set their title with
                // showMessageRes.
                showMenu(this);
                tag = String.valueOf(R.id.rb_near_people);
                EventLogger.logEvent(this, "main_tab_nearby");
                break;
            case R.id.rb_discovery:
                if (discoveryFragment == null) {
                    discoveryFragment = new DiscoveryFragment();
                }
                baseFragment = discoveryFragment;
                tag = String.valueOf(R.id.rb_discovery);
                showMessageRes(R.string.tab_discovery);
                getSupportActionBar().setTitle(R.string.tab_discovery);
                EventLogger.logEvent(this, "main_tab_discover");
                break;
            case R.id.rb_msg:
                if (conversationFragment == null) {
                    conversationFragment = new ConversationListFragment();
                }
                baseFragment = conversationFragment;
                tag = String.valueOf(R.id.rb_msg);
                // 有未读消息时弹出一次声音提醒提示
                if (UserSettings.getInstance().isKeyMsgNotification() && EMChatManager.getInstance().getUnreadMsgsCount() > 0) {
                    showSoundTipDialog();
                    UserSettings.getInstance().setKeyMsgNotification(false);
                }

                showMessageRes(R.string.tab_message);
                EventLogger.logEvent(this, "main_tab_message");
                break;
            case R.id.rb_my:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                baseFragment = mineFragment;
                tag = String.valueOf(R.id.rb_my);

                showMessageRes(R.string.tab_settings);
                EventLogger.logEvent(this, "main_tab_mine");
                break;
            // The two nearby sub-options only move the indicator and return early, so
            // selectedRadioId, the shown fragment and the nearby fragment's onTabChecked are left
            // untouched.
            case R.id.rdb_nearby_nearby:

            case R.id.rdb_nearby_map:
                animateIndicatorTo(group, checkedId);
                return;
            default:
                // An unknown id leaves baseFragment null, and switchTab then hides the current
                // fragment without showing another.
                break;
        }

        // The nearby fragment is told about every main tab change, not just its own, whenever it
        // exists.
        if (nearFragment != null) {
            nearFragment.onTabChecked(checkedId);
        }

        selectedRadioId = checkedId;
        switchTab(baseFragment, tag);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        UserSettings settings = UserSettings.getInstance();

        // The input lock is armed before super.onCreate, so it is already set by the time the base
        // activity and any screen behind it start.
        if (settings.isLockChecked())//启动的时候打开输入锁
        {
            settings.setInputLock(true);
        }

        super.onCreate(savedInstanceState);
        startZankIfDue();
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        destroyed = false;
        setContentView(getLayoutId());
        findViews();
        initViews();
        accountService = new AccountServiceImpl(this);
        messageService = new MessageServiceImpl(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        LogUtils.info("Width = " + screenWidth);

        // On recreation the fragment manager still holds the old fragments; they are put back into
        // the fields, and every one that is not the saved tab is hidden so only one tab stays
        // visible.
        if (savedInstanceState != null) {
            selectedRadioId = savedInstanceState.getInt("curSelectRadioId");
            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            if (fragments != null && !fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof NearbyFragment) {
                        nearFragment = (NearbyFragment) fragment;
                        if (selectedRadioId != R.id.rb_near_people) {
                            setActivityHandler(nearFragment);
                        }
                    } else if (fragment instanceof DiscoveryFragment) {
                        discoveryFragment = (DiscoveryFragment) fragment;
                        if (selectedRadioId != R.id.rb_discovery) {
                            setActivityHandler(discoveryFragment);
                        }
                    } else if (fragment instanceof ConversationListFragment) {

                        conversationFragment = (ConversationListFragment) fragment;
                        if (selectedRadioId != R.id.rb_msg) {
                            setActivityHandler(conversationFragment);
                        }
                    } else if (fragment instanceof MineFragment) {

                        mineFragment = (MineFragment) fragment;
                        if (selectedRadioId != R.id.rb_my) {
                            setActivityHandler(mineFragment);
                        }
                    }
                }
            }
        }

        if (LocationHelper.getInstance().isLocationEnabled(this)) {
            SnowballApplication.getInstance().startLocation();
        }
        // The show-discovery flag is consumed here, so the delayed switch to the discovery tab
        // happens on one launch only.
        if (UserSettings.getInstance().isNeedShowCircleInHere()) {
            postDelayedStart();
            UserSettings.getInstance().setNeedShowCircleInHere(false);
        }
        initUploader(false);
    }

    private void postDelayedStart() {
        // After 500 ms a fresh DiscoveryFragment replaces any cached one, so the check below shows
        // that new instance through onCheckedChanged.
        discoveryButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                discoveryFragment = new DiscoveryFragment();
                // Checking the tab shows the fragment (onCheckedChanged); switching here too added it twice.
                discoveryButton.setChecked(true);
                showMessageRes(R.string.tab_discovery);
                getSupportActionBar().setTitle(R.string.tab_discovery);
            }
        }, 500);
    }

    /**
     * 赞服务 每一周更新一下自己的赞
     */
    private void startZankIfDue() {
        long time = AsyncKeyValueStore.getInstance().getLong("zzccxx_savedTime");

        // Elapsed time is turned into seconds; 604800 seconds is seven days. A stored value of 0
        // always starts the service, for example on the first launch.
        long cha = System.currentTimeMillis() - time;
        cha = cha / 1000;
        if (time == 0 || (cha > 604800L)) {
            Intent zzccxxIntent = new Intent(this, ZankService.class);
            zzccxxIntent.putExtra("zank_id", String.valueOf(UserSettings.getInstance().getUserId()));
            startService(zzccxxIntent);
            AsyncKeyValueStore.getInstance().put("zzccxx", "zzccxx", 604800L);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        destroyed = true;

        // Any exception ends this block silently, so a failing first unregister also skips the
        // second one and the mine fragment's onDestroy.
        try {
            unregisterReceiver(messageReceiver);
            unregisterReceiver(connectReceiver);
            if (mineFragment != null) {
                mineFragment.onDestroy();
            }
        } catch (Exception e) {
        }

        NetClient.initClient(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long time = System.currentTimeMillis();
                // Back presses more than 4000 ms apart only close the menu or show the toast and
                // store the time; a second press within 4000 ms exits. For example, a press at 0 s
                // shows the toast, one at 3 s exits, and one at 5 s shows the toast again. Closing
                // the menu does not store the time, and the first press always passes the check
                // because the stored time starts at 0.
                if (time - lastBackPressTime > 4000L) {
                    if (menuOpen) {
                        toggleMenu();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.once_again_to_exit),
                                Toast.LENGTH_SHORT).show();
                        lastBackPressTime = System.currentTimeMillis();
                    }
                } else {
                    //快速点击两次以下，即退出
                    SnowballApplication.getInstance().exit(false, true);
                    finish();

                }
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }

        return flag;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean flag = intent.getBooleanExtra("conflict", false);
        // conflictShown is set when the dialog opens and is not cleared anywhere in this class, so
        // a repeated conflict intent shows no second dialog.
        if (flag && !conflictShown) {
            showConflictDialog();
        }

        String msgkey = intent.getStringExtra("check");
        // Any non-null "check" extra switches to the message tab; the extra's value is not read.
        if (msgkey != null) {
            msgButton.setChecked(true);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every notification posted by the app is cleared whenever this screen comes back to the
        // foreground.
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancelAll();
        // messages read in a chat opened from here no longer count on the tab
        refresh(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("curSelectRadioId", selectedRadioId);
        super.onSaveInstanceState(outState);
    }

    private void showConflictDialog() {
        conflictShown = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.offline_notify);
        builder.setMessage(R.string.connect_conflict);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });

        // The dialog cannot be cancelled, so its OK button, which finishes this screen and opens
        // login, is the only way out.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 加载本地会话和群组，未同步过聊天数据时开始同步
     */
    final void loadChatData() {
        // Local groups and conversations are loaded before the sync decision, because
        // syncUserMessages skips any user whose conversation is already in the loaded map.
        EMChatManager chatManager = EMChatManager.getInstance();
        EMGroupManager groupManager = EMGroupManager.getInstance();


        groupManager.loadAllGroups();


        // 获取本地数据
        chatManager.loadAllConversations();
        // 异步获取当前用户的群组列表
        groupManager.asyncGetGroupsFromServer(new MainGroupsCallback(this));

        if (!UserSettings.getInstance().isMsgSynced()) {
            //你当前缺少聊天数据，开始同步
            startMessageSync();
        } else {
            // These are the same two delayed messages that onSyncProgress posts when a sync ends,
            // so both paths finish the same way.
            messageHandler.sendEmptyMessageDelayed(1, 500);
            messageHandler.sendEmptyMessageDelayed(2, 800);
        }
    }

    class IncomingMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Aborting stops an ordered broadcast from reaching lower-priority receivers, so this
            // screen alone handles the new message.
            abortBroadcast();
            messageHandler.sendEmptyMessage(1);
        }
    }

    IncomingMessageReceiver messageReceiver;
    BroadcastReceiver connectReceiver = new MainNewMessageReceiver(this);
    Handler messageHandler = new MainMessageHandler(this);

    boolean syncing = false;

    /**
     * Runs one full message sync. Saving of fetched messages and progress counting both run on a
     * private HandlerThread, so the counters are changed from that one thread only. Per-user
     * fetches run on a pool of 10 threads, and each user reports back to the handler with 1 when
     * its messages were saved, 2 for another outcome, or 3 when it was skipped.
     */
    class MessageSyncer implements Runnable {
        final MainActivity activity = MainActivity.this;
        int totalConversations;
        int processedCount;
        int succeededCount;
        int skippedCount;
        long syncedMessageCount;
        Handler handler;
        Map<String, Boolean> syncingUsers;
        private long syncStartTime;
        private ExecutorService executor;

        public MessageSyncer() {
            // A new HandlerThread and pool are created for every MessageSyncer, and neither is
            // stopped in the code shown.
            HandlerThread t = new HandlerThread("SaveMessageThread");
            t.start();
            handler = new SaveMessageHandler(t.getLooper());

            syncingUsers = new ConcurrentHashMap<String, Boolean>();
            executor = Executors.newFixedThreadPool(10);
        }

        @Override
        public void run() {
            syncAllMessages();
        }

        class SaveMessageHandler extends Handler {
            public SaveMessageHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Case 1 falls through on purpose: after the messages are saved,
                    // onSyncProgress(1) counts them as a success. The loop saves them from the
                    // last element back to the first.
                    case 1:
                        @SuppressWarnings("unchecked")
                        List<EMMessage> messages = (List<EMMessage>) msg.obj;
                        syncedMessageCount += messages.size();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            EMMessage message = messages.get(i);
                            EMChatManager.getInstance().saveMessage(message);
                        }

                    case 2:
                    case 3:
                        onSyncProgress(msg.what);
                        break;
                    default:
                        break;
                }
            }

        }

        private void syncAllMessages() {
            LogUtils.debug("syncMsg begin");
            syncing = true;
            syncStartTime = System.currentTimeMillis();
            // A (0, 0) progress event tells listeners that a sync has begun before any totals are
            // known.
            de.greenrobot.event.EventBus.getDefault().post(new PairHolder(0, 0));
            String hxid = String.valueOf(UserSettings.getInstance().getUserId());
            // Runs on the UI thread, because startMessageSync posts this runnable with
            // runOnUiThread.
            new MessageServiceImpl(MainActivity.this).syncMsg(hxid, null, new MainSyncListener(this));
        }

        private void onSyncProgress(int resultType) {
            // After onDestroy, progress is dropped, so the sync neither finishes nor sets the
            // synced flag.
            if (destroyed) {
                return;
            }
            switch (resultType) {
                case 1:
                    succeededCount++;
                    break;
                case 3:
                    skippedCount++;
                    break;
                default:
                    break;
            }
            processedCount++;
            de.greenrobot.event.EventBus.getDefault()
                    .post(new PairHolder(totalConversations, processedCount));

            // The sync ends once every conversation has reported. If totalConversations is still
            // 0, the first report ends it.
            if (processedCount >= totalConversations) {
                int failed = (totalConversations - skippedCount - succeededCount);
                LogUtils.debug(
                        "syncMsg finished.\n succeed conversations: "
                                + succeededCount
                                + "\n skipped conversations: "
                                + skippedCount
                                + "\n failed conversations: " + failed
                                + "\n all conversations: "
                                + totalConversations
                                + "\n synced messages: "
                                + syncedMessageCount
                                + "\n time: "
                                + (System.currentTimeMillis() - syncStartTime)
                                + " ms"

                );
                // The sync counts as done when at least 95% of conversations succeeded or were
                // skipped. With 100 conversations, 95 is enough but 94 is not, and loadChatData
                // will then start a new sync on its next run.
                if ((succeededCount + skippedCount) >= processedCount * 0.95) {
                    UserSettings.getInstance().setMsgSynced(true);
                }
                // syncing is cleared on both paths, so isSyncing turns false even when the synced
                // flag stays unset.
                syncing = false;

                messageHandler.sendEmptyMessageDelayed(1, 500);
                messageHandler.sendEmptyMessageDelayed(2, 800);
            }

        }

        final void syncUserMessages(final String uid, final String userId) {
            // A user with a local conversation counts as already synced and reports 3 without any
            // network work.
            if (EMChatManager.getInstance().getAllConversations().containsKey(userId)) {
                // 已经同步过消息，直接跳过
                handler.sendEmptyMessage(3);
            } else {
                syncingUsers.put(userId, true);
                LogUtils.debug("syncMsgByUser[" + userId + "] begin");

                executor.submit(new MainSyncUserRunnable(this, uid, userId));
            }
        }
    }

    /**
     * 消息同步
     */
    public void startMessageSync() {

        runOnUiThread(new MessageSyncer());
    }

    protected void initViews() {
        SnowballApplication.getInstance().setMainStarted(true);
        messageHandler.postDelayed(new MainRefreshRunnable(this), 5000);
        loginEasemob();
        tabGroup.setOnCheckedChangeListener(this);
        if ("notification".equals(getIntent().getStringExtra("form"))) {
            msgButton.setChecked(true);
        } else {
            nearPeopleButton.setChecked(true);
        }
        nearPeopleButton.setOnClickListener(new MainNearPeopleClickListener(this));
        adjustIndicatorPadding();
    }

    /**
     * Last target x of the indicator, used as the start of the next animation.
     */
    private int indicatorX = 0;

    private void animateIndicatorTo(RadioGroup nearGroup, int radioButtonId) {
        View positionRadioButton = nearGroup.findViewById(radioButtonId);
        int x = 0;
        int[] position = new int[2];
        Log.d("", "positionRadioButton x = " + position[0]);
        Log.d("", "radioGroup width = " + nearGroup.getWidth());
        nearGroup.getLocationInWindow(position);
        int spaceOfLeftArea = position[0];
        positionRadioButton.getLocationInWindow(position);
        Log.d("", "spaceOfLeftArea = " + spaceOfLeftArea);
        // Centres the indicator under the button, measured from the group's left edge. For
        // example, with the group at x=20 and a button at x=200 that is 100 wide, a 40-wide
        // indicator goes to 200-20+50-20 = 210.
        x = position[0] - spaceOfLeftArea + positionRadioButton.getWidth() / 2 - getMenuView().getWidth() / 2;

        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(getMenuView(), "x",
                new float[]{indicatorX, x}).setDuration(300L);
        animator.addListener(new MainTabSwitchListener(this, radioButtonId));
        animator.start();

        // Stored before the animation runs, so a quick second switch starts from this target
        // rather than from the indicator's current position.
        indicatorX = x;
    }

    private void adjustIndicatorPadding() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Integer arithmetic: on a 1080-pixel screen, 1080*5/8 = 675, plus the offset dimension.
        // Five eighths of the width is the middle of the third quarter.
        int padding = (int) (screenWidth * 5 / 8 + getResources().getDimension(R.dimen.indicate_text_offset));
        messageCountLayout.setPadding(padding, 0, 0, 0);
    }

    public void toggleMenu() {
        TranslateAnimation animation;
        // Opening slides the menu up from one own height below to its place, and closing does the
        // reverse. Fill-after keeps the end position, and menuOpen flips at once, so a back press
        // during the animation sees the new state.
        if (menuOpen) {
            animation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f);
            menuOpen = false;
        } else {
            animation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            menuOpen = true;
        }
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new MainAnimationListener(this));
        menuLayout.startAnimation(animation);
    }

    /**
     * 刷新未读消息数，需要时也刷新会话列表
     */
    public void refresh(boolean refreshList) {
        // The unread count is computed off the UI thread. The list is refreshed only on request
        // and only once the message fragment exists.
        ThreadPoolManager.getInstance().execute(new MainUnreadCountRunnable(this));
        if (refreshList && conversationFragment != null) {
            conversationFragment.refreshList();
        }
    }

    public boolean isSyncing() {
        return syncing;
    }


    /**
     * 显示msg总数
     *
     * @param count 总数
     */
    public void updateUnreadCount(final int count) {
        // Posts to the UI thread, so worker threads may call this.
        runOnUiThread(new MainUnreadBadgeRunnable(this, count));
    }

    /**
     * 切换tab
     */
    public void showFragment(BaseFragment baseFragment, String tag) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        if (null != ft) {
            // The tag lookup comes first, so a fragment the manager restored is reused instead of
            // the passed instance, and an instance already added is only shown, never added twice.
            BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tag);
            if (fragment == null) {
                if (!baseFragment.isAdded()) {
                    ft.add(R.id.continer, baseFragment, tag);
                } else {
                    ft.show(baseFragment);
                }
                fragment = baseFragment;
            } else {
                ft.show(fragment);
            }
            if (currentFragment != null && currentFragment != fragment) {
                ft.hide(currentFragment);
            }

            currentFragment = fragment;
            // commitAllowingStateLoss lets a tab switch after onSaveInstanceState go through
            // instead of throwing, at the cost of that change not being saved.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏指定的fragment
     *
     * @param baseFragment
     */
    public void setActivityHandler(BaseFragment baseFragment) {
        // Hides the given fragment in its own transaction; null is ignored.
        if (null != baseFragment) {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (ft != null) {
                ft.hide(baseFragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    public void switchTab(BaseFragment baseFragment, String tag) {
        if (null != baseFragment) {
            // 进来找到目标的fragment放到最上层
            showFragment(baseFragment, tag);
        } else {
            // 隐藏当前的fragment
            setActivityHandler(currentFragment);
            currentFragment = null;
        }
    }

    public void initUploader(boolean isForce) {
        String path = StorageUtils.getVersionName(this);
        // The checker is created once and reused, while startUpdate runs on every call; isForce is
        // not read.
        if (null == uploader) {
            uploader = new UpdateChecker(this, path);
        }
        uploader.startUpdate();
    }

    public void registerConnectionListener() {
        ThreadPoolManager.getInstance().execute(
                new MainConnectionRunnable(this));
    }

    public void loginEasemob() {
        long userId2 = UserSettings.getInstance().getUserId();
        // A user id of 0 means no login is attempted, so no chat data is loaded through this path.
        if (userId2 != 0) {
            if (EMChat.getInstance().isLoggedIn()) {
                LogUtils.debug("EMChat login: already logged in!");
                ThreadPoolManager.getInstance().execute(
                        new MainInitRunnable(this));
            } else {
                LogUtils.debug("EMChat login: begin to login!");
                // 调用sdk登陆方法登陆聊天服务器
                String id = String.valueOf(userId2);
                // The chat password is MD5 of (MD5 of the decimal user id followed by a fixed
                // suffix), so the same user id always logs in with the same password.
                String hpass = Md5Util.md5(Md5Util.md5(id) + "YOUR_HX_PASSWORD_SALT");
                EMChatManager.getInstance().login(id, hpass, new MainLoginCallback(this));
            }
        }
    }
}
