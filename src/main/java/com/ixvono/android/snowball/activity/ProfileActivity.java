/*
 * Shows one user's profile page: a header with avatar, summary line and counters, follow and
 * message tools, and a column of titled cards for photos, about text, basic fields, tags, circles
 * and the latest post. onCreate resolves the target uid, decides whether the page is the login
 * user's own (self) and schedules the first load. Loaded ProfileBean data is then pushed through
 * the bind methods, which create each card once and rebuild its contents on every later bind. The
 * fields profile, self, blocked and targetUid are state shared by the menu, the tool buttons and
 * the result handlers, and checkLoaded holds back actions until profile is set. Edits returned
 * from other screens arrive in onActivityResult, which rebinds the affected card and queues
 * changed fields in profileUpdates for syncProfileUpdates to send.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.xf.android.widget.BeautyDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.adapter.TagAdapter;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.bean.ProfileBean;
import com.ixvono.android.snowball.bean.TagBean;
import com.ixvono.android.snowball.bean.UserFiled;
import com.ixvono.android.snowball.biz.service.FeedService;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.FeedServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.activity.user.UserListActivity;
import com.ixvono.android.snowball.activity.user.VisitorActivity;
import com.ixvono.android.snowball.event.EmptyHolder;
import com.ixvono.android.snowball.event.StringHolder;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.ui.ObservableScrollView;
import com.ixvono.android.snowball.utils.ArrayUtils;
import com.ixvono.android.snowball.utils.CollectionUtils;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.PhotoPicker;
import com.baidu.android.benben.util.ScreenUtils;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.ixvono.android.snowball.utils.UserCache;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.utils.UserUtils;
import com.ixvono.android.snowball.widget.ScrollViewGridView;
import com.ixvono.android.snowball.widget.recycler.FixedGridLayoutManager;
import com.ixvono.android.snowball.widget.recycler.MarginDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = ProfileActivity.class.getSimpleName();
    /**
     * Header views looked up in bindSummary and bindHeader; resetHeader and applyHeaderFade
     * animate their alpha, so they must be found before either of those runs.
     */
    LinearLayout fansFollowersLayout;
    ImageView vipIcon;
    private LayoutInflater inflater;
    SimpleDraweeView avatarView;
    TextView infoText;
    RelativeLayout messageButton;
    private ImageView followIcon;
    private TextView followText;
    private ObservableScrollView scrollView;
    RelativeLayout basicInfoLayout;
    TextView lastActiveText;
    /**
     * Picks the new avatar image. It is rebuilt from the saved bundle in onCreate when the
     * activity is recreated, and it gets the first look at every activity result.
     */
    PhotoPicker shareHelper;
    /**
     * True when targetUid equals the login user's id. It decides the owner-only edit buttons, the
     * counter clicks, the empty-card hints and whether the options menu is inflated.
     */
    boolean self = false;
    private UserService userService;
    private UserSettings loginUser;
    /**
     * Changed profile fields keyed by server field name, such as summary or personal_tag.
     * syncProfileUpdates sends the whole map, so any earlier keys still in it go along with each
     * new change.
     */
    Map<String, String> profileUpdates = new HashMap<String, String>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visitnum:
                Intent intent = new Intent(this, VisitorActivity.class);
                intent.putExtra("uid", UserSettings.getInstance().getUserId());
                startActivity(intent);
                break;
            case R.id.fansnum:
                Intent fanIntent = new Intent(this, UserListActivity.class);
                fanIntent.putExtra("uid", UserSettings.getInstance().getUserId());
                fanIntent.putExtra("type", 5);
                startActivity(fanIntent);
                break;
            case R.id.follownum:
                Intent followIntent = new Intent(this, UserListActivity.class);
                followIntent.putExtra("uid", UserSettings.getInstance().getUserId());
                followIntent.putExtra("type", 6);
                startActivity(followIntent);
                break;

            default:
                break;
        }
    }

    /**
     * Registered with EventBus in onCreate. Any posted StringHolder reloads the current target's
     * profile without reading the event.
     */
    public void onEvent(StringHolder event) {
        loadProfile(targetUid);
    }

    /**
     * Same reload for an EmptyHolder event; both handlers stop receiving once onDestroy
     * unregisters.
     */
    public void onEvent(EmptyHolder event) {
        loadProfile(targetUid);
    }

    // Copies the loaded counters and avatars of the own profile into the login settings.
    class ProfileCacheTask implements Runnable {
        /**
         * Held by reference, so the values are read when run executes, not when the task is built.
         */
        ProfileBean profile;

        public ProfileCacheTask(ProfileBean profile) {
            this.profile = profile;
        }

        @Override
        public void run() {
            UserSettings loginUser = UserSettings.getInstance();
            loginUser.setVisitNum(profile.getVisitNum());
            loginUser.setFollowNum(profile.getFollowNum());
            loginUser.setFansNum(profile.getFanNum());
            loginUser.setUserAvatar(profile.getSmallAvatar());
            loginUser.setMsgAvatar(profile.getMsgAvatar());
        }

    }

    /**
     * Writes the status into the loaded profile first, so the field profile must not be null. The
     * label and icon change only once bindTools has looked up the views. Statuses 0, 1 and 2 each
     * pick their own string and icon; any other value updates the bean but leaves the views as
     * they were.
     */
    void updateFollowStatus(int type) {
        profile.setFollowStatus(type);
        if (followIcon != null && followText != null) {
            switch (type) {
                case 0:
                    followText.setText(R.string.follow);
                    followIcon.setImageResource(R.drawable.ic_profile_follow);
                    break;
                case 1:
                    followText.setText(R.string.follow_y);
                    followIcon.setImageResource(R.drawable.ic_profile_follow_ing);
                    break;
                case 2:
                    followText.setText(R.string.follow_xh);
                    followIcon.setImageResource(R.drawable.ic_profile_follow_pair);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gate for actions that need the loaded profile: while profile is null it shows a long toast
     * and returns false. Tool taps, report and block all go through it.
     */
    final boolean checkLoaded() {
        if (profile == null) {
            Toast.makeText(this, R.string.loading_unfinished, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Hides the follow and message bar when UserUtils reports tools hidden for targetUid.
     * Otherwise it looks the views up again, attaches one shared ToolsClickListener and paints the
     * follow state. updateFollowStatus writes into the field profile, not into this parameter, so
     * the field must already hold the loaded bean.
     */
    final void bindTools(final ProfileBean profile) {
        final View toolsLayout = findViewById(R.id.profile_tools);
        if (UserUtils.isToolsHidden(this, targetUid))
            toolsLayout.setVisibility(View.GONE);
        else {
            toolsLayout.setVisibility(View.VISIBLE);
            final ToolsClickListener toolsClickListener = new ToolsClickListener();
            followButton = (RelativeLayout) findViewById(R.id.profile_tools_follow);
            followButton.setOnClickListener(toolsClickListener);
            messageButton = (RelativeLayout) findViewById(R.id.profile_tools_message);
            messageButton.setOnClickListener(toolsClickListener);
            followText = (TextView) findViewById(R.id.profile_follow_text);
            followIcon = (ImageView) findViewById(R.id.profile_follow_btn);

            updateFollowStatus(profile.getFollowStatus());
        }
    }

    /**
     * Assigned only in bindTools, and only when the tools are shown.
     */
    RelativeLayout followButton;
    /**
     * Built once by resetHeader and reused on every later call.
     */
    private com.nineoldandroids.animation.AnimatorSet animatorSet;

    /**
     * Builds one zero-duration animator per header view on the first call and plays them together,
     * so each view jumps straight to the target alpha instead of fading. Cancel before start makes
     * a repeat call restart the set even while it is running. The five views must already be
     * found, because each animator keeps the view object it was given when the set was first
     * built.
     */
    final void resetHeader() {
        if (animatorSet == null) {
            animatorSet = new com.nineoldandroids.animation.AnimatorSet();
            com.nineoldandroids.animation.ObjectAnimator avaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(avatarView, "alpha", new float[]{255.0F}).setDuration(0L);
            com.nineoldandroids.animation.ObjectAnimator dateAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(lastActiveText, "alpha", new float[]{255.0F}).setDuration(0L);
            com.nineoldandroids.animation.ObjectAnimator infoAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(infoText, "alpha", new float[]{255.0F}).setDuration(0L);
            com.nineoldandroids.animation.ObjectAnimator linkAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(fansFollowersLayout, "alpha", new float[]{255.0F}).setDuration(0L);

            com.nineoldandroids.animation.ObjectAnimator vipAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(vipIcon, "alpha", new float[]{255.0F}).setDuration(0L);
            animatorSet.playTogether(avaAnimator, dateAnimator, infoAnimator, linkAnimator, vipAnimator);
        }
        animatorSet.cancel();
        animatorSet.start();
    }

    /**
     * Follow and message taps are dropped, with the checkLoaded toast, until the profile has
     * loaded; other view ids fall through without action.
     */
    private class ToolsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (checkLoaded()) {
                switch (v.getId()) {
                    case R.id.profile_tools_follow:
                        toggleFollow();
                        break;
                    case R.id.profile_tools_message:
                        openChat();
                        break;
                }
            }
        }


    }

    /**
     * Builds two text lines from the bean. The first joins age, height and weight, skipping values
     * that are zero or negative, plus the sex type if it is not empty, all separated by a bullet.
     * For age 25, height 0, weight 70 and an empty sex type it shows "25 • 70". When nothing is
     * left the line becomes INVISIBLE, which keeps its space in the layout.
     */
    void bindSummary(final ProfileBean profile) {
        showNotice(profile.getUsername(), -1);
        final List<String> textList = new ArrayList<String>();
        if (profile.getAge() > 0)
            textList.add(String.valueOf(profile.getAge()));
        if (profile.getHeight() > 0)
            textList.add(String.valueOf(profile.getHeight()));
        if (profile.getWeight() > 0)
            textList.add(String.valueOf(profile.getWeight()));
        if (!TextUtils.isEmpty(profile.getSexType()))
            textList.add(profile.getSexType());

        infoText = (TextView) findViewById(R.id.info);
        if (textList.size() == 0) {
            infoText.setVisibility(View.INVISIBLE);
        } else {
            infoText.setVisibility(View.VISIBLE);
            final String infoString = TextUtils.join(" \u2022 ", textList);
            infoText.setText(infoString);
        }

        // The same list is reused for the distance and last-active texts, joined with " , ".
        textList.clear();
        if (!TextUtils.isEmpty(profile.getDistance()))
            textList.add(profile.getDistance());
        if (!TextUtils.isEmpty(profile.getLastActive()))
            textList.add(profile.getLastActive());

        fansFollowersLayout = (LinearLayout) findViewById(R.id.ll_fans_followers);
        lastActiveText = (TextView) findViewById(R.id.last_active);

        // A black value of exactly 1 hides the distance line and marks the user as blocked; this
        // method sets the blocked flag as well as applyBlockState.
        if (profile.getBlack() == 1) {
            blocked = true;
            lastActiveText.setVisibility(View.INVISIBLE);
        } else {
            blocked = false;
            lastActiveText.setVisibility(View.VISIBLE);
            final String infoString = TextUtils.join(" , ", textList);
            lastActiveText.setText(infoString);
        }

    }

    /**
     * Makes the card container visible on the first data. It then resets the action bar background
     * to a fully transparent banner, loads the small avatar and fills the three counters from
     * string templates. The vip icon shows for any vip value above zero. Counter tap handlers are
     * attached only when self is true, so on other users' profiles the counters do nothing.
     */
    void bindHeader(final ProfileBean profile) {
        if (contentContainer.getVisibility() == View.GONE)
            contentContainer.setVisibility(View.VISIBLE);
        coverBanner = getResources().getDrawable(R.drawable.profile_cover_banner);
        coverBanner.setAlpha(0);
        getSupportActionBar().setBackgroundDrawable(coverBanner);
        FrescoBuilder.getInstance().loadImage(this, profile.getSmallAvatar(), avatarView);

        avatarView.setOnClickListener(new AvatarClickListener(this, profile));
        vipIcon = (ImageView) findViewById(R.id.vip_icon);
        if (profile.getVip() > 0)
            vipIcon.setVisibility(View.VISIBLE);
        else
            vipIcon.setVisibility(View.GONE);

        TextView tv = (TextView) findViewById(R.id.visitnum);
        tv.setText(getString(R.string.visitors_s, profile.getVisitNum()));
        tv = (TextView) findViewById(R.id.fansnum);
        tv.setText(getString(R.string.fan_s, profile.getFanNum()));
        tv = (TextView) findViewById(R.id.follownum);
        tv.setText(getString(R.string.follow_s, profile.getFollowNum()));

        if (self) {
            ((TextView) findViewById(R.id.visitnum)).setOnClickListener(this);
            ((TextView) findViewById(R.id.fansnum)).setOnClickListener(this);
            ((TextView) findViewById(R.id.follownum)).setOnClickListener(this);
        }
    }

    /**
     * Asynchronous and binds nothing itself: the request returns at once and its result is handed
     * to ProfileLoadResultListener.
     */
    void loadProfile(final long uid) {
        userService.getUserProfile(uid, new ProfileLoadResultListener(this));
    }

    // Shows at most four circles.
    private static class CircleAdapter extends ListRecyclerAdapter<CircleItemBean> {

        public CircleAdapter(Context context, List<CircleItemBean> arrayList) {
            super(context, arrayList);
        }

        @Override
        public int getItemCount() {
            // Caps the visible items without trimming the list: 6 circles give 4 items, and 2
            // circles give 2.
            return Math.min(super.getItemCount(), 4);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCircleHolder(parent, viewType);
        }

        public ItemHolder createCircleHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so the RecyclerView can attach the row itself.
            final View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.profile_circle_item, parent, false);
            return new CircleViewHolder(v);
        }

        protected class CircleViewHolder extends ItemHolder {

            SimpleDraweeView coverImage;
            TextView nameText;

            public CircleViewHolder(View v) {
                super(v);
                coverImage = (SimpleDraweeView) v.findViewById(R.id.cover);
                nameText = (TextView) v.findViewById(R.id.name);
            }

            @Override
            public void bind(CircleItemBean data) {
                super.bind(data);
                // Loads the cover and sets the name on every bind, so a recycled holder shows the
                // new item's image and name.
                FrescoBuilder.getInstance().loadImage(CircleAdapter.this.getContext(), data.getCoverUrl(), coverImage);
                nameText.setText(data.getCircleName());
            }

        }
    }

    private static class PhotoAdapter extends ListRecyclerAdapter<ProfileBean.ProfilePhoto> {
        /**
         * Pixel width of one photo cell, computed once per adapter from the screen width.
         */
        protected int columnWidth;

        public PhotoAdapter(Context context, List<ProfileBean.ProfilePhoto> items) {
            super(context, items);
            // If the screen is 1080 px wide and dpToPx gives 12 px for 4 dp and 36 px for 12 dp,
            // the padding is 12*3 + 36*2 = 108 and each column is (1080 - 108) / 4 = 243 px.
            // Integer division drops any remainder.
            final int screenWidth = ScreenUtils.getScreenWidth(context);
            final int colPadding = ScreenUtils.dpToPx(context, 4);
            final int sidePadding = ScreenUtils.dpToPx(context, 12);
            // four columns with three gaps between them
            final int totalPadding = colPadding * 3 + sidePadding * 2;
            columnWidth = (screenWidth - totalPadding) / 4;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPhotoHolder(parent, viewType);
        }

        public ItemHolder createPhotoHolder(ViewGroup parent, int viewType) {
            final SimpleDraweeView v = FrescoBuilder.getInstance().createSizedView(parent, columnWidth, 0);
            return new PhotoViewHolder(v);
        }

        protected class PhotoViewHolder extends ItemHolder {

            public SimpleDraweeView photoView;

            public PhotoViewHolder(View v) {
                super(v);
                // The holder's root view is the drawee itself, as createPhotoHolder builds it, so
                // the cast holds.
                photoView = (SimpleDraweeView) v;
            }

            @Override
            public void bind(ProfileBean.ProfilePhoto data) {
                super.bind(data);
                FrescoBuilder.getInstance().loadImage(PhotoAdapter.this.getContext(), data.getSmallFilename(), photoView);
            }

        }
    }

    private static class BasicInfoAdapter extends ListRecyclerAdapter<UserFiled> {

        public BasicInfoAdapter(Context context, List<UserFiled> items) {
            super(context, items);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createInfoHolder(parent, viewType);
        }

        public ItemHolder createInfoHolder(ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.detail_info_item, parent, false);
            return new BasicInfoViewHolder(v);
        }

        protected class BasicInfoViewHolder extends ItemHolder {

            TextView keyText;
            TextView valueText;

            public BasicInfoViewHolder(View v) {
                super(v);
                keyText = (TextView) v.findViewById(R.id.key);
                valueText = (TextView) v.findViewById(R.id.value);
            }

            @Override
            public void bind(UserFiled data) {
                super.bind(data);
                keyText.setText(data.getText());
                valueText.setText(data.getTextValue());
            }

        }
    }

    // A titled card inside the profile page with an empty hint and a content area.
    static class ProfileCard {

        /**
         * Views of one inflated profile_card. The constructor adds the card to its parent, so
         * cards appear in the order they are first built.
         */
        public ViewGroup card;
        public TextView titleText;
        public TextView emptyText;
        public ViewGroup contentLayout;
        public View modifyButton;
        public View detailButton;

        /**
         * Inflates without attaching, then adds the card explicitly. Building a second ProfileCard
         * for the same slot would add a second card, which is why each bind method creates its
         * card only once.
         */
        public ProfileCard(ViewGroup parent, LayoutInflater inflater) {
            card = (ViewGroup) inflater.inflate(R.layout.profile_card, parent,
                    false);
            parent.addView(card);
            titleText = (TextView) card.findViewById(R.id.title);
            emptyText = (TextView) card.findViewById(R.id.empty_content);
            contentLayout = (ViewGroup) card.findViewById(R.id.content);
            modifyButton = card.findViewById(R.id.modify);
            detailButton = card.findViewById(R.id.detail);
        }

        /**
         * Sets the card's click handler and picks the action button. A null listener hides both
         * buttons and also clears any earlier card click handler. With a listener, self shows the
         * modify button and otherwise the detail button; callers pass self as false to force the
         * detail button for everyone.
         */
        public void setActionListener(boolean self,
                                      View.OnClickListener onActionListener) {
            card.setOnClickListener(onActionListener);
            if (onActionListener != null) {
                if (self) {
                    modifyButton.setVisibility(View.VISIBLE);
                    detailButton.setVisibility(View.GONE);
                } else {
                    modifyButton.setVisibility(View.GONE);
                    detailButton.setVisibility(View.VISIBLE);
                }
            } else {
                modifyButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.GONE);
            }
        }

        /**
         * There are three cases. With data, the card and its content show and the hint hides. With
         * no data on the own profile, the hint replaces the content. With no data on someone
         * else's profile, the whole card is GONE. The self branch does not reset the card's own
         * visibility, so it relies on the card never having been hidden, which holds while self
         * stays fixed.
         */
        public void setContentVisibility(boolean self, boolean hasData) {
            if (hasData) {
                card.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            } else if (self) {
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {
                card.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Created on the first bindPhotos and reused by every later bind.
     */
    ProfileCard photoCard;

    /**
     * The album listener is set for owner and visitor alike, so this card always shows an action
     * button. Each bind with photos clears the content and builds a fresh four-column RecyclerView
     * with 4 dp margins, so a reload replaces the grid instead of stacking another one.
     */
    void bindPhotos(final ProfileBean profile) {
        if (photoCard == null) {
            photoCard = new ProfileCard(contentContainer, inflater);
            photoCard.titleText.setText(R.string.photo_wall);
            photoCard.emptyText.setText(R.string.hint_profile_no_photo);
        }
        photoCard.setActionListener(self, new ProfileAlbumClickListener(this, profile));
        if (CollectionUtils.isEmpty(profile.getPhotos())) {
            photoCard.setContentVisibility(self, false);
        } else {
            photoCard.setContentVisibility(self, true);
            photoCard.contentLayout.removeAllViews();
            final RecyclerView grid = new RecyclerView(this);
            photoCard.contentLayout.addView(grid);
            // The params are set after addView, so these LinearLayout params replace the ones
            // addView generated.
            grid.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            grid.addItemDecoration(new MarginDecoration(ScreenUtils.dpToPx(this, 4)));
            grid.setLayoutManager(new FixedGridLayoutManager(this, 4));
            final PhotoAdapter photoAdapter = new PhotoAdapter(this, profile.getPhotos());
            photoAdapter
                    .setItemClickListener(new ProfilePhotoClickListener(this));
            grid.setAdapter(photoAdapter);

        }
    }

    private ProfileCard aboutCard;

    /**
     * Only the owner gets the edit listener. Visitors get null, so no button shows and the card is
     * not clickable. A null or whitespace-only summary counts as empty: "  " hides the card for
     * visitors and shows the hint to the owner.
     */
    void bindAbout(final ProfileBean profile) {
        if (aboutCard == null) {
            aboutCard = new ProfileCard(contentContainer, inflater);
            aboutCard.titleText.setText(R.string.about_me);
            aboutCard.emptyText.setText(R.string.hint_profile_no_about_me);
        }
        aboutCard.setActionListener(self, self ? new AboutMeEditClickListener(this, profile) : null);
        final String about = profile.getSummary();
        if (about == null || about.trim().length() == 0)
            aboutCard.setContentVisibility(self, false);
        else {
            aboutCard.setContentVisibility(self, true);
            aboutCard.contentLayout.removeAllViews();
            // Inflated against contentLayout only for its layout params, then added by hand.
            final TextView aboutText = (TextView) inflater.inflate(R.layout.profile_about_me, aboutCard.contentLayout, false);
            aboutText.setText(about);
            aboutCard.contentLayout.addView(aboutText);
        }
    }

    private ProfileCard basicInfoCard;

    /**
     * The owner sees every field, empty ones included, while visitors see only fields that have a
     * value. With 5 fields of which 2 have values, a visitor gets a 2-item grid in two columns. A
     * null field list yields an empty list for visitors, which hides the card.
     */
    final void bindBasicInfo(final ProfileBean profile) {
        if (basicInfoCard == null) {
            basicInfoCard = new ProfileCard(contentContainer, inflater);
            basicInfoCard.titleText.setText(R.string.basic_data);
            basicInfoCard.emptyText.setText(R.string.hint_profile_no_detail_info);
        }
        basicInfoCard.setActionListener(self, self ? new AccountDetailsClickListener(this) : null);
        final List<UserFiled> baseInfos;
        if (self) {
            baseInfos = profile.getBaseInfo();
        } else {
            // other users only see the fields that have a value
            baseInfos = new ArrayList<UserFiled>();
            if (profile.getBaseInfo() != null) {
                for (UserFiled userFiled : profile.getBaseInfo()) {
                    if (!TextUtils.isEmpty(userFiled.getTextValue()))
                        baseInfos.add(userFiled);
                }
            }
        }
        if (CollectionUtils.isEmpty(baseInfos)) {
            basicInfoCard.setContentVisibility(self, false);
        } else {
            basicInfoCard.setContentVisibility(self, true);
            basicInfoCard.contentLayout.removeAllViews();
            final RecyclerView grid = new RecyclerView(this);
            basicInfoCard.contentLayout.addView(grid);
            grid.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            final int vertSpace = ScreenUtils.dpToPx(this, 32);
            final int horizeSpace = ScreenUtils.dpToPx(this, 16);
            grid.addItemDecoration(new MarginDecoration(vertSpace, horizeSpace));
            grid.setLayoutManager(new FixedGridLayoutManager(this, 2));
            final BasicInfoAdapter baseInfoAdapter = new BasicInfoAdapter(this, baseInfos);
            grid.setAdapter(baseInfoAdapter);

        }
    }

    private ProfileCard postCard;

    /**
     * Drops null and empty strings before deciding emptiness, so a tag array like {"", ""} counts
     * as no tags. The tags go into a four-column ScrollViewGridView with 8 dp spacing. The adapter
     * is filled with one TagBean per name and then notified once at the end.
     */
    final void bindTags(final ProfileBean profile) {
        if (tagCard == null) {
            tagCard = new ProfileCard(contentContainer, inflater);
            tagCard.titleText.setText(R.string.tag_profile);
            tagCard.emptyText.setText(R.string.hint_profile_no_tag);
        }
        tagCard.setActionListener(self, self ? new PersonalTagClickListener(this, profile) : null);
        List<String> tags = new ArrayList<String>();
        if (!ArrayUtils.isEmpty(profile.getPersonalTag())) {
            for (String string : profile.getPersonalTag()) {
                if (!TextUtils.isEmpty(string))
                    tags.add(string);
            }
        }
        if (CollectionUtils.isEmpty(tags))
            tagCard.setContentVisibility(self, false);
        else {
            tagCard.setContentVisibility(self, true);
            tagCard.contentLayout.removeAllViews();
            final ScrollViewGridView grid = new ScrollViewGridView(this);
            grid.setNumColumns(4);
            grid.setHorizontalSpacing(ScreenUtils.dpToPx(this, 8));
            grid.setVerticalSpacing(ScreenUtils.dpToPx(this, 8));
            tagCard.contentLayout.addView(grid);
            final TagAdapter tagAdapter = new TagAdapter(this, R.drawable.profile_tag_normal, R.drawable.profile_tag_selected, R.color.zank_red);
            grid.setAdapter(tagAdapter);
            for (String tag : tags) {
                final TagBean tagBean = new TagBean();
                tagBean.setName(tag);
                tagAdapter.addTag(tagBean);
            }
            tagAdapter.notifyDataSetChanged();
        }
    }

    private ProfileCard tagCard;

    /**
     * Unlike the owner-only cards, this card gets a listener only when there are circles, and
     * always as the detail button because self is passed as false. The same
     * ProfileCircleClickListener handles a tap on the card and, through CircleItemClickWrapper, a
     * tap on a single circle. An empty list clears the listener, so a reloaded empty profile keeps
     * no old click handler.
     */
    final void bindCircles(final ProfileBean profile) {
        if (circleCard == null) {
            circleCard = new ProfileCard(contentContainer, inflater);
            circleCard.titleText.setText(R.string.to_circle);
            circleCard.emptyText.setText(R.string.hint_profile_no_circle);
        }
        if (CollectionUtils.isEmpty(profile.getCircle())) {
            circleCard.setContentVisibility(self, false);
            circleCard.setActionListener(false, null);
        } else {
            final ProfileCircleClickListener profileCircleClickListener = new ProfileCircleClickListener(this, profile);
            circleCard.setContentVisibility(self, true);
            circleCard.setActionListener(false, profileCircleClickListener);
            circleCard.contentLayout.removeAllViews();
            final RecyclerView grid = new RecyclerView(this);
            circleCard.contentLayout.addView(grid);
            grid.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // Four columns, matching the four-item cap in CircleAdapter.
            grid.setLayoutManager(new FixedGridLayoutManager(this, 4));
            final CircleAdapter circleAdapter = new CircleAdapter(this, profile.getCircle());
            circleAdapter.setItemClickListener(new CircleItemClickWrapper(this, profileCircleClickListener));
            grid.setAdapter(circleAdapter);

        }
    }

    private ProfileCard circleCard;

    /**
     * Same empty handling as the circle card, with ProfileTopicClickListener as the detail action.
     */
    final void bindPosts(final ProfileBean profile) {
        if (postCard == null) {
            postCard = new ProfileCard(contentContainer, inflater);
            postCard.titleText.setText(R.string.post_trends);
            postCard.emptyText.setText(R.string.hint_profile_no_post);
        }
        if (CollectionUtils.isEmpty(profile.getPost())) {
            postCard.setContentVisibility(self, false);
            postCard.setActionListener(false, null);
        } else {
            postCard.setContentVisibility(self, true);
            postCard.setActionListener(false, new ProfileTopicClickListener(this, profile));
            postCard.contentLayout.removeAllViews();
            // With attachToRoot true, inflate returns contentLayout itself rather than the item
            // root. The lookups below therefore search the whole container, which works because it
            // was just cleared.
            final View v = inflater.inflate(R.layout.profile_post_item, postCard.contentLayout, true);
            TextView titleText = (TextView) v.findViewById(R.id.tv_subject_title);
            TextView hintText = (TextView) v.findViewById(R.id.tv_subject_hint);
            // only the latest post is shown
            CircleSubjectBean subjectBean = (CircleSubjectBean) profile.getPost().get(0);

            final String hintFormat = getString(R.string.recommend_subject_hint);
            // The hint template takes three arguments in this order: author name, show time and
            // comment count.
            hintText.setText(String.format(hintFormat, subjectBean.getUsername(),
                    subjectBean.getShowtime(), subjectBean.getCommentCount()));
            // The title goes through SmileUtils and is set as a spannable buffer.
            titleText.setText(SmileUtils.getSmiledText(this, subjectBean.getTitle()),
                    TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!self) {
            getMenuInflater().inflate(R.menu.profile, menu);
            MenuItem blockItem = menu.findItem(R.id.menu_block);
            if (blockItem != null) {
                if (blocked)
                    blockItem.setTitle(R.string.unblock);
                else
                    blockItem.setTitle(R.string.block);
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHelper.onActivityResult(requestCode, resultCode, data))
            return;
        setResult(resultCode);
        if (profile != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11: {
                    // An empty tags string becomes a null array, which bindTags treats as no tags,
                    // while "a,b" becomes {"a", "b"}. Display names and codes come in separate
                    // extras and are handled independently: the names update the card, and the
                    // codes are what gets sent under personal_tag.
                    if (data.getStringExtra("tags") != null) {
                        String tags = data.getStringExtra("tags");
                        String[] tagsName = null;
                        if (!tags.equals("")) {
                            tagsName = tags.split(",");
                        }
                        profile.setPersonalTag(tagsName);
                        bindTags(profile);
                    }
                    if (data.getStringExtra("tagsCode") != null) {
                        String tagsCode = data.getStringExtra("tagsCode");
                        Log.d("tagsCode", tagsCode);
                        profileUpdates.put("personal_tag", tagsCode);
                        syncProfileUpdates();
                    }
                    break;
                }
                case 16385: {
                    // The text is queued and sent before the local bean and card change. A null
                    // extra is stored in the map as null and shows as an empty summary.
                    String aboutStirng = data.getStringExtra("text");
                    profileUpdates.put("summary", aboutStirng);
                    syncProfileUpdates();
                    profile.setSummary(aboutStirng);
                    bindAbout(profile);

                    break;
                }
                case 16386: {
                    // Only the summary line and the basic info card are refreshed from the
                    // returned bean; the field profile keeps its current reference.
                    if (data.getSerializableExtra("profile") != null) {
                        ProfileBean mprofile = (ProfileBean) data
                                .getSerializableExtra("profile");
                        bindSummary(mprofile);
                        bindBasicInfo(mprofile);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case R.id.menu_report:
                if (checkLoaded()) {
                    showReportDialog(getString(R.string.report_confirm));
                }
                break;
            case R.id.menu_block:
                toggleBlock();
                break;
            case android.R.id.home:
                finish();
                consumed = false;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    /**
     * Sends the uid as a string. This method changes no local state, and the response is handled
     * by FollowStatusResultListener.
     */
    private void followUser(long uid) {
        userService.followUser(String.valueOf(uid),
                new FollowStatusResultListener(this));
    }

    /**
     * Starts the unfollow request only; the response is handled by UnfollowResultListener.
     */
    void unfollowUser(long uid) {
        userService.unFollowUser(String.valueOf(uid),
                new UnfollowResultListener(this));
    }

    /**
     * Does nothing when the map is empty; otherwise it hands the map instance itself to the
     * service in one request.
     */
    private void syncProfileUpdates() {
        if (profileUpdates.size() == 0)
            return;
        userService.updateUserProfile(profileUpdates,
                new ClearStatusResultListener(this));
    }

    /**
     * The loaded bean. It is null until the first load succeeds and again after onDestroy;
     * checkLoaded, onPrepareOptionsMenu and onActivityResult all test it.
     */
    ProfileBean profile;
    /**
     * Whose profile is shown. It is fixed in onCreate and reused by every reload.
     */
    long targetUid;
    Drawable coverBanner;
    /**
     * Extras that tell a started screen which activity and which uid opened it. openChat compares
     * the matching callingActivity and callingActivityId values to finish instead of opening a
     * chat on top of the chat it came from.
     */
    private static final String CALLING_ACTIVITY_PARAM = "callingActivity";
    private static final String CALLING_ACTIVITY_ID_PARAM = "callingActivityId";

    private FeedService feedService;
    private ViewGroup contentContainer;

    /**
     * Tags the intent with this class's canonical name and targetUid before starting it.
     */
    void startWithCaller(Intent intent) {
        intent.putExtra(CALLING_ACTIVITY_PARAM, ProfileActivity.class
                .getCanonicalName());
        intent.putExtra(CALLING_ACTIVITY_ID_PARAM, targetUid);
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBundle(PhotoPicker.TAG, shareHelper.saveState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        supportRequestWindowFeature(9);

        setContentView(R.layout.activity_profile);
        final ActionBar actionBar = getSupportActionBar();
        coverBanner = getResources().getDrawable(R.drawable.profile_cover_banner);
        coverBanner.setAlpha(0);
        actionBar.setBackgroundDrawable(coverBanner);
        actionBar.setHomeAsUpIndicator(R.drawable.profile_back_btn);
        inflater = LayoutInflater.from(this);
        feedService = new FeedServiceImpl(this);
        userService = new UserServiceImpl(this);

        loginUser = UserSettings.getInstance();
        // getLongExtra returns the default 0 when the extra was put as an int, which is the case
        // the next check catches.
        targetUid = getIntent().getLongExtra("uid", 0);
        // the uid may also have been passed as an int
        if (targetUid == 0)
            targetUid = getIntent().getIntExtra("uid", 0);
        // A uid missing in both forms opens the login user's own profile, which then also makes
        // self true.
        if (targetUid == 0)
            targetUid = loginUser.getUserId();

        if (loginUser.getUserId() == targetUid)
            self = true;
        if (getIntent().getStringExtra("type") != null)
            type = getIntent().getStringExtra("type");

        final ProfileAvatarCallback avatarCallback = new ProfileAvatarCallback(this);
        // A saved bundle means the activity is being recreated, so the picker is rebuilt from its
        // saved state instead of fresh.
        if (savedInstanceState != null) {
            shareHelper = new PhotoPicker(savedInstanceState.getBundle(PhotoPicker.TAG), this, avatarCallback);
        } else {
            shareHelper = new PhotoPicker(this, 1, 0, avatarCallback);
        }

        resetHeaderOnCreate();

        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);

        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        basicInfoLayout = (RelativeLayout) findViewById(R.id.basic_info);
        contentContainer = (ViewGroup) findViewById(R.id.ll_profile);
        // The first refresh is posted to the container with a 10 ms delay rather than run inside
        // onCreate.
        contentContainer.postDelayed(new ProfileRefreshRunnable(this), 10);
        scrollView.setScrollViewListener(new ProfileScrollListener(this));
    }

    /**
     * Invalidating makes the framework rebuild the menu, so menu visibility and the block title
     * follow profile and blocked.
     */
    void refreshMenu() {
        supportInvalidateOptionsMenu();
    }

    protected void resetHeaderOnCreate() {
        showNotice("", -1);
    }

    ImageView blockedTip;

    /**
     * Only a black value of exactly 1 counts as blocked. It shows the blocked tip to match and
     * invalidates the menu so the block item title switches between block and unblock.
     */
    void applyBlockState(ProfileBean profile) {
        if (profile.getBlack() == 1) {
            blocked = true;
        } else {
            blocked = false;
        }
        blockedTip = (ImageView) findViewById(R.id.blocked_tip);
        blockedTip.setVisibility(blocked ? View.VISIBLE : View.INVISIBLE);
        supportInvalidateOptionsMenu();
    }

    /**
     * Sends nothing unless a profile is loaded. Otherwise it passes the profile's uid, the login
     * user's id, the constant 2 and the given type to the feed service.
     */
    void reportFeed(int type) {
        if (profile != null && loginUser != null)
            feedService.reportFeed(profile.getUid(), loginUser.getUserId(),
                    2, type, new ToastMessageResultListener(
                            this));

    }

    // Fades the header views out while the page scrolls; lower views fade later.
    void applyHeaderFade(float factor) {
        // Each view's alpha is 1 - factor - offset, clamped at 0: the avatar, info and vip icon
        // use 0.6, last active 0.2 and the counters 0. For a factor of 0.2 that gives 0.2, 0.6 and
        // 0.8. At a factor of 0.4 the avatar group reaches 0 while the counters are still at 0.6.
        float alpha = 1 - factor - 0.6f;
        if (alpha < 0)
            alpha = 0;
        // Animators are created on the first call, bound to the views found at that point, and
        // reused. Later calls only change their end values and restart them.
        if (avatarAlpha == null)
            avatarAlpha = com.nineoldandroids.animation.ObjectAnimator.ofFloat(avatarView, "alpha", new float[]{alpha}).setDuration(0L);
        if (infoAlpha == null)
            infoAlpha = com.nineoldandroids.animation.ObjectAnimator.ofFloat(infoText, "alpha", new float[]{alpha}).setDuration(0L);
        if (vipAlpha == null)
            vipAlpha = com.nineoldandroids.animation.ObjectAnimator.ofFloat(vipIcon, "alpha", new float[]{alpha}).setDuration(0L);
        if (lastActiveAlpha == null)
            lastActiveAlpha = com.nineoldandroids.animation.ObjectAnimator.ofFloat(lastActiveText, "alpha", new float[]{alpha}).setDuration(0L);
        if (linksAlpha == null)
            linksAlpha = com.nineoldandroids.animation.ObjectAnimator.ofFloat(fansFollowersLayout, "alpha", new float[]{alpha}).setDuration(0L);

        avatarAlpha.setFloatValues(new float[]{alpha});
        infoAlpha.setFloatValues(new float[]{alpha});
        vipAlpha.setFloatValues(new float[]{alpha});
        float lastActiveValue = 1 - factor - 0.2f;
        if (lastActiveValue < 0)
            lastActiveValue = 0;
        lastActiveAlpha.setFloatValues(new float[]{lastActiveValue});
        float linksValue = 1 - factor - 0f;
        if (linksValue < 0)
            linksValue = 0;
        linksAlpha.setFloatValues(new float[]{linksValue});

        avatarAlpha.start();
        vipAlpha.start();
        infoAlpha.start();
        lastActiveAlpha.start();
        linksAlpha.start();
    }

    /**
     * Null until the first applyHeaderFade and reused by every later call.
     */
    private com.nineoldandroids.animation.ObjectAnimator avatarAlpha;
    private com.nineoldandroids.animation.ObjectAnimator infoAlpha;
    private com.nineoldandroids.animation.ObjectAnimator vipAlpha;
    private com.nineoldandroids.animation.ObjectAnimator lastActiveAlpha;
    private com.nineoldandroids.animation.ObjectAnimator linksAlpha;

    private String type = null;

    /**
     * Lists the entries of R.array.report_photo; the chosen index goes to SexSelectListener.
     */
    public void showReportDialog(String title) {
        Resources res = getResources();
        new AlertDialog.Builder(this).setTitle(title).setItems(
                res.getStringArray(R.array.report_photo),
                new SexSelectListener(this)).create().show();
    }

    /**
     * Status 0 follows at once. Any other status, 1 and 2 included, opens a confirm_unfollow
     * dialog handled by ProfileActionConfirmListener, and the back key cannot dismiss that dialog.
     */
    private void toggleFollow() {
        if (profile.getFollowStatus() == 0)
            followUser(profile.getUid());
        else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.confirm_unfollow)
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel,
                            new CancelDialogListener3(this))
                    .setPositiveButton(R.string.ok,
                            new ProfileActionConfirmListener(this)).show();
        }
    }

    /**
     * Requires the login user to have an avatar; without one, a non-cancelable dialog offers the
     * account settings. If this profile was opened from the chat with this same user, finishing
     * returns to that chat instead of starting another.
     */
    private void openChat() {
        final UserSettings loginUser = UserSettings.getInstance();
        if (TextUtils.isEmpty(loginUser.getUserAvatar())) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.tip_no_avatar_no_send_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.cancel,
                            new CancelDialogButtonListener(this))
                    .setNegativeButton(R.string.setting,
                            new OpenAccountDetailsListener(this)).show();
        } else {
            // coming back from the chat with this user just closes the profile
            if (callingActivity.equals(ChatActivity.class
                    .getCanonicalName())
                    && callingActivityId == profile.getUid()) {
                finish();
            } else {
                final Intent intent = new Intent(this, ChatActivity.class);
                String userId = String.valueOf(profile.getUid());
                intent.putExtra("chatUid", userId);
                intent.putExtra("isGroup", false);
                // The MsgUser is cached only when the id is new, so an existing cache entry is
                // kept as it is.
                if (!UserCache.getInstance().containsUser(userId)) {
                    MsgUser msgUser = new MsgUser(userId);
                    msgUser.setAvatar(profile.getAvatar());
                    msgUser.setSmallAvatar(profile.getSmallAvatar());
                    msgUser.setUsername(profile.getUsername());
                    UserCache.getInstance().cacheUser(msgUser);
                }
                startWithCaller(intent);
            }
        }
    }

    /**
     * Uses the blocked flag from the last bind: a blocked user is removed from the blacklist
     * directly, while blocking goes through a confirmation dialog first.
     */
    private void toggleBlock() {
        if (checkLoaded()) {
            long uid = UserSettings.getInstance().getUserId();

            if (blocked) {
                removeFromBlacklist(uid, targetUid);

            } else {
                confirmBlock(uid);
            }
        }
    }

    /**
     * Shows a progress dialog that an outside touch cannot close and hands it to the result
     * listener together with the request.
     */
    private void removeFromBlacklist(long uid, long targetUid) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.remove_from_blacklist));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        userService.delBlack(targetUid, new ProgressResultListener(this,
                progressDialog));

    }

    /**
     * Sends both the login uid and the target uid; the response goes to ProfileLoadedListener.
     */
    void addToBlacklist(long uid, long targetUid) {
        userService.addBlack(uid, targetUid, new ProfileLoadedListener(this));
    }

    /**
     * Builds the confirmation with BeautyDialog style 2 and gives the dialog to both button
     * listeners; the confirm listener also gets the login uid.
     */
    private void confirmBlock(final long uid) {
        BeautyDialog unblockDialog = new BeautyDialog(this, 2);
        Resources res = getResources();
        unblockDialog.setMessage(res.getString(R.string.unBlockUser));
        unblockDialog.setPositiveButton(res.getString(R.string.ok),
                new DeleteConversationConfirmListener2(this, unblockDialog, uid));
        unblockDialog.setNegativeButton(res.getString(R.string.cancel),
                new DismissDialogNegativeListener(this, unblockDialog));
        unblockDialog.show();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (profile == null)
            return false;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetClient.initClient(this);
        hideLoading();
        profile = null;
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the loading indicator before the upload starts and does not hide it itself; onDestroy
     * calls hideLoading, and the response goes to AvatarUpdateResultListener.
     */
    void uploadAvatar(String filePath) {
        showLoading();
        userService.updateAvatar(new File(filePath),
                new AvatarUpdateResultListener(ProfileActivity.this));
    }

    /**
     * True when the loaded bean's black value is 1. bindSummary and applyBlockState set it, and
     * the options menu and toggleBlock read it.
     */
    boolean blocked;

}
