/*
 * Regex checks for user input: phone number, SMS code, password characters, digit strings and
 * arbitrary patterns. Each compiles its pattern per call and requires the whole string to match.
 */
package com.ixvono.android.snowball.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

    public static boolean isMobileNumber(String mobileNumber) {
        // One "1" followed by exactly ten digits, so "12345678901" passes and a twelve-digit
        // string fails.
        Pattern mobilePattern = Pattern.compile("^1\\d{10}$");
        return mobilePattern.matcher(mobileNumber).matches();
    }

    public static boolean matchesPattern(String pattern, String value) {
        Pattern pattern2 = Pattern.compile(pattern);
        return pattern2.matcher(value).matches();
    }

    public static boolean isVerifyCode(String code) {
        // The SMS verification code: exactly 4 digits.
        return Pattern.compile("^\\d{4}$").matcher(code).matches();
    }

    public static boolean isValidPassword(String password) {
        // 6 to 99 characters, none of them % $ ~ # * ? or &; "abc123" passes, while "abc#12" and
        // "abc12" fail.
        Pattern pattern = Pattern.compile("[^%$~#*?&]{6,99}");
        return pattern.matcher(password).matches();
    }

    /**
     * Determines whether a given String contains only digits.
     *
     * @param number String
     * @return boolean
     */
    public static boolean isDigits(String number) {
        // With * an empty string also matches, so "" counts as digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }
}
