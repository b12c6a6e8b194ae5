package com.zenlavel.ttcan.imageloader;

/**
 * Image ronde entouree d'un trait (celle de Universal Image Loader).
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {

	public CircleBitmapDisplayer(int strokeColor, int strokeWidth) {
		super(strokeColor, strokeWidth);
	}
}
