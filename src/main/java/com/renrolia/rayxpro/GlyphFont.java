/*
 * Draws bitmap text in two fonts from strip images. The static initializer and buildTables turn
 * per-row glyph boundary tables into per-glyph metrics, which layoutText, measureText and drawText
 * then read, so buildTables must run before any of them. charIndex maps each character to a glyph
 * number, or to a base glyph plus an accent glyph, and records the accent's placement in the
 * shared accentBase field. layoutText wraps paragraphs into the shared textLines array, and
 * drawText clips each glyph's cell out of the font's image on a 320-pixel-wide screen.
 */
package com.renrolia.rayxpro;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GlyphFont {
	/**
	 * Per font and image row: the row's pixel height, then a value that buildTables subtracts from
	 * rowSpacings to get a glyph's vertical offset. Font 0 has five rows and font 1 eight,
	 * matching glyphOffsets.
	 */
	final static byte[][][] rowMetrics = {
			{{12, 12}, {17, 14}, {15, 12}, {16, 14}, {15, 14}},
			{{12, 12}, {12, 12}, {15, 12}, {15, 12}, {15, 12}, {19, 15}, {15, 15}, {14, 13}}
	};

	/**
	 * Shifts in x and y applied to an accent glyph, indexed by font and then by accentBase, which
	 * charIndex sets to a value from 0 to 9.
	 */
	static short[][][] accentOffsets = {
			{{1, -3}, {1, -3}, {-1, -3}, {1, -3}, {1, -3}, {1, -1},
					{1, -1}, {-1, -1}, {1, -1}, {1, -1}, {0, -3}, {-1, -1},
					{0, -3}, {-1, -1}, {0, -3}, {-1, -1}, {0, -3}, {-1, -1},
					{0, -3}, {-1, -1}, {0, -3}, {-1, -1}},
			{{1, -4}, {0, -4}, {-3, -4}, {1, -4}, {0, -4},
					{0, -1}, {0, -1}, {-3, -1}, {0, -1}, {0, -1}}
	};

	/**
	 * Left edges of the glyphs in each image row plus one closing right edge, so a row of n
	 * entries holds n - 1 glyphs. Font 0 rows hold 19, 20, 19, 25 and 17 glyphs and font 1 rows
	 * 12, 10, 12, 15, 12, 18, 13 and 8, so each font has 100 glyphs, numbered 0 to 99 in row
	 * order.
	 */
	static short[][][] glyphOffsets = {
			{
					{0, 7, 14, 21, 28, 34, 40, 47, 54, 56, 63, 70, 76, 86,
							93, 100, 107, 115, 122, 129},
					{0, 8, 15, 23, 31, 38, 46, 53, 60, 67, 74, 81, 88, 93,
							100, 107, 109, 112, 119, 121, 131},
					{0, 7, 14, 21, 28, 33, 40, 45, 52, 60, 68, 75, 82, 89,
							96, 100, 107, 114, 121, 128},
					{0, 7, 14, 21, 28, 36, 43, 50, 57, 64, 66, 72, 76, 80,
							82, 85, 90, 92, 95, 101, 107, 109, 115, 120, 122, 130},
					{0, 3, 8, 14, 20, 25, 27, 30, 35, 43, 52, 61, 68, 75,
							86, 95, 102, 105}
			},
			{
					{0, 13, 24, 34, 45, 55, 65, 76, 86, 89, 97, 107, 115},
					{0, 13, 23, 35, 46, 59, 70, 81, 90, 100, 113},
					{0, 18, 29, 40, 50, 59, 68, 76, 85, 93, 100, 109, 117},
					{0, 3, 8, 17, 20, 33, 41, 50, 59, 68, 75, 84, 90, 98, 109, 124},
					{0, 9, 17, 25, 37, 40, 50, 60, 72, 83, 94, 105, 116},
					{0, 11, 21, 29, 39, 47, 58, 61, 65, 70, 75, 78, 81, 88,
							91, 94, 104, 113, 116},
					{0, 10, 19, 22, 31, 41, 51, 61, 71, 81, 91, 101, 111, 121},
					{0, 12, 23, 34, 44, 58, 69, 69, 78}
			}
	};

	final static Font[] fonts = new Font[]{Font.getFont(8), Font.getFont(16)};
	final static int[] palette = {0xffffff, 0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0x010101};
	final static int[] lineHeights = {fonts[0].getHeight(), fonts[1].getHeight()};
	final static int[] fontSpacings = {fonts[0].getHeight(), fonts[1].getHeight()};
	final static int[] fontBaselines = {fonts[0].getBaselinePosition(), fonts[1].getBaselinePosition()};
	static byte[] rowHeights = new byte[2];
	static byte[] rowSpacings = new byte[2];
	static byte[] maxRowHeights = new byte[2];
	static Image[][] glyphImages;
	/**
	 * Output of layoutText: one wrapped line per slot, with 26 slots shared by all paragraphs.
	 */
	static String[] textLines = new String[26];
	final static int defaultRow;

	static {
		// Row height and spacing come from the first row. maxRowHeights is the tallest row, 17 for
		// font 0 and 19 for font 1.
		for (byte font = 0; font < 2; ++font) {
			rowHeights[font] = rowMetrics[font][0][0];
			rowSpacings[font] = rowMetrics[font][0][1];
			maxRowHeights[font] = 0;

			for (byte row = 0; row < rowMetrics[font].length; ++row) {
				if (rowMetrics[font][row][0] > maxRowHeights[font]) {
					maxRowHeights[font] = rowMetrics[font][row][0];
				}
			}
		}

		glyphImages = new Image[2][5];
		defaultRow = rowHeights[0];
	}

	static int[][][] glyphIndex;
	/**
	 * Per font and glyph: x in the image, width, top of its row in the image, row height and
	 * vertical draw offset, all filled by buildTables.
	 */
	static short[][][] glyphMetrics;
	/**
	 * Set by charIndex for accented characters only. drawText reads it on the accent pass right
	 * after looking up that same character.
	 */
	static int accentBase;
	static boolean drawing;
	static byte lineCount;
	static short textLength;

	// wraps the paragraphs into lines of at most 280 pixels
	static byte layoutText(String[] paragraphs) {
		// Widths come from glyphMetrics, so buildTables must have run first; lines from all
		// paragraphs together must fit in the 26 slots of textLines.
		byte line = 0;

		// Slots left over from an earlier layout are cleared, so unused ones read null.
		for (int i = 0; i < textLines.length; ++i) {
			textLines[i] = null;
		}

		textLength = 0;

		for (int paragraphIndex = 0; paragraphIndex < paragraphs.length; ++paragraphIndex) {
			String paragraph = paragraphs[paragraphIndex];
			int width = 0;
			int breakAt = 0;
			int lineStart = 0;
			int pos = 0;

			while (pos < paragraph.length()) {
				// breakAt moves past each space, and past the last character, only while the line
				// is still under 280 pixels.
				if ((paragraph.charAt(pos) == ' ' || pos + 1 == paragraph.length()) && width < 280) {
					breakAt = pos + 1;
				}

				// A line ends when a space arrives at 280 pixels or more, or at the paragraph's
				// last character; if width is still under 280 there, breakAt is pos + 1 and the
				// whole rest becomes one line.
				if (paragraph.charAt(pos) == ' ' && width >= 280 || pos + 1 == paragraph.length()) {
					textLines[line] = paragraph.substring(lineStart, breakAt);
					textLength += breakAt - lineStart;
					width = 0;

					// The characters between the break and the current one move to the next line,
					// so their widths, taken from font 0 with a 1-pixel gap, start its width.
					for (int k = breakAt; k < pos; ++k) {
						int glyph = charIndex(paragraph.charAt(k)) & 255;
						width = glyphMetrics[0][glyph][1] + 1 + width;
					}

					++line;
					lineStart = breakAt;
					breakAt = pos + 1;
				}

				if (pos < paragraph.length()) {
					int glyph = charIndex(paragraph.charAt(pos)) & 255;
					width += glyphMetrics[0][glyph][1] + 1;
				}

				++pos;

				// When the last character came at 280 pixels or more, the line above stops at the
				// last break, and this adds the leftover text as one more line; an empty paragraph
				// adds no line.
				if (pos >= paragraph.length() && lineStart < pos) {
					textLines[line] = paragraph.substring(lineStart, pos);
					textLength += pos - lineStart;
					++line;
				}
			}
		}

		lineCount = line;
		return line;
	}

	/**
	 * Adds each glyph's width plus spacing and drops the last spacing: widths 7 and 8 with spacing
	 * 1 give 7 + 1 + 8 = 16; empty text gives 0.
	 */
	private static int measureText(int font, String text, int spacing) {
		int result = 0;
		int length = text.length();

		if (length != 0) {
			int total = 0;
			for (int i = 0; i < length; ++i) {
				char ch = text.charAt(i);
				total += glyphMetrics[font][charIndex(ch) & 255][1] + spacing;
			}
			result = total - spacing;
		}

		return result;
	}

	/**
	 * Looks up every character code from 0 to 254, finds its glyph's image row by counting glyphs
	 * row by row, and stores that glyph's metrics; codes mapping to the same glyph write the same
	 * values again.
	 */
	static void buildTables() {
		int font;

		try {
			glyphIndex = new int[rowMetrics.length][10][5];
			glyphMetrics = new short[rowMetrics.length][255][5];
			font = 0;
		} catch (Exception e) {
			return;
		}

		for (; font < 2; ++font) {
			int code = 0;

			while (code < 255) {
				try {
					// Only the low byte, the base glyph, is measured here; accent glyphs get their
					// metrics through their own codes, such as 96 for glyph 83.
					int glyph = charIndex(code) & 255;
					int rowTop = 0;
					int rowStart = 0;

					// For glyph 25 in font 0, row 0 holds glyphs 0 to 18, so the search goes on
					// with rowStart 19 and rowTop 12 and stops in row 1; x is
					// glyphOffsets[0][1][6] = 46, width 53 - 46 = 7, row height 17, offset 12 - 14
					// = -2.
					int row;
					for (row = 0; row < glyphOffsets[font].length; ++row) {
						if (glyph < glyphOffsets[font][row].length + rowStart - 1) {
							break;
						}

						rowStart += glyphOffsets[font][row].length - 1;
						rowTop += rowMetrics[font][row][0];
					}

					glyphMetrics[font][glyph][0] = glyphOffsets[font][row][glyph - rowStart];
					glyphMetrics[font][glyph][1] = (short) (glyphOffsets[font][row][glyph - rowStart + 1] - glyphOffsets[font][row][glyph - rowStart]);
					glyphMetrics[font][glyph][2] = (short) rowTop;
					glyphMetrics[font][glyph][3] = rowMetrics[font][row][0];
					glyphMetrics[font][glyph][4] = (short) (rowSpacings[font] - rowMetrics[font][row][1]);
					++code;
					continue;
				} catch (Exception e) {
				}
				// An exception ends the scan for this font, leaving the remaining codes unfilled.
				break;
			}
		}
	}

	/**
	 * Builds a second image for the font from the first. Pixels equal to -1 (0xFFFFFFFF) become a
	 * fully transparent 0, and pixels with the other listed value become palette[1] at full alpha,
	 * since -16777216 is 0xFF000000. The result goes to index 1, which drawText uses when flags >>
	 * 8 is 1; any exception leaves it unset.
	 */
	static void createGlyphImage(int font) {
		try {
			int[] pixels = new int[glyphImages[font][0].getWidth() * glyphImages[font][0].getHeight()];
			int width = glyphImages[font][0].getWidth();
			int height = glyphImages[font][0].getHeight();
			int tint = palette[1];
			drawing = true;
			glyphImages[font][0].getRGB(pixels, width, width, height);

			int i;
			for (i = 0; i < pixels.length; ++i) {
				if (pixels[i] == -1) {
					pixels[i] = 0;
				} else if (pixels[i] == -1 && RayXProCanvas.numColors <= 65536 || pixels[i] == -131587) {
					pixels[i] = -16777216 | tint;
				}
			}

			glyphImages[font][1] = Image.createRGBImage(pixels, width, height);
		} catch (Exception e) {
		}
	}

	/**
	 * Draws up to maxChars characters, or all of them when maxChars is negative. Flag 1 centres
	 * the text on x = 160, flag 8 ends it at 160, and otherwise it starts at 160. Flag 64 raises y
	 * by the row height and flag 2 by half of it, 12 or 6 pixels, and flags >> 8 picks the glyph
	 * image.
	 */
	static void drawText(Graphics graphics, int font, String text, int y, int spacing, int flags, int maxChars) {
		int imageIndex = flags >> 8;
		int x = 160;
		int savedX = 0;
		int savedY = 0;
		int count;
		if (maxChars >= 0) {
			count = Math.min(maxChars, text.length());
		} else {
			count = text.length();
		}

		boolean accent = false;
		int code = 0;
		if ((flags & 1) != 0) {
			x = 160 - measureText(font, text, spacing) / 2;
		} else if ((flags & 8) != 0) {
			x = 160 - measureText(font, text, spacing);
		}

		int index;
		int glyph;
		if ((flags & 64) != 0) {
			y -= rowHeights[font];
			index = 0;
			glyph = 0;
		} else if ((flags & 2) != 0) {
			y -= rowHeights[font] >> 1;
			index = 0;
			glyph = 0;
		} else {
			index = 0;
			glyph = 0;
		}

		// An accented character takes two passes: first the low byte, then the high byte shifted
		// by the accent offset for accentBase. x then resumes after the low glyph before index
		// advances.
		while (index < count) {
			if (!accent) {
				code = charIndex(text.charAt(index));
			}

			if (accent) {
				x += accentOffsets[font][accentBase][0];
				y += accentOffsets[font][accentBase][1];
			}

			// Glyphs starting at or past x = 320 are not drawn, but x still advances.
			if (x < 320) {
				glyph = code & 255;
				// The clip is the glyph's cell at (x, y + offset), and the whole strip image is
				// drawn shifted so the glyph's image area lands there, with anchor 20 being TOP |
				// LEFT. For glyph 25 of font 0 the image goes to (x - 46, y - 14).
				graphics.setClip(x, y + glyphMetrics[font][glyph][4], glyphMetrics[font][glyph][1], glyphMetrics[font][glyph][3]);
				graphics.drawImage(glyphImages[font][imageIndex], x - glyphMetrics[font][glyph][0], y - glyphMetrics[font][glyph][2] + glyphMetrics[font][glyph][4], 20);
			}

			// codes above 255 carry an accent in the low byte and the base glyph in the high byte
			if (code > 255) {
				// For character 201, code 21508 first draws glyph 4 and saves the next x as x +
				// width + spacing. Code then becomes 84, which the second pass draws shifted by
				// accentOffsets[font][1] before x and y are restored.
				accent = true;
				savedX = x + glyphMetrics[font][glyph][1] + spacing;
				savedY = y;
				code >>= 8;
			} else {
				if (accent) {
					accent = false;
					y = savedY;
					x = savedX;
				} else {
					x = glyphMetrics[font][glyph][1] + spacing + x;
				}

				++index;
			}
		}

		// Resets the clip to the full 320-pixel-wide screen, using StringPool.screenHeight for its
		// height, for later drawing.
		graphics.setClip(0, 0, 320, StringPool.screenHeight);
	}

	/**
	 * Letters map to 0-51, digits to 52-61, and anything unlisted to 99. Accented letters return
	 * accent << 8 | base and set accentBase: 201 gives (1 + 83) << 8 | 4 = 21508.
	 */
	private static int charIndex(int ch) {
		if (ch >= 65 && ch <= 90) {
			return ch - 65;
		} else if (ch >= 97 && ch <= 122) {
			return ch - 97 + 26;
		} else if (ch >= 48 && ch <= 57) {
			return ch - 48 + 52;
		} else if (ch >= 192 && ch <= 196) {
			accentBase = 0;
			return ch - 192 + 83 << 8;
		} else if (ch >= 200 && ch <= 202) {
			accentBase = 1;
			return ch - 200 + 83 << 8 | 4;
		} else if (ch == 203) {
			accentBase = 1;
			return 22276;
		} else if (ch >= 204 && ch <= 206) {
			accentBase = 2;
			return ch - 204 + 83 << 8 | 8;
		} else if (ch == 207) {
			accentBase = 2;
			return 22280;
		} else if (ch >= 210 && ch <= 214) {
			accentBase = 3;
			return ch - 210 + 83 << 8 | 14;
		} else if (ch >= 217 && ch <= 219) {
			accentBase = 4;
			return ch - 217 + 83 << 8 | 20;
		} else if (ch == 220) {
			accentBase = 4;
			return 22292;
		} else if (ch >= 224 && ch <= 228) {
			accentBase = 5;
			return ch - 224 + 83 << 8 | 26;
		} else if (ch >= 232 && ch <= 234) {
			accentBase = 6;
			return ch - 232 + 83 << 8 | 30;
		} else if (ch == 235) {
			accentBase = 6;
			return 22302;
		} else if (ch >= 236 && ch <= 238) {
			accentBase = 7;
			return ch - 236 + 83 << 8 | 34;
		} else if (ch == 239) {
			accentBase = 7;
			return 22306;
		} else if (ch >= 242 && ch <= 246) {
			accentBase = 8;
			return ch - 242 + 83 << 8 | 40;
		} else if (ch >= 249 && ch <= 251) {
			accentBase = 9;
			return ch - 249 + 83 << 8 | 46;
		} else if (ch == 252) {
			accentBase = 9;
			return 22318;
		} else {
			// Punctuation and symbols get fixed glyph numbers; glyphs 83 to 87 also serve as the
			// accent marks drawn over letters.
			return ch == 209 ? 62
					: ch == 241 ? 63
					: ch == 199 ? 64
					: ch == 231 ? 65
					: ch == 223 ? 66
					: ch == 33 ? 67
					: ch == 34 ? 68
					: ch == 40 ? 69
					: ch == 41 ? 70
					: ch == 46 ? 71
					: ch == 44 ? 72
					: ch == 47 ? 73
					: ch == 58 ? 74
					: ch == 59 ? 75
					: ch == 63 ? 76
					: ch == 95 ? 77
					: ch == 161 ? 78
					: ch == 191 ? 79
					: ch == 45 ? 80
					: ch == 43 ? 82
					: ch == 96 ? 83
					: ch == 180 ? 84
					: ch == 94 ? 85
					: ch == 126 ? 86
					: ch == 168 ? 87
					: ch == 39 ? 88
					: ch == 185 ? 89
					: ch == 176 ? 90
					: ch == 42 ? 91
					: ch == 35 ? 92
					: ch == 170 ? 93
					: ch == 37 ? 96
					: ch == 38 ? 97
					: ch == 164 ? 98
					: 99;
		}
	}
}
