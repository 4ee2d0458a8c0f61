/*
 * Turns bracketed emoticon codes in text into inline drawable images. Each code constant is paired
 * with the drawable of the same name in a static map keyed by a literal-match Pattern. addSmiles
 * scans a Spannable with every pattern and sets ImageSpans over the matches. getSmiledText wraps
 * arbitrary text and runs that scan, while containsKey only reports whether any code occurs.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.ixvono.android.snowball.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileUtils {
	/**
	 * Each code is a literal string wrapped in square brackets; the whole bracketed text is
	 * matched exactly, not as a regex character class.
	 */
	public static final String ee_1 = "[):]";
	public static final String ee_2 = "[:D]";
	public static final String ee_3 = "[;)]";
	public static final String ee_4 = "[:-o]";
	public static final String ee_5 = "[:p]";
	public static final String ee_6 = "[(H)]";
	public static final String ee_7 = "[:@]";
	public static final String ee_8 = "[8-|]";
	public static final String ee_9 = "[+o(]";
	public static final String ee_10 = "[<o)]";
	public static final String ee_11 = "[|-)]";
	public static final String ee_12 = "[*-)]";
	public static final String ee_13 = "[:-#]";
	public static final String ee_14 = "[:-*]";
	/**
	 * Some codes are written as Unicode escapes rather than ASCII symbols; they are matched in the
	 * same literal way.
	 */
	public static final String ee_15 = "[\u6d41\u6c57]";
	public static final String ee_16 = "[(D)]";
	public static final String ee_17 = "[\u559c\u6781\u800c\u6ce3]";
	public static final String ee_18 = "[8o|]";
	public static final String ee_19 = "[\u5472\u7259]";
	public static final String ee_20 = "[\u4e48\u4e48\u54d2]";
	public static final String ee_21 = "[\u51b7\u6c57]";
	public static final String ee_22 = "[\u6124\u6012]";
	public static final String ee_23 = "[\u6ee1\u8db3]";
	public static final String ee_24 = "[\u54ed\u6ce3]";
	public static final String ee_25 = "[\u575a\u97e7]";
	public static final String ee_26 = "[\u60ca\u6050]";
	public static final String ee_27 = "[\u6253\u76f9]";
	public static final String ee_28 = "[\u90aa\u6076]";
	public static final String ee_29 = "[:s]";
	public static final String ee_30 = "[:$]";
	public static final String ee_31 = "[:(]";
	public static final String ee_32 = "[:'(]";
	public static final String ee_33 = "[:|]";
	public static final String ee_34 = "[(R)]";
	public static final String ee_35 = "[\u5927\u7b11]";
	public static final String ee_36 = "[^o)]";
	public static final String ee_37 = "[8-)]";
	public static final String ee_38 = "[(a)]";
	public static final String ee_39 = "[({)]";
	public static final String ee_40 = "[(})]";
	public static final String ee_41 = "[(k)]";
	public static final String ee_42 = "[(F)]";
	public static final String ee_43 = "[\u6c89\u601d]";
	public static final String ee_44 = "[\u4eb2\u543b]";
	public static final String ee_45 = "[\u4eb2\u4eb2]";
	public static final String ee_46 = "[\u53ef\u7231]";
	public static final String ee_47 = "[\u8c03\u76ae]";
	public static final String ee_48 = "[\u9017\u4f60\u73a9]";
	public static final String ee_49 = "[\u7126\u8651]";
	public static final String ee_50 = "[\u60ca\u8bb6]";
	public static final String ee_51 = "[(W)]";
	public static final String ee_52 = "[(|)]";
	public static final String ee_53 = "[(u)]";
	public static final String ee_54 = "[(S)]";
	public static final String ee_55 = "[(*)]";
	public static final String ee_56 = "[(#)]";

	/**
	 * Shared factory that makes a new Spannable from input text.
	 */
	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	/**
	 * Maps each compiled code pattern to its drawable id; HashMap has no fixed order, so the order
	 * in which addSmiles applies the codes is unspecified.
	 */
	private static final Map<Pattern, Integer> emoticons = new HashMap<Pattern, Integer>();

	static {
		// Runs once at class load; each code is paired with the drawable that has the matching ee_
		// name.
		addPattern(emoticons, ee_1, R.drawable.ee_1);
		addPattern(emoticons, ee_2, R.drawable.ee_2);
		addPattern(emoticons, ee_3, R.drawable.ee_3);
		addPattern(emoticons, ee_4, R.drawable.ee_4);
		addPattern(emoticons, ee_5, R.drawable.ee_5);
		addPattern(emoticons, ee_6, R.drawable.ee_6);
		addPattern(emoticons, ee_7, R.drawable.ee_7);
		addPattern(emoticons, ee_8, R.drawable.ee_8);
		addPattern(emoticons, ee_9, R.drawable.ee_9);
		addPattern(emoticons, ee_10, R.drawable.ee_10);
		addPattern(emoticons, ee_11, R.drawable.ee_11);
		addPattern(emoticons, ee_12, R.drawable.ee_12);
		addPattern(emoticons, ee_13, R.drawable.ee_13);
		addPattern(emoticons, ee_14, R.drawable.ee_14);
		addPattern(emoticons, ee_15, R.drawable.ee_15);
		addPattern(emoticons, ee_16, R.drawable.ee_16);
		addPattern(emoticons, ee_17, R.drawable.ee_17);
		addPattern(emoticons, ee_18, R.drawable.ee_18);
		addPattern(emoticons, ee_19, R.drawable.ee_19);
		addPattern(emoticons, ee_20, R.drawable.ee_20);
		addPattern(emoticons, ee_21, R.drawable.ee_21);
		addPattern(emoticons, ee_22, R.drawable.ee_22);
		addPattern(emoticons, ee_23, R.drawable.ee_23);
		addPattern(emoticons, ee_24, R.drawable.ee_24);
		addPattern(emoticons, ee_25, R.drawable.ee_25);
		addPattern(emoticons, ee_26, R.drawable.ee_26);
		addPattern(emoticons, ee_27, R.drawable.ee_27);
		addPattern(emoticons, ee_28, R.drawable.ee_28);
		addPattern(emoticons, ee_29, R.drawable.ee_29);
		addPattern(emoticons, ee_30, R.drawable.ee_30);
		addPattern(emoticons, ee_31, R.drawable.ee_31);
		addPattern(emoticons, ee_32, R.drawable.ee_32);
		addPattern(emoticons, ee_33, R.drawable.ee_33);
		addPattern(emoticons, ee_34, R.drawable.ee_34);
		addPattern(emoticons, ee_35, R.drawable.ee_35);
		addPattern(emoticons, ee_36, R.drawable.ee_36);
		addPattern(emoticons, ee_37, R.drawable.ee_37);
		addPattern(emoticons, ee_38, R.drawable.ee_38);
		addPattern(emoticons, ee_39, R.drawable.ee_39);
		addPattern(emoticons, ee_40, R.drawable.ee_40);
		addPattern(emoticons, ee_41, R.drawable.ee_41);
		addPattern(emoticons, ee_42, R.drawable.ee_42);
		addPattern(emoticons, ee_43, R.drawable.ee_43);
		addPattern(emoticons, ee_44, R.drawable.ee_44);
		addPattern(emoticons, ee_45, R.drawable.ee_45);
		addPattern(emoticons, ee_46, R.drawable.ee_46);
		addPattern(emoticons, ee_47, R.drawable.ee_47);
		addPattern(emoticons, ee_48, R.drawable.ee_48);
		addPattern(emoticons, ee_49, R.drawable.ee_49);
		addPattern(emoticons, ee_50, R.drawable.ee_50);
		addPattern(emoticons, ee_51, R.drawable.ee_51);
		addPattern(emoticons, ee_52, R.drawable.ee_52);
		addPattern(emoticons, ee_53, R.drawable.ee_53);
		addPattern(emoticons, ee_54, R.drawable.ee_54);
		addPattern(emoticons, ee_55, R.drawable.ee_55);
		addPattern(emoticons, ee_56, R.drawable.ee_56);
	}

	private static void addPattern(Map<Pattern, Integer> map, String smile,
			int resource) {
		// Pattern.quote is needed because the codes contain regex metacharacters; unquoted, [:D]
		// would be a character class matching a single ':' or 'D'.
		map.put(Pattern.compile(Pattern.quote(smile)), resource);
	}

	/**
	 * Replaces emoticon codes in the spannable with image spans.
	 * A match is skipped if an image span reaches outside of it.
	 * 
	 * @return whether any image span was set
	 */
	public static boolean addSmiles(Context context, Spannable spannable) {
		// Becomes true on the first span set and stays true; removals alone do not change it.
		boolean hasChanges = false;
		// Each pattern runs over the whole text in turn, so a span set for one code can block a
		// later code whose match it overlaps.
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				boolean set = true;
				// Image spans lying wholly inside the match are removed so the new span replaces
				// them; a span reaching outside the match clears set and ends the check.
				for (ImageSpan span : spannable.getSpans(matcher.start(),
						matcher.end(), ImageSpan.class))
					if (spannable.getSpanStart(span) >= matcher.start()
							&& spannable.getSpanEnd(span) <= matcher.end())
						spannable.removeSpan(span);
					else {
						set = false;
						break;
					}
				// Example: in "hi [:D]" the code spans 3 to 7 and has no prior span, so an
				// ImageSpan is set there; a second call finds that span inside 3 to 7, removes it,
				// sets a new one and again returns true.
				if (set) {
					hasChanges = true;
					spannable.setSpan(
							new ImageSpan(context, entry.getValue()),
							matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return hasChanges;
	}

	/**
	 * Uses find, so a code anywhere in the string counts: "ok [:p] ok" returns true, while "ok :p
	 * ok" returns false.
	 */
	public static boolean containsKey(String key) {
		boolean b = false;
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(key);
			if (matcher.find()) {
				b = true;
				break;
			}
		}

		return b;
	}

	/**
	 * Always returns a new Spannable: null or empty text gives an empty one without scanning, and
	 * any other text is wrapped and then given image spans.
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable;
		if (TextUtils.isEmpty(text)) {
			spannable = spannableFactory.newSpannable("");
		} else {
			spannable = spannableFactory.newSpannable(text);
			addSmiles(context, spannable);
		}
		
		return spannable;
	}

}
