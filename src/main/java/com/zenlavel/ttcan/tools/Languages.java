package com.zenlavel.ttcan.tools;

import java.util.Locale;

/**
 * Langue de l'application : "ar" si l'appareil est en arabe, "fr" sinon.
 */
public class Languages {

	public static String myLocale = Locale.getDefault().getLanguage().equals("ar") ? "ar" : "fr";
}
