/*
 * The logged-out tab page. newInstance stores the channel id in the arguments, and initViews hands
 * the prompt text view to LoginRedirectClickListener.
 */
package com.ixvono.android.snowball.activity.date;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.layout.BaseFragment;

/**
 * The page a logged-out user sees for one channel tab: a prompt that takes them to the logged-out
 * home screen to sign in.
 */
public class LoginPromptFragment extends BaseFragment {

    /**
     * The channel id goes into the arguments so that it survives the system recreating the
     * fragment.
     */
    public static LoginPromptFragment newInstance(int channelId) {
        LoginPromptFragment fragment = new LoginPromptFragment();
        Bundle args = new Bundle();
        args.putInt("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_prompt;
    }

    @Override
    public void initViews() {
        TextView promptView = (TextView) findView(R.id.tv_login_prompt);
        promptView.setOnClickListener(new LoginRedirectClickListener(this, promptView));
    }
}
