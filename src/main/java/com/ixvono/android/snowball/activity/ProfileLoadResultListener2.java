/*
 * Fills AccountDetailsActivity with the profile the server returns. On success it stores the
 * ProfileBean on the activity and writes its values into the form views. It then copies the birth
 * date, height and weight into the activity fields that the pickers later read; errors go to the
 * application's error display.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.ProfileBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class ProfileLoadResultListener2 extends AbstractServiceImpl.ResultListener {
    final AccountDetailsActivity activity;

    ProfileLoadResultListener2(AccountDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException error) {
        SnowballApplication.getInstance().showError(this.activity, error);
    }

    @Override
    public void onSuccess(ResultSupport support) {
        // A null result leaves both the form and the activity's profile as they were.
        if(support == null) {
            return;
        }

        this.activity.profile = (ProfileBean)support.getModel("profile");
        Log.d("profile", this.activity.profile.toString());
        this.activity.nicknameEdit.setText(this.activity.profile.getUsername());
        // Height and weight are shown with their units appended, so 175 displays as 175cm.
        this.activity.heightValueView.setText(this.activity.profile.getHeight() + "cm");
        this.activity.weightValueView.setText(this.activity.profile.getWeight() + "kg");
        this.activity.areaValueView.setText(this.activity.profile.getProvince() + " " + this.activity.profile.getCity());
        // The role is held and shown by its word, as the registration and the role picker store it.
        this.activity.roleValueView.setText(this.activity.profile.getSexType());
        this.activity.figureValueView.setText(this.activity.profile.getBodyType());
        // The fields are crossed by name: pickerYear gets the birth day and pickerDay the birth
        // year, and BirthdayPickerClickListener reads them back the same way.
        this.activity.pickerYear = this.activity.profile.getBirthDay();
        this.activity.pickerMonth = this.activity.profile.getBirthMonth();
        this.activity.pickerDay = this.activity.profile.getBirthYear();
        // heightIndex and weightIndex take the raw centimetre and kilogram values, not positions
        // worked out from them.
        this.activity.heightIndex = this.activity.profile.getHeight();
        this.activity.weightIndex = this.activity.profile.getWeight();
        // The age comes from the bean itself and is not computed from the birth fields above.
        this.activity.oldValueItem.setValue(this.activity.profile.getAge() + "");
    }
}
