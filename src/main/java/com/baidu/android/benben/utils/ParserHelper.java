/*
 * Turns a video player's flash URL into the address of that video's page on the same site, and
 * splits comma-separated text. The first host substring found, in a fixed order, selects one
 * regular expression. Its first capture group is placed into that site's page URL template. A URL
 * with no known host, or one that does not match, yields an empty string.
 */
package com.baidu.android.benben.utils;

import com.zank.lib.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParserHelper {

    /**
     * parseVideoPageUrl: 根据影片的flash链接解析出影片页面的地址
     * @param url 影片的flash链接
     * @return 影片页面的地址，无法解析时为空字符串
     */
    public static String parseVideoPageUrl(String url) {
        // Stays empty unless a host branch both matches and formats a result; a null url throws
        // from contains.
        String resultUrl = "";
        // Only the first host substring that matches gets a branch, so a URL naming several hosts
        // uses the earliest one. The substring "qiyi.com" also matches inside "iqiyi.com".
        if (url.contains("qiyi.com")) {
            // Example: a URL containing "/abc/12345678/x9.swf" captures "abc/12345678/x9", which
            // becomes the page path "abc/12345678/x9.html".
            Pattern pattern = Pattern.compile("/([a-z]+/\\d{8}/[a-z0-9]+)\\.swf");
            Matcher matcher = pattern.matcher(url);
            // find() looks for the pattern anywhere in the URL, so a prefix or query around it
            // does not matter.
            if (matcher.find()) {
                Logger.d(matcher.group(1));
                resultUrl = String.format("http://www.iqiyi.com/%1$s.html", matcher.group(1));
            }
        }
        else if (url.contains("youku.com")) {
            // Example: "/sid/XMz12/v.swf" captures "XMz12" as the video id.
            Pattern pattern = Pattern.compile("/sid/([a-zA-z0-9]+)/v\\.swf");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                Logger.d(matcher.group(1));
                resultUrl = String.format("http://v.youku.com/v_show/id_%1$s.html", matcher.group(1));
            }
        }
        else if (url.contains("tudou.com")) {
            Pattern pattern = Pattern.compile("/v/([a-zA-Z0-9]+)/&");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                Logger.d(matcher.group(1));
                resultUrl = String.format("http://www.tudou.com/programs/view/%1$s/", matcher.group(1));
            }
        }
        else if (url.contains("ku6.com")) {
            Pattern pattern = Pattern.compile("refer/([a-zA-Z0-9.]+)/v\\.swf");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                Logger.d(matcher.group(1));
                resultUrl = String.format("http://v.ku6.com/show/%1$s.html", matcher.group(1));
            }
        }
        else if (url.contains("letv.com")) {
            // The id comes from the digits of the player's id query parameter.
            Pattern pattern = Pattern.compile("player/swfPlayer\\.swf\\?id=(\\d+)");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                Logger.d(matcher.group(1));
                resultUrl = String.format("http://www.letv.com/ptv/vplay/%1$s.html", matcher.group(1));
            }
        }
        else if (url.contains("yinyuetai.com")) {
            Pattern pattern = Pattern.compile("video/swf/(\\d+)/");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                Logger.d(matcher.group(1));
                resultUrl = String.format("http://www.yinyuetai.com/video/%1$s", matcher.group(1));
            }
        }
        return resultUrl;
    }

    /**
     * parseCommaString: 解析字符串，取出以逗号分割的字符串数组
     * @param commaString
     * @return 分割后的字符串数组
     */
    public static String[] parseCommaString(String commaString) {
        // 可能为中文逗号"，"或者英文逗号","
        if (commaString.contains(",")) {
            // The ASCII comma is tried first. In "a,b，c" only it splits, giving ["a","b，c"].
            // String.split also drops trailing empty pieces, so "a,b," gives ["a","b"].
            return commaString.split(",");
        }
        else if (commaString.contains("，")) {
            return commaString.split("，");
        }
        else if (commaString.length() > 0) {
            // Text with no comma of either kind becomes a one-element array.
            return new String[] { commaString };
        } else {
            // An empty string yields a zero-length array.
            return new String[] {};
        }
    }

}
