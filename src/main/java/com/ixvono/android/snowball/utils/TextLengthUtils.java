/*
 * Measures text length with each CJK ideograph in U+4E00 to U+9FA5 weighing two and every other
 * char weighing one.
 */
package com.ixvono.android.snowball.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class TextLengthUtils {

    // 中英文混合字符权重换算
    public static int countWeightedLength(String text) {
        int count = 0;
        if (!TextUtils.isEmpty(text)) {
            Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]{0,}$");
            // Each char is tested on its own, so "ab中" gives 1 + 1 + 2 = 4; empty or null text
            // gives 0.
            for (char charIndex : text.toCharArray()) {
                count++;
                if (pattern.matcher(String.valueOf(charIndex)).matches()) {
                    count++;
                }
            }
        }
        return count;
    }

}
