/*
 * Static helpers used across the app, with no instance state. The date helpers take timestamps in
 * seconds, multiply them by 1000 and format them through DateUtils4.formatWithPattern to label
 * message lists, feed headers and chat messages. Other helpers cover login and identity checks
 * against the SnowballAppSettings singleton, clipboard and soft-keyboard control, writing bitmaps
 * and files under CWSys.getSavePath(), and rewriting image URLs with suffixes or config values
 * read from the settings and from ConfigManager. The rest parse JSON into beans, do Java
 * serialization over streams, and handle small string, size, age, constellation and device-info
 * tasks.
 */
package com.ixvono.android.snowball.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baidu.android.benben.utils.NetInfoHelper;
import com.baidu.android.benben.util.ScreenUtils;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.UserBean;
import com.ixvono.android.snowball.biz.dataobject.DateBean;
import com.ixvono.android.snowball.biz.dataobject.FeedBean.ZanUser;
import com.ixvono.android.snowball.biz.dataobject.PushMessageBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtils {

    public final static String TAG = CommonUtils.class.getSimpleName();

    // 评论配置
    public static final int COMMENTROLE_ALL = 1;
    public static final int COMMENTROLE_CIRCLE = 2;
    public static final int COMMENTROLE_NONE = 3;

    public static final int NEW_MESSAGE_APPLY_ACTION = 4;
    public static final int NEW_MESSAGE_PASS_ACTION = 5;
    /**
     * Shares the value 6 with NEW_MESSAGE_APPLY_GROUP, so a comparison against either constant
     * also matches the other.
     */
    public static final int NEW_MESSAGE_DATA = 6;
    public static final int NEW_MESSAGE_APPLY_GROUP = 6;
    public static final int NEW_MESSAGE_APPLY_DATA = 7;
    public static final int NEW_MESSAGE_QUIT_DATA = 8;
    public static final int NEW_MESSAGE_PASS = 12;
    public static final int NEW_MESSAGE_QUIT = 13;
    public static final int OLD_MESSAGE_PASS = 14;

    public static final String GROUP_USERNAME = "item_groups";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String ACTION = "action";
    public static final String UTF_8 = "utf-8";
    /**
     * An alias of UTF_8, so both names refer to the same charset name.
     */
    public static final String DEFAULT_ECODING = UTF_8;

    /**
     * getUploadResize treats this quality value as the case where the size depends on the network.
     */
    public static final int BUILDPHONE = 3;

    /**
     * Membership flags: 1 means member and 0 means not a member.
     */
    public static final int ISINMENBER = 1;
    public static final int ISNOTMENBER = 0;

    /**
     * Reads a string meta-data entry from this app's own application entry through the package
     * manager. It returns null when the context or key is null, when the package lookup fails,
     * when there is no meta-data bundle, or when the key is absent or its value is not a string.
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apiKey;
    }

    /**
     * Only null and "" count as empty, so a whitespace-only string such as "  " returns false.
     */
    public static boolean isNull(String str) {
        return str == null || "".equals(str);
    }

    /**
     * The input is in seconds. A time on the current calendar day gives "HH:mm", another day in
     * the same week gives the weekday name, and anything else gives "yy-MM-dd".
     */
    public static String parseMsgListDate(long s) {
        long t = System.currentTimeMillis();
        long second = s * 1000;

        String nowDate = DateUtils4.formatWithPattern(t, "yyyy-MM-dd");
        String targetDate = DateUtils4.formatWithPattern(second, "yyyy-MM-dd");

        // Days are compared as formatted "yyyy-MM-dd" strings, so the time of day plays no part.
        if (nowDate.equals(targetDate)) {
            return DateUtils4.formatWithPattern(second, "HH:mm");
        }

        // This runs only after the same-day test has failed, so the weekday name is used only for
        // other days of the current week, including later ones.
        if (isSameDate(nowDate, targetDate)) {
            return DateUtils4.formatWithPattern(second, "E"); 
        }

        return DateUtils4.formatWithPattern(second, "yy-MM-dd");
    }

    /**
     * Builds "yyyy.MM.dd E" from seconds and, for today or yesterday, appends the matching string
     * resource after the R.string.empty resource.
     */
    public static String parseFeedListHeaderDate(long s) {
        long t = System.currentTimeMillis() / 1000;
        String msgDays = parseSimpleDate(s);
        String nowDays = parseSimpleDate(t);
        // Yesterday is found by going back exactly 86400 seconds from now and then taking the
        // yyyyMMdd key of that moment.
        String yesterdayDays = parseSimpleDate(t - 24 * 60 * 60);
        String msgDate = DateUtils4.formatWithPattern(s * 1000, "yyyy.MM.dd E");

        SnowballApplication mAPP = SnowballApplication.getInstance();
        if (msgDays.equals(nowDays)) {
            msgDate += " " + mAPP.getString(R.string.empty) + " "
                    + mAPP.getString(R.string.today);
        } else if (msgDays.equals(yesterdayDays)) {
            msgDate += " " + mAPP.getString(R.string.empty) + " "
                    + mAPP.getString(R.string.yesterdiy);
        }
        return msgDate;

    }

    /**
     * Gives a compact yyyyMMdd key for comparing days. The input is in seconds and is turned into
     * milliseconds here.
     */
    public static String parseSimpleDate(long s) {
        return DateUtils4.formatWithPattern(s * 1000, "yyyyMMdd");
    }

    /**
     * Returns the date num days from today, where a negative num means the past. The new
     * GregorianCalendar starts at the current moment and set() changes only the year, month and
     * day, so num = -1 gives yesterday at the current clock time.
     */
    public static Date getDate(int num) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, num);
        GregorianCalendar gc = new GregorianCalendar();
        gc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE));
        return gc.getTime();
    }
    
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into epoch milliseconds.
     */
    public static long getTimeFromDate(String strDate) {   
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟   
        Date date = null;   
        try {   
            date = sdf.parse(strDate);   
        } catch (Exception e) {   
            e.printStackTrace();   
        } 
        return date.getTime();
    } 

    /**
     * Parses two "yyyy-MM-dd" strings and returns true when the Calendar gives them the same
     * WEEK_OF_YEAR. Years that differ by one are also compared, but only when the earlier date is
     * in December.
     */
    public static boolean isSameDate(String d1, String d2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(d1);
            date2 = sdf.parse(d2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);

        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        // subYear is d1's year minus d2's year. The same week number counts only within one year,
        // or across the year boundary when the earlier date is in December.
        if (subYear == 0) {
            // 如果 年相同
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2
                    .get(Calendar.WEEK_OF_YEAR))
                return true;
        } else if (subYear == 1 && cal2.get(Calendar.MONTH) == 11) {
            // In this case d2 is in December of the year before d1. Late December days can carry
            // WEEK_OF_YEAR 1, the same week number as d1's first week of January.
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2
                    .get(Calendar.WEEK_OF_YEAR))
                return true;
        } else if (subYear == -1 && cal1.get(Calendar.MONTH) == 11) {

            // This is the mirror case, where d1 is the December date in the year before d2.
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2
                    .get(Calendar.WEEK_OF_YEAR))
                return true;

        }
        return false;
    }

    /**
     * The input is in seconds. A time on the current calendar day gives only "HH:mm", and any
     * other day gives "yy-MM-dd HH:mm".
     */
    public static String parseMsgDate(long paramLong) {
        long now = System.currentTimeMillis();
        long second = paramLong * 1000;
        String nowYMD = DateUtils4.formatWithPattern(now, "yyyy-MM-dd");
        String secondYMD = DateUtils4.formatWithPattern(second, "yyyy-MM-dd");
        if (nowYMD.equals(secondYMD)) {
            return DateUtils4.formatWithPattern(second, "HH:mm");

        }
        return DateUtils4.formatWithPattern(second, "yy-MM-dd HH:mm");
    }

    /**
     * Logged in here means only that the stored token is non-null and non-empty. Nothing is
     * checked with the server.
     */
    public static boolean isLogin(Context context) {
        SnowballAppSettings sp = SnowballAppSettings.getInstance(context);
        String token = sp.getToken();
        if (token == null || "".equals(token)) {
            return false;
        }
        return true;
    }

    /**
     * Sends a broadcast with a fixed quit action. This method only sends it; receivers registered
     * for that action decide what happens.
     */
    public static void quitApp(Context context) {
        Intent intent = new Intent(
                "com.baidu.android.benben.intent.QUIT");
        context.sendBroadcast(intent);
    }

    /**
     * Replaces the clipboard content with plain text through the text-only ClipboardManager.
     */
    public static void copy(final String content, Context context) {

        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content);

    }

    /**
     * Surrounding whitespace is trimmed from the pasted text.
     */
    public static String paste(Context context) {

        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // getText returns null when the clipboard has no text, and an empty string is returned
        // then.
        CharSequence text = cm.getText();
        return text == null ? "" : text.toString().trim();
    }

    /**
     * A null bitmap does nothing. Otherwise the image goes into the system image store with a
     * fixed title and description, and the returned location string is passed on in a
     * media-scanner broadcast.
     */
    public static void saveBitmapToAlbum(Context context, Bitmap bmp) {

        if (bmp != null) {
            String u = MediaStore.Images.Media.insertImage(
                    context.getContentResolver(), bmp, "空间图片", "保存自空间的图片");
            Log.d("file", u);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(u));
            intent.setData(uri);
            context.sendBroadcast(intent);
        }

    }

    /**
     * Copies the bytes of eFile into CWSys.getSavePath()/newFile.jpg, adding ".jpg" whatever the
     * source format is. An existing target is overwritten, and an IOException reaches the caller.
     */
    public static void copyToAlbum(File eFile, String newFile)
            throws IOException {

        InputStream in = new FileInputStream(eFile);
        String path = CWSys.getSavePath();
        OutputStream out = new FileOutputStream(new File(path + "/" + newFile
                + ".jpg"));
        byte[] buffer = new byte[1024];
        int read;
        // in.read returns -1 at the end of the stream, which ends the loop, and each pass writes
        // only the read bytes from the 1 KiB buffer.
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }

        in.close();
        out.close();

    }

    /**
     * Writes the bitmap as a quality-100 JPEG to CWSys.getSavePath()/bitName.jpg and overwrites
     * any existing file. Errors are printed, not thrown.
     */
    public static void saveMyBitmap(Bitmap mBitmap, String bitName) {
        String path = CWSys.getSavePath();
        File f = new File(path + "/" + bitName + ".jpg");
        Log.d("saveMyBitmap", f.getAbsolutePath());

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // If opening the file failed, the method has already returned.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        // Flush and close sit in separate try blocks, so a flush failure is printed and the close
        // is still attempted.
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Shows or hides the soft keyboard for editor. When duration is positive, the call is posted
     * that many milliseconds later on a Handler bound to the calling thread's Looper, so the
     * calling thread needs a Looper; for example, 300 waits 300 ms. A duration of zero or less
     * acts at once.
     */
    public static void setSoftInputVisible(final Context context, final EditText editor, boolean isVisible, int duration) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isVisible) {
            if (duration > 0) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imm.showSoftInput(editor, 0);
                    }
                }, duration);
            } else {
                imm.showSoftInput(editor, 0);
            }
        } else {
            if (duration > 0) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Hiding goes by the editor's window token, so the editor must be attached
                        // to a window when this runs.
                        imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
                    }
                }, duration);
            } else {
                imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
            }
        }
    }

    /** 返回文件或文件夹的大小, 单位 MB */
    public static double getFolderOrFileSize(File f) {
        // Recurses through directories. Each plain file is turned into MB at the leaf, and a
        // directory returns the sum of its children without dividing again.
        double size = 0;
        if (f.isDirectory()) {
            File flist[] = f.listFiles();
            for (File file : flist) {
                size = size + getFolderOrFileSize(file);
            }
            // 子项已按 MB 计算
            return size;
        } else {
            size = f.length();
        }
        // For example, 1,572,864 bytes gives 1.5, and a path that does not exist has length 0 and
        // gives 0.0.
        double size2 = (size / (1024 * 1024.0));
        return size2;
    }

    /**
     * For an existing file it returns FileInputStream.available(), which for a local regular file
     * is its byte count. A missing path gives 0, and a failure to open the file reaches the caller
     * as an IOException.
     */
    public static long getFileSizes(File f) throws IOException {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
        } else {
            size = 0;
        }
        return size;
    }

    /**
     * Fits a photo into IMAGE_X by IMAGE_Y, scaling the other side in proportion with integer
     * division. When the photo fits inside both bounds, IMAGE_Y2 or IMAGE_X2 is used instead. Note
     * that IMAGE_Y2 comes before IMAGE_X2 in the parameter list, and callers need positive photo
     * sizes because the photo sides are used as divisors.
     */
    public static int[] getImageResizeValues(int photoX, int photoY,
            int IMAGE_X, int IMAGE_Y, int IMAGE_Y2, int IMAGE_X2) {
        int cX = IMAGE_X;
        int cY = IMAGE_Y;
        if (photoX <= IMAGE_X && photoY > IMAGE_Y) {
            // Only the height is too big, so the height is pinned. A 300x1200 photo with 400x400
            // bounds gives 400*300/1200 = 100, so the result is 100x400.
            cX = IMAGE_Y * photoX / photoY;
        } else if (photoX > IMAGE_X && photoY <= IMAGE_Y) {
            cY = IMAGE_X * photoY / photoX;
        } else if (photoX > IMAGE_X && photoY > IMAGE_Y) {
            // Both sides are too big. A landscape photo pins the width, so 1600x800 with 400x400
            // bounds gives 400x200; square and portrait photos pin the height.
            if (photoX > photoY) {
                cY = IMAGE_X * photoY / photoX;
            } else {
                cX = IMAGE_Y * photoX / photoY;
            }
        } else if (photoX < photoY) {
            cX = IMAGE_Y2;
            cY = IMAGE_Y2 * photoY / photoX;
        } else {
            // A landscape or square photo that fits takes height IMAGE_X2, so 300x200 with
            // IMAGE_X2 = 150 gives 225x150.
            cX = IMAGE_X2 * photoX / photoY;
            cY = IMAGE_X2;
        }
        return new int[] {cX, cY};
    }

    /**
     * @Title: getUploadResize
     * @Description: 获取根据网络质量选择的图片上传大小
     * @param context
     * @return int
     */
    public static int getUploadResize(Context context) {

        int size = 0;

        SnowballAppSettings appSettings = SnowballAppSettings.getInstance(context);
        int quality = appSettings.getUploadImageQuality();

        ConfigManager config = ConfigManager.getInstance();

        // The middle size is loaded before the switch, so any quality outside 0 to 3 leaves this
        // default through the default branch.
        size = config.getInt("image.upload.middleSize");
        switch (quality) {
            case 0:
                size = config.getInt("image.upload.highSize");
                break;
            case 1:
                size = config.getInt("image.upload.middleSize");
                break;
            case 2:
                size = config.getInt("image.upload.smallSize");
                break;
            case BUILDPHONE:
                // On Wi-Fi or 3G this case uses the message high size, and on any other network it
                // uses the message middle size.
                if (NetInfoHelper.isWIFI(context)
                        || NetInfoHelper.is3GNetwork(context)) {
                    size = config.getInt("message.image.upload.highSize");
                } else {
                    size = config.getInt("message.image.upload.middleSize");
                }
                break;
            default:
                break;

        }
        return size;
    }

    /**
     * @Title: getSplashUrl
     * @Description: Splash 页面显示图片URL
     * @param context
     * @param url
     * @return String
     */
    public static String getSplashUrl(Context context, String url) {
        // Returns "" for an empty url or a null suffix. Otherwise every ".jpg" is replaced with
        // the splash suffix from settings, so with suffix S, "p/x.jpg" becomes "p/xS".
        if (url == null || "".equals(url)) {
            return "";
        }

        SnowballAppSettings appSettings = SnowballAppSettings.getInstance(context);
        String suffix = appSettings.Suffix_SplashUrl;
        if (suffix == null) {
            return "";
        }

        // String.replace changes every occurrence, including a ".jpg" that is not at the end.
        url = url.replace(".jpg", suffix);
        return url;
    }

    /**
     * This works like getSplashUrl but uses the details-picture suffix from settings.
     */
    public static String getPicDetailsUrl(Context context, String url) {
        if (url == null || "".equals(url)) {
            return "";
        }

        SnowballAppSettings appSettings = SnowballAppSettings.getInstance(context);
        String suffix = appSettings.Suffix_DetailsPicUrl;
        if (suffix == null) {
            return "";
        }

        url = url.replace(".jpg", suffix);
        return url;
    }

    /**
     * This works like getSplashUrl but uses the small-picture suffix from settings.
     */
    public static String getSmallPicUrl(Context context, String url) {
        if (url == null || "".equals(url)) {
            return "";
        }

        final SnowballAppSettings appSettings = SnowballAppSettings.getInstance(context);
        String suffix = appSettings.Suffix_SmallPicUrl;
        if (suffix == null) {
            return "";
        }

        url = url.replace(".jpg", suffix);
        return url;
    }

    /**
     * Plays the phone's notification sound once.
     */
    public static void playNotification(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // RingtoneManager.getRingtone returns null when no ringtone can be made for the default
        // notification URI, so playback is skipped in that case.
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * This works like getSplashUrl but uses the head-picture suffix from settings.
     */
    public static String getPicHeardUrl(Context context, String url) {
        if (url == null || "".equals(url)) {
            return "";
        }

        SnowballAppSettings appSettings = SnowballAppSettings.getInstance(context);
        String suffix = appSettings.Suffix_HeardPicUrl;
        if (suffix == null) {
            return "";
        }

        url = url.replace(".jpg", suffix);
        return url;
    }

    /**
     * Removes the "_200x200" size marker, but only when the url ends with it, so "u/a_200x200.jpg"
     * becomes "u/a.jpg". Other urls come back unchanged, and an empty or null url gives "".
     */
    public static String getHeardUrl(String url) {
        if (url == null || "".equals(url)) {
            return "";
        }

        if (url.endsWith("_200x200.jpg")) {
            url = url.replace("_200x200.jpg", ".jpg");
        }

        return url;
    }

    /**
     * 根据索引算出星座值
     * @param position
     * @return
     */
    public static String getXingzuoValue(int position) {
        // Index 0 is Aries (白羊座) and 11 is Pisces (双鱼座). An index outside 0 to 11 throws
        // ArrayIndexOutOfBoundsException.
        String[] constellation =
        {
                "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"
        };
        return constellation[position];
    }

    /** 
     * 根据年、月、日计算出相应的周岁
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static int calculateAge(int year, int month, int day) {
        // month is 0-based here, as in the GregorianCalendar constructor. The age is the current
        // year minus the birth year, less one when the birthday has not yet come this year.
        int age = 0;
        Calendar bone = new GregorianCalendar(year, month, day);
        Calendar today = Calendar.getInstance(); //得到当前日期
        int bonea = bone.get(Calendar.DAY_OF_MONTH);
        int todaya = today.get(Calendar.DAY_OF_MONTH);
        int boneb = bone.get(Calendar.MONTH);
        int todayb = today.get(Calendar.MONTH); 
        int bonec = bone.get(Calendar.YEAR);
        int todayc = today.get(Calendar.YEAR); 
        // For a birth on day 20 of month index 5, on day 10 of that month todayb drops to 4, which
        // is below 5. todayc then drops by one, so the age is one less than the plain year
        // difference; from day 20 on, the plain difference stands.
        if (todaya < bonea) {
            //若本月尚未到生日，月份-1
            todayb--;
            //加当前月-1总共有多少天
            today.add(Calendar.MONTH, -1);
            todaya += today.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (todayb < boneb) {
            //若尚未到生日的月份，年份-1
            todayc--;
            todayb += 12;
        }
        boneb = boneb % 12;
        age = todayc - bonec;
        return age;
    } 

    /** 
     * 根据起始日期算出相应的星座
     * @param month
     * @param day
     * @return
     */
    public static String calculateXingzuo(Integer month, Integer day) {
        //根据生日计算出正确的星座
        String xingzuo = "" ;
        // month is 1-based here, unlike calculateAge, and null arguments cannot be unboxed. The
        // ranges do not overlap, so at most one test assigns: for example, month 3 and day 21
        // match only the Aries (白羊座) test. A month outside 1 to 12 returns "".
        if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
            xingzuo = "水瓶座" ;
        }
        if ((month == 2 && day >= 19) || (month == 3 && day <= 20)) {
            xingzuo = "双鱼座" ;
        }
        if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
            xingzuo = "白羊座" ;
        }
        if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
            xingzuo = "金牛座" ;
        }
        if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {
            xingzuo = "双子座" ;
        }
        if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
            xingzuo = "巨蟹座" ;
        }
        if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
            xingzuo = "狮子座" ;
        }
        if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
            xingzuo = "处女座" ;
        }
        if ((month == 9 && day >= 23) || (month == 10 && day <= 22)) {
            xingzuo = "天秤座" ;
        }
        if ((month == 10 && day >= 23) || (month == 11 && day <= 21)) {
            xingzuo = "天蝎座" ;
        }
        if ((month == 11 && day >= 22) || (month == 12 && day <= 21)) {
            xingzuo = "射手座" ;
        }
        // Capricorn spans the turn of the year, so it is the only test that joins December and
        // January days.
        if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
            xingzuo = "摩羯座" ;
        }
        
        return xingzuo;
    }
    
    /**
     * Builds the config value "image.resizer" followed by "?size=…&quality=…&src=…". The values
     * are appended as given, without encoding, so size 200x200, quality 80 and url X give
     * "…?size=200x200&quality=80&src=X".
     */
    public static String getImageResizeUrl(String size, int quality,
            String url) {
        ConfigManager config = ConfigManager.getInstance();

        StringBuilder sb = new StringBuilder();
        sb.append(config.getProperty("image.resizer"));
        sb.append("?size=");
        sb.append(size);
        sb.append("&quality=");
        sb.append(quality);
        sb.append("&src=");
        sb.append(url);

        return sb.toString();
    }

    /**
     * @Title: parsePushMessageJson
     * @Description: 解析推送json消息
     * @param json
     * @return PushMessageBean
     */
    public static PushMessageBean parsePushMessageJson(JSONObject json) {
        // The keys uid, msg and username are required and read with get*. mid and type are
        // optional and default to 0, and the raw JSON text is kept on the bean.
        PushMessageBean bean = new PushMessageBean();
        try {
            bean.setRawContent(json.toString());
            bean.setFromid(json.getLong("uid"));
            bean.setContent(json.getString("msg"));
            bean.setMid(json.optInt("mid"));
            bean.setType(json.optInt("type"));
            bean.setUsername(json.getString("username"));
        } catch (Exception e) {
            // Any exception, including a missing required key, makes the whole result null rather
            // than a partly filled bean.
            bean = null;
            Log.e("parsePushMessageJson", "push msg format error!");
        }
        return bean;
    }

    /**
     * The keys uid, username, avatar and lastvisittime are required. online and has_date default
     * to 0 and vip defaults to "", and a missing required key gives null.
     */
    public static UserBean parseVisitorJson(JSONObject json) {
        UserBean bean = new UserBean();
        try {
            bean.setUid(json.getInt("uid"));
            bean.setUsername(json.getString("username"));
            bean.setAvatar(json.getString("avatar"));
            bean.setOnline(json.optInt("online"));
            bean.setVip(json.optString("vip"));
            bean.setHasDate(json.optInt("has_date"));
            bean.setLastActive(json.getString("lastvisittime"));
        } catch (Exception e) {
            bean = null;
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * The same as parseVisitorJson but without lastvisittime and with distance, which defaults to
     * "".
     */
    public static UserBean parseUserJson(JSONObject json) {
        UserBean bean = new UserBean();
        try {
            bean.setUid(json.getInt("uid"));
            bean.setUsername(json.getString("username"));
            bean.setAvatar(json.getString("avatar"));
            bean.setOnline(json.optInt("online"));
            bean.setDistance(json.optString("distance", ""));
            bean.setVip(json.optString("vip"));
            bean.setHasDate(json.optInt("has_date"));
        } catch (Exception e) {
            bean = null;
            e.printStackTrace();
        }
        return bean;
    }
    /**
     * 解析约会示例
     * @param json
     * @return
     */
    public static DateBean parseDateJson(JSONObject json) {
        // Fills only the user, taken from the nested "user" object. A missing "user" key gives
        // null, but a malformed nested user makes parseUserJson return null, which is stored on a
        // non-null DateBean.
        DateBean bean = new DateBean();
        try {
            bean.setUser(parseUserJson(json.getJSONObject("user")));
        } catch (Exception e) {
            bean = null;
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Compares senderId with the user id stored in the app settings.
     */
    public static boolean isSelf(Context context, long senderId) {
        SnowballAppSettings appSettings = SnowballAppSettings.getInstance(context);
        return appSettings.getUserId() == senderId;
    }

    /**
     * Types 0 to 3 map to labels, and any other value, including negatives, falls back to the
     * ordinary-user label, so the result is never null.
     */
    public static String getVips(int type) {
        String vips = null;
        switch (type) {
            case 0: // 普通用户
                vips = "普通用户";
                break;
            case 1: // Vip用户
                vips = "Vip用户";
                break;
            case 2: // 商家
                vips = "商家";
                break;
            case 3: // qq用户
                vips = "qq群用户";
                break;
            default:
                vips = "普通用户";
                break;
        }
        return vips;
    }

    /**
     * Divides by 1 MiB with ROUND_UP to two decimals and uses MB only when the result is above 1;
     * otherwise it divides by 1024. For example, 1,572,864 gives "1.5MB", exactly 1,048,576 gives
     * "1024.0KB", and 500 gives "0.49KB".
     */
    public static String bytes2Readable(long size) {
        float s = 0;
        BigDecimal bB = new BigDecimal(size);
        BigDecimal mB = new BigDecimal(1024 * 1024);
        s = bB.divide(mB, 2, BigDecimal.ROUND_UP).floatValue();
        if (s > 1) {
            return s + "MB";
        }
        BigDecimal kB = new BigDecimal(1024);
        s = bB.divide(kB, 2, BigDecimal.ROUND_UP).floatValue();
        return s + "KB";
    }

    /**
     * Does nothing for null. Flush and close share one try, so a flush failure is logged and close
     * is not reached.
     */
    public static void closeOutputStream(OutputStream os) {
        if (os != null) {
            try {
                os.flush();
                os.close();
            } catch (IOException e) {
                Log.e(TAG, "closeOutputStream " + e);
            }
        }
    }

    public static void closeInputStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                Log.e(TAG, "closeInputStream " + e);
            }
        }
    }

    /**
     * Returns false for a null stream or any IOException, including an object that cannot be
     * serialized. Closing the wrapper also closes the caller's stream once the wrapper has been
     * built.
     */
    public static boolean writeObject(Object o, OutputStream os) {
        boolean res = false;
        if (os != null) {
            res = true;
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(os);
                oos.writeObject(o);
            } catch (IOException e) {
                res = false;
                Log.e(TAG, " writeObject " + e);
            } finally {
                closeOutputStream(oos);
            }
        }

        return res;
    }

    /**
     * Reads one object, which the caller must cast. It returns null for a null stream, an unknown
     * class or an I/O error, and also when the stored object was itself null. Closing the wrapper
     * also closes the stream.
     */
    public static Object readObject(InputStream is) {
        Object obj = null;
        if (is != null) {
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(is);
                obj = ois.readObject();
            } catch (ClassNotFoundException e) {
                Log.e(TAG, " readObject1 " + e);
            } catch (IOException e) {
                Log.e(TAG, " readObject2 " + e);
            } finally {
                closeInputStream(ois);
            }
        }
        return obj;
    }

    /**
     * Uses the same format as getTimeFromDate in the default time zone, but text that cannot be
     * parsed returns 0 instead of throwing.
     */
    public static long parseTimeToMiliseconds(String time) {
        long ret = 0;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formatter.parse(time);
            ret = date.getTime();
        } catch (ParseException e) {
        }
        return ret;
    }

    /**
     * Joins the usernames with ", ", so users a, b and c give "a, b, c" and an empty list gives
     * "".
     */
    public static String parseZanList(List<ZanUser> users) {
        StringBuilder sb = new StringBuilder();

        Iterator<ZanUser> it = users.iterator();
        if (it.hasNext()) {
            sb.append(it.next().getUsername());
        }

        while (it.hasNext()) {
            sb.append(", ").append(it.next().getUsername());
        }

        return sb.toString();
    }

    /**
     * Builds one diagnostic line: free and max heap in bytes from Runtime, available memory and
     * low-memory threshold from ActivityManager, and the per-app memory class, which is in
     * megabytes.
     */
    public static String memoryInfo(Context context) {
        Runtime runtime = Runtime.getRuntime();
        String heapinfo = "heap(free/max): " + runtime.freeMemory() + "/" + runtime.maxMemory() + "; ";

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(info);
        heapinfo += "system(avail/threshold): " + info.availMem + "/" + info.threshold + "; ";

        heapinfo += "memory class: " + am.getMemoryClass();

        return heapinfo;
    }

    /**
     * Builds a one-line summary of the screen size, density dpi and scale, as reported by
     * ScreenUtils.
     */
    public static String screenInfo(Context context) {
        String info = "screen:" + ScreenUtils.getScreenWidth(context) + "x" + ScreenUtils.getScreenHeight(context) + " ";
        info += ScreenUtils.getDensityDpi(context) + "dpi";
        info += " scale:" + ScreenUtils.getDensity(context);

        return info;
    }

    /**
     * Each run of whitespace, including newlines and tabs, becomes a single space and the ends are
     * trimmed, so "a \n\t b " gives "a b".
     */
    public static String trimSpaceNewline(String src) {
        return src.replaceAll("\\s+", " ").trim();
    }

    /**
     * 获取表情列表文件名, 用于显示界面
     * @return
     */
    public static List<String> getExpressionRes(int getSum) {
        // Returns the names "ee_1" through "ee_N" in order, and a getSum of zero or less gives an
        // empty list.
        List<String> reslist = new ArrayList<String>();
        for (int i = 1; i <= getSum; i++) {
            String filename = "ee_" + i;
            reslist.add(filename);
        }
        return reslist;
    }

    /** 检测Sdcard是否存在 */
    public static boolean isExitsSdcard() {
        // True only for MEDIA_MOUNTED, so storage mounted read-only counts as absent.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;

        }

    }

    // 判断是否是数字
    public static boolean isNumber(String str) {
        // matches() requires the whole string to be ASCII digits. The empty string therefore
        // returns true, while signs, decimal points and spaces return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

}
