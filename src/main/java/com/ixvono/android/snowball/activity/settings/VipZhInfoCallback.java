/*
 * Shows the user's VIP standing from a service result. It sets the VIP icon and texts, then works
 * out which rank band the user's points fall in. The band's two ends, the points and the progress
 * bar are set from that band. On error the message replaces the VIP text.
 */
package com.ixvono.android.snowball.activity.settings;

import android.view.View;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.UserSession;

/**
 * Shows the user's VIP standing: whether VIP and for how many days more, and the rank points
 * against the rank thresholds.
 */
class VipZhInfoCallback extends AbstractServiceImpl.ResultListener {
    private final VipZhActivity activity;

    VipZhInfoCallback(VipZhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // Only the exact string "1" counts as VIP; null or any other value is non-VIP.
        boolean vip = "1".equals(result.getModel("vip"));
        ImageLoader.load(UserSession.getInstance().getAvatar(), activity.avatarView);
        activity.profileVipIcon.setVisibility(vip ? View.VISIBLE : View.GONE);
        activity.vipInfoText.setText(vip ? R.string.vip_member : R.string.not_vip_member);
        activity.vipInfoText2.setText(vip ? activity.getString(R.string.vip_over_day, result.getModel("overday")) : "");
        // Text that is not a number, and null, both become 0 points.
        int points = parse((String) result.getModel("workerAnt"));
        int[] thresholds = activity.rankThresholds;
        int rank = 0;
        // Steps up while the points reach the next threshold, stopping at length minus 2 so that
        // rank + 1 is always a valid index. The array needs at least two entries. Example with
        // thresholds {0, 100, 300, 600} and 350 points: the rank becomes 1, then 2, and stops
        // there. The band is 300 to 600, the bar's max is 300 and its progress is 50.
        while (rank < thresholds.length - 2 && points >= thresholds[rank + 1]) {
            rank++;
        }
        activity.startMunRank.setText(String.valueOf(thresholds[rank]));
        activity.centerMunRank.setText(String.valueOf(points));
        activity.endMunRank.setText(String.valueOf(thresholds[rank + 1]));
        // Rank labels are 1-based, so band index 2 shows ranks 3 and 4.
        activity.startTextRank.setText(activity.getString(R.string.rank_s, rank + 1));
        activity.endTextRank.setText(activity.getString(R.string.rank_s, rank + 2));
        activity.progressBar.setMax(thresholds[rank + 1] - thresholds[rank]);
        // Math.min caps the progress at the bar's end when the points pass the top threshold.
        activity.progressBar.setProgress(Math.min(points, thresholds[rank + 1]) - thresholds[rank]);
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onError(ServiceException exception) {
        activity.vipInfoText.setText(exception.getMessage());
    }
}
