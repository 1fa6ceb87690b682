/*
 * Static storage: screenHeight sets the clip height that GlyphFont.drawText restores, alongside
 * arrays for names, texts and labels.
 */
package com.renrolia.rayxpro;

public final class StringPool {
	public static int screenHeight;
	static String[] names = new String[15];
	static String[] texts = new String[65];
	static String[] labels = new String[65];
}
