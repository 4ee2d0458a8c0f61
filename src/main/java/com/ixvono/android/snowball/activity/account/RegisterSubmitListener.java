/*
 * Checks the registration form in a fixed order and then submits it. The first missing item,
 * checked in the order avatar, birth year, height, city, then sex type, shows its own toast and
 * stops. Otherwise the trimmed nickname's weighted length must be between 4 and 16. Only then is
 * the nickname stored, the avatar file set to an empty string and register called with a
 * RegisterResultListener.
 */
package com.ixvono.android.snowball.activity.account;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.TextLengthUtils;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onClick(View paramView) {
        Log.d("account",
                activity.account.getBirthYear() + "---" + activity.account.getHeight() + activity.account.getBirthYear() + "---"
                        + activity.account.getSexType() + "----" + activity.account.getCity());
        // The order decides which toast appears. For example, with both the avatar and the age
        // missing, only the avatar message shows.
        if (activity.avatarPath.length() < 1) {
            Toast.makeText(activity, R.string.need_upload_your_avatar_first, Toast.LENGTH_SHORT).show();
            return;
        } else if (activity.birthYear < 1) {
            Toast.makeText(activity, R.string.need_age, Toast.LENGTH_SHORT).show();
            return;
        } else if (activity.confirmedHeight < 1) {
            Toast.makeText(activity, R.string.need_height, Toast.LENGTH_SHORT).show();
            return;
        } else if (!(activity.account.getCity() != null && activity.account.getCity().length() >= 1)) {
            Toast.makeText(activity, R.string.need_type_your_place, Toast.LENGTH_SHORT).show();
            return;
        } else if (!(activity.account.getSexType() != null && activity.account.getSexType().length() >= 1)) {
            Toast.makeText(activity, R.string.need_type_your_role, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Length is weighted by TextLengthUtils rather than counted as plain chars, and both 4
            // and 16 are accepted.
            final int numOfWords = TextLengthUtils.countWeightedLength(activity.nickEdit.getText().toString().trim());
            if (numOfWords < 4 || numOfWords > 16) {
                Toast.makeText(activity, R.string.restrictions_nickname, Toast.LENGTH_SHORT).show();
                return;
            }
            // The stored nickname is the untrimmed text, while the length check used the trimmed
            // text. For example, " abcd " is checked as "abcd" and is stored with its spaces.
            activity.account.setNickname(activity.nickEdit.getText().toString());
            activity.account.setAvatarFile("");
            activity.accountService.register(activity.account, new RegisterResultListener(this));
        }

    }

}
