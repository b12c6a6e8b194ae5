/*
 * Static helpers that load NeoSansStd font files from the app's assets and apply them to a
 * TextView or Button. Some also set the text size or color. Each call creates a new Typeface from
 * the asset file and does not cache it. Style-aware methods pick the Bold or Italic file for those
 * styles and otherwise use their base file.
 */
package com.zenlavel.ttcan.tools;

import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import com.zenlavel.ttcan.R;

public class LhachTypeFace {

	public static void setActionBarTitleTypeFace(TextView tv) {
		setMediumTypeFace(tv);
		// setTextSize(float) uses scale-independent pixels, so 20 means 20sp.
		tv.setTextColor(tv.getResources().getColor(R.color.color_blue_match));
		tv.setTextSize(20);
	}

	public static void setTypeFaceRegular(TextView tv) {

		Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(),
				"NeoSansStd-Regular.otf");
		tv.setTypeface(tf, Typeface.NORMAL);
	}

	public static void setTypeFace(Button tv) {
		Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(),
				"NeoSansStd-Regular.otf");
		tv.setTypeface(tf, Typeface.NORMAL);
	}

	public static void setMediumTypeFace(TextView tv) {
		Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(),
				"NeoSansStd-Medium.otf");
		tv.setTypeface(tf, Typeface.NORMAL);
	}

	public static void setMediumTypeFace(TextView tv, float size) {
		Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(),
				"NeoSansStd-Medium.otf");
		tv.setTypeface(tf, Typeface.NORMAL);
		tv.setTextSize(size);
	}

	public static void setNeoSansStdBoldItalicTypeFace(TextView tv,
			float textSize, int typeStyle){
		Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(),
				"NeoSansStd-BoldItalic.otf");
		tv.setTypeface(tf, Typeface.ITALIC);
	}
	
	public static void setNeoSansStdLight(TextView tv,
			float textSize, int typeStyle) {
		Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(),
				"NeoSansStd-Light.otf");
		// A size of 0 keeps the view's current text size.
		if (textSize != 0)
			tv.setTextSize(textSize);

		// NORMAL uses Light. BOLD and ITALIC switch to their own files. Any other
		// style, for example BOLD_ITALIC, keeps the Light file but passes that style on.
		if (typeStyle != Typeface.NORMAL) {
			if (typeStyle == Typeface.BOLD) {
				tf = Typeface.createFromAsset(tv.getContext().getAssets(),
						"NeoSansStd-Bold.otf");
			} else if (typeStyle == Typeface.ITALIC) {
				tf = Typeface.createFromAsset(tv.getContext().getAssets(),
						"NeoSansStd-Italic.otf");
			}
			tv.setTypeface(tf, typeStyle);
		} else {
			tv.setTypeface(tf, Typeface.NORMAL);
		}
	}

	/**
	 * Works like setNeoSansStdLight but with the Medium file as the base. NORMAL and any style
	 * other than BOLD or ITALIC use Medium; for example, BOLD_ITALIC gives the Medium file with
	 * that style passed on.
	 */
	public static void setNeoSansStd(TextView tv, float textSize, int typeStyle) {

		Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(),
				"NeoSansStd-Medium.otf");

		if (textSize != 0)
			tv.setTextSize(textSize);

		if (typeStyle != Typeface.NORMAL) {
			if (typeStyle == Typeface.BOLD) {
				tf = Typeface.createFromAsset(tv.getContext().getAssets(),
						"NeoSansStd-Bold.otf");
			} else if (typeStyle == Typeface.ITALIC) {
				tf = Typeface.createFromAsset(tv.getContext().getAssets(),
						"NeoSansStd-Italic.otf");
			}
			tv.setTypeface(tf, typeStyle);
		} else {
			tv.setTypeface(tf, Typeface.NORMAL);
		}
	}
}
