/*
 * Wraps one private SharedPreferences file named saveInfo as a process-wide singleton. It holds
 * boolean flags for message notification, sound, vibration, speaker and several first-time
 * dialogs, plus a saved subject-compose draft. getInstance creates the instance once and, on every
 * call, creates a fresh shared editor. All setters write through that editor and commit right
 * away, while readers go straight to the SharedPreferences; most flags read as true when unset.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvono.android.snowball.bean.SubjectComposeBean;

public class PreferenceUtils {

    public final static String PREFERENCE_NAME = "saveInfo";//存储的文件名
    private static PreferenceUtils mPreferenceUtils = null;
    /**
     * Static, so the prefs and editor are shared by every caller; setters use the editor made by
     * the latest getInstance call.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    // 设置新消息通知
    private String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
    // 设置声音
    private String SHARED_KEY_SETTING_SOUND = "key_setting_sound";
    // 设置震动
    private String SHARED_KEY_SETTING_VIBRATE = "key_setting_vibrate";
    // 设置扬声器
    private String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";
    // 个人资料
    private String DATA_KEY_SETTING_NOTIFICATION = "data_key_setting_notification";
    // 屏蔽
    private String SHIELD_KEY_SETTING_NOTIFICATION = "shieldUser_key_setting_notification";

    /**
     * Only the Context from the first getInstance call is used to open the file.
     */
    private PreferenceUtils(Context paramContext) {//获取Preference
        mSharedPreferences = paramContext.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Setters depend on editor, so getInstance must be called before any setter is used.
     */
    public static PreferenceUtils getInstance(Context paramContext) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new PreferenceUtils(paramContext);
        }
        editor = mSharedPreferences.edit();//使可以对Preference编辑
        editor.commit();
        return mPreferenceUtils;
    }

    public void setSettingMsgNotification(boolean paramBoolean) {//设置是否新消息通知
        editor.putBoolean(SHARED_KEY_SETTING_NOTIFICATION, paramBoolean);
        editor.commit();
    }

    public boolean getSettingMsgNotification() {//获取是否新消息通知
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION, true);
    }

    public void setSettingMsgSound(boolean paramBoolean) {//设置是否新消息声音
        editor.putBoolean(SHARED_KEY_SETTING_SOUND, paramBoolean);
        editor.commit();
    }

    public boolean getSettingMsgSound() {//获取新消息声音
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
    }

    public void setSettingMsgVibrate(boolean paramBoolean) {//设置新消息震动
        editor.putBoolean(SHARED_KEY_SETTING_VIBRATE, paramBoolean);
        editor.commit();
    }

    public boolean getSettingMsgVibrate() {//获取新消息震动
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
    }

    public void setSettingMsgSpeaker(boolean paramBoolean) {
        editor.putBoolean(SHARED_KEY_SETTING_SPEAKER, paramBoolean);
        editor.commit();
    }

    /**
     * Unlike most flags here, the speaker flag reads as false when unset.
     */
    public boolean getSettingMsgSpeaker() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SPEAKER, false);
    }

    public void setFirstMessgaeDialog(boolean paramBoolean) {
        editor.putBoolean(SHARED_KEY_SETTING_NOTIFICATION, paramBoolean);
        editor.commit();
    }

    public boolean getFirstMessgaeDialog() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION, true);
    }

    /**
     * The key comes from the caller, so one method can keep many separate flags; any unset key
     * reads as true.
     */
    public void setFirstDataDialog(String paramString, boolean paramBoolean) {
        editor.putBoolean(paramString, paramBoolean);
        editor.commit();
    }

    public boolean getFirstDataDialog(String paramString) {
        return mSharedPreferences.getBoolean(paramString, true);
    }

    public void setFirstGetProfile(String paramString, boolean paramBoolean) {
        editor.putBoolean(paramString, paramBoolean);
        editor.commit();
    }

    public boolean getFirstGetProfile(String paramString) {
        return mSharedPreferences.getBoolean(paramString, true);
    }

    public void setShieldDataDialog(boolean paramBoolean) {
        editor.putBoolean(SHIELD_KEY_SETTING_NOTIFICATION, paramBoolean);
        editor.commit();
    }

    public boolean getShieldDataDialog() {
        return mSharedPreferences.getBoolean(SHIELD_KEY_SETTING_NOTIFICATION, true);
    }

    public void setFirstSaveImageDialog(boolean paramBoolean) {
        editor.putBoolean(SHARED_KEY_SETTING_NOTIFICATION, paramBoolean);
        editor.commit();
    }

    public boolean getFirstSaveImageDialog() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION, true);
    }

    /**
     * Writes the title, description and image count, each committed on its own. A null bean clears
     * the title and description to empty and the count to 0. A bean with no images leaves the
     * earlier count and image entries as they were.
     */
    public void saveSubjectCompose(SubjectComposeBean subjectComposeBean) {
        if (subjectComposeBean == null) {
            editor.putString("subjectTitle", "").commit();
            editor.putString("subjectDescription", "").commit();
            editor.putInt("subjectSelectedImageCount", 0).commit();
        } else {
            editor.putString("subjectTitle", subjectComposeBean.getTitle()).commit();
            editor.putString("subjectDescription", subjectComposeBean.getDescription()).commit();
            if (subjectComposeBean.getSelectedImages() != null && subjectComposeBean
                    .getSelectedImages().length > 0) {
                // 首先将图片的个数存一下，然后再将图片的路径存起来
                editor.putInt("subjectSelectedImageCount", subjectComposeBean.getSelectedImages
                        ().length).commit();
                int num = 0;
                for (String image : subjectComposeBean.getSelectedImages()) {//相册保存
                    // Images are stored as subjectImage_0, subjectImage_1 and so on in array
                    // order; getSubjectCompose reads them back with the same keys.
                    editor.putString("subjectImage_" + num++, image).commit();
                }
            }
        }
    }

    /**
     * Returns null when the stored title is empty, so a draft cleared with
     * saveSubjectCompose(null) reads back as no draft. Images are set only when the stored count
     * is positive, and a missing image entry reads as an empty string.
     */
    public SubjectComposeBean getSubjectCompose() {
        String title = mSharedPreferences.getString("subjectTitle", "");
        String description = mSharedPreferences.getString("subjectDescription", "");
        SubjectComposeBean subjectComposeBean = null;
        if (!TextUtils.isEmpty(title)) {//获得标题
            subjectComposeBean = new SubjectComposeBean();
            subjectComposeBean.setTitle(title);
            subjectComposeBean.setDescription(description);
            int count = mSharedPreferences.getInt("subjectSelectedImageCount", 0);
            if (count > 0) {
                String[] images = new String[count];//数组相册
                for (int i = 0; i < count; i++) {
                    images[i] = mSharedPreferences.getString("subjectImage_" + i, "");
                }
                subjectComposeBean.setSelectedImages(images);
            }
        }
        return subjectComposeBean;
    }

    /**
     * Set once and never cleared here; reads false until then.
     */
    public void setAlreadyShowedCircleTip() {
        editor.putBoolean("setAlreadyShowedCircleTip", true).commit();
    }

    public boolean hasAlreadyShowedCircleTip() {
        return mSharedPreferences.getBoolean("setAlreadyShowedCircleTip", false);
    }
}
