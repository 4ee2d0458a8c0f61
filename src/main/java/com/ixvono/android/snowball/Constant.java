/*
 * Holds the app's shared constants: intent action strings for push and update broadcasts, response
 * field names and status codes, request codes for activity results, image-quality levels and
 * conversation-type markers. No logic is here; senders and receivers only need to agree on these
 * values.
 */
package com.ixvono.android.snowball;

public class Constant {
    /**
     * Field names read from a push response body.
     */
    public static final String PUSH_RESPONSE_ERRCODE = "errcode";
    public static final String PUSH_RESPONSE_METHOD = "method";
    public static final String PUSH_RESPONSE_CONTENT = "content";

    public static final String PUSH_SERVICE = "GETUI";
    /**
     * Broadcast action strings; a receiver matches only when the action string is identical, so
     * changing one breaks every sender or receiver still using the old text.
     */
    public static final String ACTION_GEXIN_GET_CLIENTID = "zank.push.action.GET_CLIENTID";
    public static final String ACTION_GETUI_PUSH_MESSAGE_ARRIVE = "zank.baidu.push.action.MESSAGE_ARRIVE";
    public static final String ACTION_GETUI_PUSH_MESSAGE_ARRIVE_NOTIFICATION = "zank.baidu.push.action.MESSAGE_ARRIVE_NOTIFICATION";
    public static final String ACTION_GETUI_PUSH_MESSAGE_IS_READ = "zank.baidu.push.action.MESSAGE_IS_READ";
    public static final String ACTION_GETUI_PUSH_METHOD_OCCUR = "zank.baidu.push.action.METHOD_OCCUR";

    /**
     * Broadcasts for profile changes; the suffix tells which part changed, such as photo, city,
     * avatar or user name.
     */
    public static final String ACTION_PEOPLE_UPDATE_PHOTO = "zank.action.ACTION_PEOPLE_UPDATE_PHOTO";

    public static final String ACTION_DATE_UPDATE = "zank.action.ACTION_DATE_UPDATE";
    public static final String ACTION_MESSAGE_UPDATE = "zank.action.ACTION_MESSAGE_UPDATE";
    public static final String ACTION_SETTINGS_UPDATE = "zank.action.ACTION_SETTINGS_UPDATE";
    public static final String ACTION_PEOPLE_UPDATE = "zank.action.ACTION_PEOPLE_UPDATE";
    public static final String ACTION_PEOPLE_UPDATE_CITY = "zank.action.ACTION_PEOPLE_UPDATE_UPDATECITY";
    public static final String ACTION_PEOPLE_UPDATE_UPDATEAVATAR = "zank.action.ACTION_PEOPLE_UPDATE_UPDATEAVATAR";
    public static final String ACTION_PEOPLE_UPDATE_UPDATEUSERNAME = "zank.action.ACTION_PEOPLE_UPDATE_UPDATEUSERNAME";

    /**
     * Broadcasts for date events, split by kind such as agree, refuse, new, cancel and like or
     * unlike.
     */
    public static final String ACTION_DATE_UPDATE_AGREEPARDATE = "zank.action.ACTION_DATE_UPDATE_AGREEPARDATE";
    public static final String ACTION_DATE_UPDATE_REFUSEPARDATE = "zank.action.ACTION_DATE_UPDATE_REFUSEPARDATE";
    public static final String ACTION_DATE_UPDATE_NEWDATE = "zank.action.ACTION_DATE_UPDATE_NEWDATE";
    public static final String ACTION_DATE_UPDATE_CANCELDATE = "zank.action.ACTION_DATE_UPDATE_CANCELDATE";
    public static final String ACTION_DATE_UPDATE_ZANDATE = "zank.action.ACTION_DATE_UPDATE_ZANDATE";
    public static final String ACTION_DATE_UPDATE_UNZANDATE = "zank.action.ACTION_DATE_UPDATE_UNZANDATE";


