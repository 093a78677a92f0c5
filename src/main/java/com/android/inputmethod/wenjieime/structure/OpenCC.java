/*
 * Static wrapper around the OpenCC converter that turns simplified Chinese into traditional and
 * back, using the context stored by init, so init must run before any conversion. Each call holds
 * one shared lock, and any exception is printed and the input word returned unchanged.
 */
package com.android.inputmethod.wenjieime.structure;

import android.content.Context;

import com.android.inputmethod.wenjieime.IMESet;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

public class OpenCC {

	static Context context;

	public static void init(Context context) {
		OpenCC.context = context;
	}

	static Object[] lock = new Object[0];

	/**
	 * Converts only when the traditional-script setting is on; otherwise the word comes back as
	 * given.
	 */
	public static String Convert(String word) {
		try {
			if (IMESet.isUsingTraditional) {
				synchronized (lock) {
					return CovertWithoutSet(word);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return word;
	}

	public static String CovertWithoutSet(String word) {
		try {
			synchronized (lock) {
				return ChineseConverter.convert(word, ConversionType.S2T, context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return word;
	}

	public static String CovertWithoutSetT2S(String word) {
		try {
			synchronized (lock) {
				return ChineseConverter.convert(word, ConversionType.T2S, context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return word;
	}
}
