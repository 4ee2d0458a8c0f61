/*
 * Declares the user requests. None returns a value, and each one except updateUserStatus reports
 * through the listener passed in. Ids vary by request: the follow calls take fuid as a String, the
 * blacklist calls take long ids, and the group calls take gid as a String except delGroup, which
 * takes a long. The two getUsersNearBy overloads differ in argument count, nine against seven, so
 * the compiler always knows which one a call means.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.dto.UserFilterDTO;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

import java.io.File;
import java.util.Map;

/**
 * User requests: profiles, follows, visitors, nearby users, groups, blacklist and phone binding.
 * Results reach the given ResultListener.
 */
public interface UserService {

    void getUserProfile(long uid, ResultListener listener);

    void searchUser(String keyword, int page, int pageSize, ResultListener listener);

    void followUser(String fuid, ResultListener listener);

    void unFollowUser(String fuid, ResultListener listener);

    /**
     * getMyFollows and getMyFans take no uid, unlike getComeVisitorsList and getVisitors, which
     * name the user as a String.
     */
    void getMyFollows(int page, int pageSize, ResultListener listener);

    void getMyFans(int page, int pageSize, ResultListener listener);

    void getComeVisitorsList(String uid, int page, int pageSize, ResultListener listener);

    void getVisitors(String uid, int page, int pageSize, ResultListener listener);

    void updateAvatar(File avatar, ResultListener listener);

    /**
     * fields holds String pairs, so the caller chooses which profile fields one request carries.
     */
    void updateUserProfile(Map<String, String> fields, ResultListener listener);

    void getUsersNearBy(double latitude, double longitude, String service, UserFilterDTO filter, int page, int pageSize, int userStatus, ResultListener listener, boolean useCache);

    /** The older home screen's form: the users come back as bean.UserBean under "list". */
    void getUsersNearBy(float latitude, float longitude, UserFilterDTO filter, int page, int pageSize, int viewMode, ResultListener listener);

    /**
     * Has no listener, so the caller learns nothing of the result.
     */
    void updateUserStatus(float latitude, float longitude);

    void getUserFiled(String uid, ResultListener listener);

    void getUserBeanInformation(String uids, ResultListener listener);

    void getZanDateUserList(String did, int page, int pageSize, ResultListener listener);

    void getGroupList(String type, float latitude, float longitude, int page, int pageSize, ResultListener listener);

    void getGroupHotTags(ResultListener listener);

    void getGroupDetail(String gid, String type, float latitude, float longitude, ResultListener listener);

    /**
     * isPublic is an int here but a String in updateGroupByUser, and the image travels as base64
     * text in base64_image rather than as a File.
     */
    void createGroup(long uid, String preset, String base64_image, String groupname, String desc, int isPublic, float latitude, float longitude, String tags, ResultListener listener);

    void delGroup(long gid, ResultListener listener);

    void updateGroupByUser(long uid, String gid, String groupname, String desc, String tags, String preset, String base64_image, String isPublic, ResultListener listener);

    void searchGroup(String keyword, float latitude, float longitude, int page, int pageSize, ResultListener listener);

    void getGroupTags(ResultListener listener);

    /**
     * getBlackList and addBlack take the caller's uid, but delBlack takes only buid.
     */
    void getBlackList(long uid, int page, int pageSize, ResultListener listener);

    void addBlack(long uid, long buid, ResultListener listener);

    void delBlack(long buid, ResultListener listener);

    /**
     * This form takes double coordinates and autoRefresh; DateService declares a float form
     * without autoRefresh.
     */
    void getMarketingInfo(double latitude, double longitude, ResultListener listener, boolean autoRefresh);

    void getMineInfo(ResultListener listener);

    /**
     * bind, checkVerifyCode and resetPwdByPhone take a verifyCode together with the same
     * phoneNumber and areaCode that this request is given.
     */
    void getVerifyCode(String zankFlag, String phoneNumber, String accessToken, String areaCode, int type, ResultListener listener);

    void bind(String verifyCode, String phoneNumber, String areaCode, boolean currentUser, ResultListener listener);

    void checkVerifyCode(String verifyCode, String phoneNumber, String areaCode, int type, ResultListener listener);

    void resetPwdByPhone(String verifyCode, String phoneNumber, String areaCode, String newPassword, ResultListener listener);

    /**
     * Follows the anchor of a live room; the room hears of it.
     */
    void liveFollow(String fuid, String roomId, String chatRoomId, ResultListener listener);

    /**
     * A user's live income: the people who gave the most (model "data": UserLiveInfo).
     */
    void getLiveInfoByUserId(String uid, int page, int pageSize, ResultListener listener);

    /**
     * Asks to have the account verified as an anchor, with a photo and the contact details.
     */
    void submitUserAuth(String uid, File photo, String type, String content, String phone, String wechat, ResultListener listener);

    /**
     * Binds a WeChat account, by its open id, to receive withdrawn income.
     */
    void bindWx(String openId, String uid, ResultListener listener);
}
