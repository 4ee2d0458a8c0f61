/*
 * A static helper whose substring returns "" for any bad bounds instead of throwing.
 */
package com.zank.lib.util;

/**
 * Checks on codes and ids built from text.
 */
public class CodeValidator {

    /**
     * String.substring that gives "" instead of throwing when the text is null or the range does
     * not fit it, e.g. substring("", 0, -1) is "" and substring("1,2,", 0, 3) is "1,2".
     */
    public static String substring(String text, int start, int end) {
        // The end bound may equal the length and start may equal end: substring("abc", 1, 1) is ""
        // and substring("abc", 1, 3) is "bc".
        if (text == null || start < 0 || end > text.length() || start > end) {
            return "";
        }
        return text.substring(start, end);
    }
}
