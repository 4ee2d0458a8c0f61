/*
 * Result listener for loading one date into DateDetailsActivity: on failure it reports the error
 * and closes the screen, and on success it stores the DateBean on the activity and fills the
 * details view from it. The success path writes the activity's date, dateType and ownerUid fields,
 * which the other listeners in this package read later. It chooses owner or guest controls by
 * comparing the owner's uid with the current user. It ends by sliding the footer bar in and hiding
 * the loading view.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.bean.UserBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.DateUtils2;
import com.ixvono.android.snowball.utils.DateUtils4;
import com.ixvono.android.snowball.utils.FrescoBuilder;

class DateDetailsLoadListener extends AbstractServiceImpl.ResultListener {

    final DateDetailsActivity activity;

    DateDetailsLoadListener(DateDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException exception) {
        SnowballApplication.getInstance().handleError(activity, exception);
        // Finishing after the error report keeps the screen from staying open with only the
        // loading view and no data.
        activity.finish();
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {
        activity.date = (DateBean) resultSupport.getModel("date");
        // Only a screen opened with source "newDate" broadcasts the loaded date, with the NEWDATE
        // action and this activity's class name in "from".
        if ("newDate".equals(activity.source)) {
            Intent broadCast = new Intent("zank.action.ACTION_DATE_UPDATE");
            broadCast.putExtra("date", activity.date);
            broadCast.putExtra("action", "zank.action.ACTION_DATE_UPDATE_NEWDATE");
            broadCast.putExtra("from", DateDetailsActivity.class.getCanonicalName());
            activity.sendBroadcast(broadCast);
        }
        UserBean owner = activity.date.getUser();
        FrescoBuilder.getInstance().loadImage(activity.getApplicationContext(), owner.getSmall_avatar(), activity.avatarImage);
        activity.dateType = activity.date.getDate_type();
        // date_type is 1-based: a type of 1 picks dateTypeIcons[0], and a type of 3 picks
        // dateTypeIcons[2].
        FrescoBuilder.getInstance().setImageResource(DateDetailsActivity.dateTypeIcons[activity.dateType - 1], activity.dateTypeImage);
        // ownerUid is kept on the activity as a Long for later current-user checks.
        activity.ownerUid = Long.valueOf(activity.date.getUser().getUid());
        if (DateUtils2.isCurrentUser(activity, activity.ownerUid)) {
            activity.ownerOnlyView.setVisibility(View.VISIBLE);
        } else {
            activity.ownerOnlyView.setVisibility(View.GONE);
        }
        if (DateUtils2.isCurrentUser(activity, activity.ownerUid)) {
            // Only the owner gets a click handler on requestEntry, which opens DateRequestActivity
            // with this date.
            activity.requestEntry.setOnClickListener(new OpenDateRequestListener(this));
        }
        activity.titleText.setText(activity.date.getDate_title());
        activity.usernameText.setText(owner.getUsername());
        // An online value of 0 hides the indicator, and any other value shows it.
        if (owner.getOnline() == 0) {
            activity.onlineIndicator.setVisibility(View.GONE);
        } else {
            activity.onlineIndicator.setVisibility(View.VISIBLE);
        }
        activity.zanNumText.setText(String.valueOf(activity.date.getZan_num()));
        // is_zanned 0 shows the zan selector in the normal colour, and 1 shows the unzan selector
        // in the pressed colour; any other value leaves both views as they were.
        if (activity.date.getIs_zanned() == 0) {
            activity.zanImage.setImageResource(R.drawable.date_zan_selector);
            activity.zanNumText.setTextColor(activity.getResources().getColor(R.color.zan_normal));
        } else if (activity.date.getIs_zanned() == 1) {
            activity.zanImage.setImageResource(R.drawable.date_unzan_selector);
            activity.zanNumText.setTextColor(activity.getResources().getColor(R.color.zan_pressed));
        }
        activity.addressText.setText(activity.date.getDate_address());
        // The L suffix makes the product a long, so a date_time of 1500000000 becomes
        // 1500000000000 without overflowing int before it reaches the formatter.
        long time = activity.date.getDate_time() * 1000L;
        activity.timeText.setText(DateUtils4.formatWithPattern(time, activity.getString(R.string.time_format_m_d_h_m)));
        // Fills the two placeholders of accept_invite_people_number with accept_num and
        // invite_num, in that order.
        activity.peopleNumText.setText(activity.getString(R.string.accept_invite_people_number, activity.date.getAccept_num(),
                activity.date.getInvite_num()));
        // The pending-apply badge appears only for a positive count; 0 or a negative value hides
        // it.
        if (activity.date.getApply_num() > 0) {
            activity.applyNumText.setVisibility(View.VISIBLE);
            activity.applyNumText.setText("" + activity.date.getApply_num());
        } else {
            activity.applyNumText.setVisibility(View.GONE);
        }
        String description = activity.date.getDate_desc();
        // A null or empty description shows the nothing_with_parenthesis placeholder instead.
        if (TextUtils.isEmpty(description)) {
            activity.descText.setText(R.string.nothing_with_parenthesis);
        } else {
            activity.descText.setText(description);
        }
        // Owner branch: date_status 0 leaves the finish button clickable in the active colour, 1
        // shows finished and 2 shows expired, both greyed and unclickable; any other status
        // changes nothing.
        if (DateUtils2.isCurrentUser(activity, owner.getUid())) {
            switch (activity.date.getDate_status()) {
            case 0:
                activity.finishIcon.setImageResource(R.drawable.ic_toolbar_done);
                activity.finishText.setText(R.string.activity_finish);
                activity.finishText.setTextColor(activity.activeTextColor);
                activity.finishButton.setClickable(true);
                break;
            case 1:
                activity.finishIcon.setImageResource(R.drawable.ic_toolbar_done);
                activity.finishText.setText(R.string.activity_finished);
                activity.finishText.setTextColor(activity.inactiveTextColor);
                activity.finishButton.setClickable(false);
                break;
            case 2:
                activity.finishIcon.setImageResource(R.drawable.ic_toolbar_expire);
                activity.finishText.setText(R.string.activity_expired);
                activity.finishText.setTextColor(activity.inactiveTextColor);
                activity.finishButton.setClickable(false);
                break;
            }
        } else {
            // Guest branch: while the date is open (status 0), the join controls follow the user's
            // join status: 0 join, 1 awaiting confirmation, 2 joined, 3 refused, 4 finished. Only
            // cases 3 and 4 make joinButton unclickable.
            if (activity.date.getDate_status() == 0) {
                switch (activity.date.getDate_join_status()) {
                case 0:
                    activity.joinIcon.setImageResource(R.drawable.ic_toolbar_add);
                    activity.joinText.setText(R.string.activity_join);
                    break;
                case 1:
                    activity.joinIcon.setImageResource(R.drawable.ic_toolbar_waiting);
                    activity.joinText.setText(R.string.activity_wait_for_confirm);
                    break;
                case 2:
                    activity.joinIcon.setImageResource(R.drawable.ic_toolbar_done);
                    activity.joinText.setText(R.string.activity_already_joined);
                    break;
                case 3:
                    activity.joinIcon.setImageResource(R.drawable.ic_toolbar_reject);
                    activity.joinText.setText(R.string.activity_refused);
                    activity.joinButton.setClickable(false);
                    break;
                case 4:
                    activity.joinIcon.setImageResource(R.drawable.ic_toolbar_done);
                    activity.joinText.setText(R.string.activity_finished);
                    activity.joinButton.setClickable(false);
                    break;
                }
            } else if (activity.date.getDate_status() == 1) {
                // A finished date (status 1) disables joining whatever the join status is; an
                // expired one (status 2) does the same below.
                activity.joinIcon.setImageResource(R.drawable.ic_toolbar_done);
                activity.joinText.setText(R.string.activity_finished);
                activity.joinButton.setClickable(false);
            } else if (activity.date.getDate_status() == 2) {
                activity.joinIcon.setImageResource(R.drawable.ic_toolbar_reject);
                activity.joinText.setText(R.string.activity_expired);
                activity.joinButton.setClickable(false);
            }
        }
        // The owner sees ownerToolbar and a guest sees guestToolbar; exactly one of the two is
        // visible.
        if (DateUtils2.isCurrentUser(activity, Long.valueOf(owner.getUid()))) {
            activity.guestToolbar.setVisibility(View.GONE);
            activity.ownerToolbar.setVisibility(View.VISIBLE);
        } else {
            activity.guestToolbar.setVisibility(View.VISIBLE);
            activity.ownerToolbar.setVisibility(View.GONE);
        }
        activity.footerBar.setVisibility(View.VISIBLE);
        // Slide the footer bar up from below its own height
        Animation animation1 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation1.setDuration(400);
        // setFillAfter keeps the bar at its final on-screen position when the 400 ms slide ends.
        animation1.setFillAfter(true);
        animation1.setInterpolator(AnimationUtils.loadInterpolator(activity,
                android.R.anim.accelerate_decelerate_interpolator));
        activity.footerBar.startAnimation(animation1);
        // The loading view is hidden last, after every field has been filled.
        activity.loadingView.setVisibility(View.GONE);
    }

}
