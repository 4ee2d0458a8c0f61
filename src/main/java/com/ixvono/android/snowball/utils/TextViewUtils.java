package com.ixvono.android.snowball.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtils {

	/**
	 * 
	 * @方法说明 做TextView显示样式操作
	 * @param showText
	 *            字符串
	 * @param mTextView
	 *            要设置的textview
	 * @param textColor
	 *            若不为0则设置颜色
	 * @param fontSize
	 *            若不为-1则设置字体大小
	 * @param indexOfStart
	 *            开始位置
	 * @param indexOfEnd
	 *            结束位置
	 */
	public static void TV_text_Control(String showText, TextView mTextView,
			int textColor, int fontSize, int indexOfStart, int indexOfEnd) {

		// Indices are offsets into showText; setSpan throws if start > end or end exceeds the text
		// length, e.g. "abc" allows end up to 3.
		SpannableStringBuilder style = new SpannableStringBuilder(showText);
		// A color of 0 means skip, so fully transparent black (0x00000000) can never be applied
		// here.
		if (textColor != 0) {
			style.setSpan(new ForegroundColorSpan(textColor), indexOfStart,
					indexOfEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 设置指定位置textview的颜色
		}

		if (fontSize != -1) {
			// The true flag makes fontSize dip, not raw pixels; -1 means leave the size unchanged.
			style.setSpan(new AbsoluteSizeSpan(fontSize, true), indexOfStart,
					indexOfEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
		}

		mTextView.setText(style);

	}

}
