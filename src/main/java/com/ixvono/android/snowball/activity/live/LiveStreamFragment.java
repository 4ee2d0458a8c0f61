/*
 * Camera streaming live fragment: newInstance stores the stream info as an argument, and the
 * overridden hooks return constants for this mode. While attached, it keeps the host cast to
 * LiveStreamActivity so the switch camera button can call its switchCamera. After onDetach that
 * field is null and taps do nothing. The report button is relabelled and opens AdActivity on a
 * fixed page passed as the "url" extra.
 */
package com.ixvono.android.snowball.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.AdActivity;
import com.ixvono.android.snowball.bean.live.LiveStreamInfo;
import com.ixvono.android.snowball.utils.BottomBarHelper;

public class LiveStreamFragment extends LiveFragment {
    private LiveStreamActivity liveActivity;
    @Bind(R.id.bottom_bar)
    View mBottomBar;

    public static LiveStreamFragment newInstance(LiveStreamInfo streamInfo) {
        Bundle args = new Bundle();
        // The whole LiveStreamInfo is stored under this key.
        args.putParcelable("key_room_id", streamInfo);
        LiveStreamFragment fragment = new LiveStreamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean shouldRingOnRedPacket() {
        return true;
    }

    @Override
    protected boolean isLiveActive() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_stream;
    }

    @Override
    protected void initLiveType() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mReport.setText(R.string.living_license);
    }

    @OnClick(R.id.report)
    public void livingLicense(View v) {
        Intent intent = new Intent(getContext(), AdActivity.class);
        String url = "http://pic.example/html/live/ban.html";
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected void attachShareDialog(BottomBarHelper bottomBarHelper) {
        bottomBarHelper.setCallback(new BottomBarCallback(this));
        // INVISIBLE hides the bar but keeps its layout space.
        mBottomBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity.
        liveActivity = (LiveStreamActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        liveActivity = null;
    }

    @OnClick(R.id.switch_camera)
    public void onActionClick(View v) {
        switch (v.getId()) {
            case R.id.switch_camera:
                if (liveActivity != null) {
                    // Goes through the activity's switchCamera, so repeated taps within 100 ms
                    // switch the camera once.
                    liveActivity.switchCamera();
                }
                break;
            default:
                break;
        }
    }
}
