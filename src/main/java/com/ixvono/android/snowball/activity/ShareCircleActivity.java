/*
 * Shows a circle's name, ID and cover image taken from the launching intent, and lets the user
 * share an invitation to that circle through one of four ShareSDK platforms. onCreate inflates the
 * layout, binds the views, fills them, initialises ShareSDK and then wires the four buttons to
 * onClick. Each click picks the matching platform and its ShareParams. It fills in the invitation
 * text and hands the share to that platform with a ShareCircleListener attached.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ImageConfig;

public class ShareCircleActivity extends BaseActivity implements View.OnClickListener {

    private String circleName;
    private String circleId;
    private String coverUrl;

    private ImageView avatarView;
    private TextView circleNameView;
    private TextView circleIdView;

    protected Handler handler = new ShareCircleHandler(this);

    private void setupTitle() {
        showMessageRes(R.string.invite_friends_to_circle);
    }

    private void bindViews() {
        circleNameView = (TextView) findViewById(R.id.circle_name);
        circleIdView = (TextView) findViewById(R.id.circle_id);
        avatarView = (ImageView) findViewById(R.id.avatar);

    }

    /**
     * Reads the three extras, so the activity expects them on its intent. A missing extra leaves
     * its field null, and the ID line then reads "ID：null". ShareSDK is initialised here, before
     * any share button is wired, so a click cannot reach the SDK before it is set up.
     */
    private void loadCircleInfo() {
        circleName = getIntent().getStringExtra("circle_name");
        circleId = getIntent().getStringExtra("circle_id");
        coverUrl = getIntent().getStringExtra("cover_url");

        circleNameView.setText(circleName);
        circleIdView.setText("ID：" + circleId);
        ImageLoader.getInstance().displayImage(coverUrl, avatarView, ImageConfig.getInstance().getCircleOptions());

        ShareSDK.initSDK(this);
    }

    private void bindShareButtons() {
        findViewById(R.id.wechat).setOnClickListener(this);
        findViewById(R.id.wechat_moments).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.weibo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both are final and assigned in every case that does not return, so both are set before
        // use below. The default branch ignores clicks from any other view.
        final Platform platform;
        final Platform.ShareParams sp;

        switch (v.getId()) {
        case R.id.wechat:
            sp = new Wechat.ShareParams();
            platform = ShareSDK.getPlatform(Wechat.NAME);
            break;
        case R.id.wechat_moments:
            sp = new WechatMoments.ShareParams();
            platform = ShareSDK.getPlatform(WechatMoments.NAME);
            break;
        case R.id.qq:
            sp = new QQ.ShareParams();
            platform = ShareSDK.getPlatform(QQ.NAME);
            break;
        case R.id.weibo:
            sp = new SinaWeibo.ShareParams();
            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            platform.SSOSetting(true);
            break;
        default:
            return;
        }
        sp.setTitle(getString(R.string.invite_friends_to_circle_text, circleName));
        sp.setText(getString(R.string.invite_friends_to_circle_text, circleName));
        sp.setShareType(1);
        platform.setPlatformActionListener(new ShareCircleListener(this));
        platform.share(sp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_circle);

        setupTitle();
        // Views are looked up before loadCircleInfo writes into them. Swapping these two calls
        // would throw a NullPointerException.
        bindViews();
        loadCircleInfo();
        bindShareButtons();
    }
}