    public static final String ACTION_PEOPLE_UPDATE_PHOTO_DETAILS_ZAN = "zank.action.ACTION_PEOPLE_UPDATE_PHOTO_DETAILS_ZAN";
    public static final String ACTION_PEOPLE_UPDATE_PHOTO_DETAILS_UNZAN = "zank.action.ACTION_PEOPLE_UPDATE_PHOTO_DETAILS_UNZAN";
    public static final String ACTION_PEOPLE_UPDATE_PHOTO_DETAILS_DEL = "zank.action.ACTION_PEOPLE_UPDATE_PHOTO_DETAILS_DEL";

    /**
     * Status values are strings, so a response status must be compared as text: "1" is success,
     * "0" is failure.
     */
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_FAIL = "0";

    public static final String ZANK_COOKIE = "ZANK_COOKIE";

    public static final String NOTIFICATION = "notification";
    public static final int lock_action = 6001;
    public static final int NOTIFICATION_ID = 0;
    /**
     * GROUP and CHAT tell the two chat kinds apart by 1 and 0.
     */
    public static final int GROUP = 1;
    public static final int CHAT = 0;

    public static final String EASEMOB = "easemob";
    public static final String key = "YOUR_SECRET_KEY_";
    public static final String KEY_CALLER = "callingActivity";
    public static final String KEY_CALLER_ID = "callingActivityId";
    /**
     * Request codes for startActivityForResult; 1 to 11 are all different, so onActivityResult can
     * tell which screen returned. Other groups here reuse small numbers, such as GROUP and
     * IMAGE_MIDDLE_QUALITY, which are both 1, but they are not compared with request codes.
     */
    public static final int TAKE_PHOTO_RESULT = 1;
    public static final int CHOOSE_FROM_ALBUM_RESULT = 2;
    public static final int CHOOSE_FROM_EDITOR = 3;
    public static final int CROP_IMAGE = 7;
    public static final int PICK_CITY_REQUEST = 4;
    public static final int PICK_PROVINCE_REQUEST = 5;
    public static final int PICK_EDITOR_REQUEST = 6;
    public static final int FILTER_PEOPLE_REQUEST = 8;
    public static final int FILTER_DATE_REQUEST = 9;
    public static final int PICK_DATETIME_REQUEST = 10;
    public static final int PICK_TAGS_REQUEST = 11;
    /**
     * A negative error code, kept apart from the positive request codes.
     */
    public static final int ERROR_AUTH = -100;

    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    /**
     * Quality levels run from high 0 through middle 1 to small 2, with automatic choice as 3.
     */
    public static final int IMAGE_AUTO_QUALITY = 3;
    public static final int IMAGE_HIGHT_QUALITY = 0;
    public static final int IMAGE_MIDDLE_QUALITY = 1;
    public static final int IMAGE_SMALL_QUALITY = 2;

    public static final int IMAGE_CONFIRM = 13;


    /**
     * Hex request codes 0x4001 to 0x4003, which are 16385 to 16387, stay clear of the small codes
     * above.
     */
    public static final int REQUEST_CREATE_GROUP = 0x4003;
    public static final int REQUEST_UPDATE_DESC = 0x4001;
    public static final int REQUEST_UPDATE_PROFILE = 0x4002;
    public static final int DEL_PHOTO = 1000;

    /**
     * Comma-separated list of values, held as one string.
     */
    public static final String USERSYS = "1,2,3";

    /**
     * Conversation kinds told apart by SystemUtils.getConversationType.
     */
    public static final int CONVERSATION_TYPE_OTHER = 0;
    /**
     * Values returned by SystemUtils.getConversationType: 1 for system conversations, 0 for all
     * others.
     */
    public static final int CONVERSATION_TYPE_SYSTEM = 1;
    /**
     * The account that sends friend invitations; its messages are not offered for acceptance.
     */
    public static final String SYS_INVITE_BOT = NEW_FRIENDS_USERNAME;
}
