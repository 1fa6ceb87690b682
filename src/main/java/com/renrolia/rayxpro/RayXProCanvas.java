package com.renrolia.rayxpro;

import com.renrolia.ads.AdManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RayXProCanvas extends javax.microedition.lcdui.Canvas implements Runnable
{
	// =====================================================================
	// GAME STATE
	// =====================================================================

	// Selection state: remembers what was selected before jumping screens
	static boolean itemHit;
	/**
	 * Holds the selection on the screen being left, which the generic back action restores.
	 */
	static int savedChoice = 0;
	static int choiceArg = 0;  // selection to restore on the next screen

	// Current screen IDs (nextScreen = requested, screen = active, prevScreen = last)
	static int firstIndex = 0;
	static int screen;
	static int nextScreen;
	static int prevScreen;

	// Reset on every screen change
	static int animTick = 0;
	// True when a screen transition is in progress
	static boolean screenChangePending = false;
	// Frame counter since screen entry (for timed transitions)
	static int frameCount = 0;

	// Scrollable list state
	static int spareCount = 0;
	static int scrollOffset = 0;
	static int pageSize; // visible lines before scrolling
	// Graphics context of the last paint
	private static Graphics currentGraphics;

	static String platform;
	static int numColors;

	// =====================================================================
	// GAME PHYSICS  (used by the variants on screen 20)
	// =====================================================================

	// Sprite base position in pixels; posX/posY and the velocities are
	// fixed-point values (pixels × 256).
	public static int spriteX = 0, spriteY = 0;

	public static int posX = 0, posY = 0;     // fine position (from velocity)

	public static int velocityX = 0, velocityY = 0;

	// Phase state machine inside each path (0, 1, …)
	public static int phaseTimer = 0, phase = 0;

	// Scan band scroll offset (ticks every frame)
	public static int scrollX = 0;

	// Flash alpha value (0–maxFlashAlpha)
	public static int flashAlpha = 0;

	// Flash timing constants
	public static int phaseLength = 30, maxFlashAlpha = 64;

	// Sprite dimensions in fixed-point (pixels × 256)
	public static int spriteWidthFixed = 0, spriteHeightFixed = 0;

	// Selected sprite variant (index into variantImages)
	public static int variant;

	// Progress / loading screen state
	public static int progressIndex = 0;   // index into progressTable
	public static int progressTicks = 0;   // ticks elapsed on the loading screen

	// Full selected language name for text lookup (e.g. "texto_es") and index
	static String languageName = "texto_es";
	/**
	 * On screen 1, values 0..3 select texto_en, texto_es, texto_br and texto_pt. It is also the
	 * row index on the language list.
	 */
	static int languageIndex = 1;

	// Language highlighted on the language screen
	static String pendingLanguageName = "texto_es";
	static int pendingLanguageIndex = 1;

	// Cursor position in currently visible list
	static int selectedIndex = 0;
	// Number of items in the current active list
	static int itemCount = 0;
	// Which string-pool group is currently displayed
	static int menuId = 0;
	// Whether the language list is loaded instead of the game texts
	static boolean useLanguageList = false;

	// =====================================================================
	// INPUT STATE
	// =====================================================================

	// True on devices with letter keys mapped to the number keys
	public static boolean keyMappedMode;
	// Bitmask of currently active input buttons (bits set by keyPressed)
	static int keyBits;
	// Last typed character (for key-to-bit mapping)
	static char lastKeyChar;

	// Screen transition flags
	static boolean needsRedraw = false;
	static boolean pendingTransition = false;

	// =====================================================================
	// DATA FILE READERS
	// =====================================================================

	// Text resource reader for language files
	static StringTable textReader;

	// =====================================================================
	// IMAGE / FONT RESOURCES
	// =====================================================================

	// -- UI button / icon images -------------------------------
	public static Image okIcon;
	public static Image cancelIcon;
	public static Image undoIcon;
	public static Image menuIcon;

	// -- Background / logo images --------------------------------
	public static Image splashImage;
	public static Image logoImage;
	public static Image menuBackground;
	public static Image variantImage;

	// -- Menu chrome (title + selection highlight) ----------------
	public static Image menuTitle;
	/**
	 * [0] is drawn for the highlighted row and [1] for the rest. [0] also sets the row size.
	 */
	public static Image[] menuBars = new Image[2];

	// =====================================================================
	// TIMING
	// =====================================================================

	// Desired frame time in milliseconds
	public static int frameDelay = 33;
	// Number of frame periods elapsed since the last loop; bounded 1-5
	public static int frameSteps;

	// Game-loop running flag (set to false to exit the MIDlet)
	static boolean running = true;

	static long currentTime;
	static long lastFrameTime;
	public static long waitTime;

	// =====================================================================
	// RANDOM NUMBER GENERATOR
	// Seeded at class load with the current time
	// =====================================================================

	private static Random random = new Random(System.currentTimeMillis());

	// =====================================================================
	// PROGRESS TABLE
	// Indexed rows for the loading screen progress bar
	// [0] = tick to advance progress,  [1] = string index,  [2] = bar fill %
	// The last entry always triggers screen transition to screen 20
	// =====================================================================

	public static final byte[][] progressTable =
	{
		{ 0,  1,  0},    // start
		{10,  2,  5},    // after 10 ticks → 5%, string 2
		{20,  3, 10},    // after 20 ticks → 10%, string 3
		{25,  3, 15},    // after 25 ticks → 15%
		{30,  3, 20},    // after 30 ticks → 20%
		{45,  4, 23},    // after 45 ticks → 23%, string 4
		{50,  5, 30},    // after 50 ticks → 30%, string 5
		{60,  5, 40},    // after 60 ticks → 40%
		{70,  6, 50},    // after 70 ticks → 50%, string 6
		{73,  6, 58},    // after 73 ticks → 58%
		{77,  6, 60},    // after 77 ticks → 60%
		{80,  7, 70},    // after 80 ticks → 70%, string 7
		{85,  8, 80},    // after 85 ticks → 80%, string 8
		{90,  9, 90},    // after 90 ticks → 90%, string 9
		{100, 9,100},    // 100% -> transition to scene
	};

	// Progress bar X, Y, width, height (screen coordinates)
	public static int barX = 80,barY = 280,barWidth = 160,
						barHeight = Math.max(4, 8); 

	/**
	 * Draws a scroll arrow (black, with a white copy one pixel up and left).
	 * Direction: 0 = left, 1 = right, 2 = up, 3 = down.
	 */
	private static void drawScrollArrow(Graphics gc, int scrollY, int direction) {
		final int aLen = 20;
		final int aThick = 1;
		switch (direction) {
		// Column i sits at 307 - i and spans 20 - 2i px centered on scrollY, narrowing toward the
		// tip.
		case 0: // Left
			gc.setColor(0x000000);
			for (int i = 0; i < aLen; i++)
				gc.fillRect(307 - i * aThick, scrollY - aLen / 2 + i, 1, aLen - (i * aThick << 1));
			gc.setColor(0xFFFFFF);
			for (int i = 0; i < aLen; i++)
				gc.fillRect(307 - i * aThick - 1, scrollY - aLen / 2 + i - 1, 1, aLen - (i * aThick << 1));
			return;
		case 1: // Right
			gc.setColor(0x000000);
			for (int i = 0; i < aLen; i++)
				gc.fillRect(i * aThick + 307, scrollY - aLen / 2 + i, 1, aLen - (i * aThick << 1));
			gc.setColor(0xFFFFFF);
			for (int i = 0; i < aLen; i++)
				gc.fillRect(i * aThick + 307 - 1, scrollY - aLen / 2 + i - 1, 1, aLen - (i * aThick << 1));
			return;
		// Rows start at 297 + i and are 20 - 2i wide, so each is centered on x = 307, the column
		// the left and right arrows use.
		case 2: // Up
			gc.setColor(0x000000);
			for (int i = 0; i < aLen; i++)
				gc.fillRect(i * aThick + 297, scrollY - i, aLen - (i * aThick << 1), 1);
			gc.setColor(0xFFFFFF);
			for (int i = 0; i < aLen; i++)
				gc.fillRect(i * aThick + 297 - 1, scrollY - i - 1, aLen - (i * aThick << 1), 1);
			return;
		case 3: // Down
			gc.setColor(0x000000);
			for (int i = 0; i < aLen; i++)
				gc.fillRect(i * aThick + 297, scrollY + i, aLen - (i * aThick << 1), 1);
			gc.setColor(0xFFFFFF);
			for (int i = 0; i < aLen; i++)
				gc.fillRect(i * aThick + 297 - 1, scrollY + i - 1, aLen - (i * aThick << 1), 1);
			return;
		}
	}

	/**
	 * Fills full-width rows with a solid color at a given alpha.
	 */
	private static void fillAlphaRect(Graphics gc, int y, int height, int color, int alpha) {
		int w = 320;
		int total = w * height;
		int[] pixels = new int[total];
		// color must have a zero top byte because alpha is ORed in, and alpha must be 0..255. A
		// full-screen call builds 320 * 480 = 153,600 ints.
		int rgb = color | (alpha << 24);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = rgb;
		}
		gc.drawRGB(pixels, y, height);
	}

	/**
	 * Renders soft-key icons in the bottom corners of a screen.
	 */
	private static void drawSoftKeys(Graphics g, Image left, Image right) {
		if (left != null)
			g.drawImage(left, 1, StringPool.screenHeight - left.getHeight() - 1, 0);
		if (right != null)
			g.drawImage(right, 320 - right.getWidth() - 1, StringPool.screenHeight - right.getHeight() - 1, 0);
	}

	/**
	 * Returns true if the given key bit is set, and clears it (consume pattern).
	 * Also forces a redraw so the UI responds to the keypress.
	 * Bits: 0-3 = D-pad up/down/left/right, 4 = select, 5/6 = left/right soft key,
	 * 10-19 = number keys 0-9.
	 */
	private static synchronized boolean consumeKey(byte bit) {
		// Clearing the bit makes a held key act only once. keyReleased later clears it with a
		// mask, which leaves it clear. The key callbacks change keyBits on the UI thread, so both
		// sides hold the class's lock.
		boolean pressed = (keyBits & (1 << bit)) != 0;
		if (pressed) {
			keyBits &= ~(1 << bit);
			needsRedraw = true;
		}
		return pressed;
	}

	/**
	 * Touch hit-test against a rectangle. Fires on a press or an early drag
	 * (fewer than 5 move events). Resets touchState to prevent re-fire.
	 */
	private static boolean isTouchInRect(int x0, int y0, int x1, int y1) {
		// The edges are excluded by the strict comparisons. A drag only counts for its first four
		// move events, and pointerPressed resets that count.
		boolean hit = (touchState == 1 || (touchState == 2 && dragCount < 5))
				&& touchEnabled && touchX > x0 && touchX < x1 && touchY > y0 && touchY < y1;
		if (hit) {
			// Consuming the touch means only the first matching rectangle fires. Later tests fail
			// until another press or move event arrives.
			touchState = 0;
		}
		return hit;
	}

	/**
	 * Draws the centered vertical list of menu items.
	 * The bar of the current selectedIndex is highlighted; labels are drawn on top.
	 */
	private static void drawMenuItems(Graphics g) {
		int itemHeight = menuBars[0].getHeight();
		// itemCount must be at least 1 because it is a divisor. The row pitch is 1.25 bar heights
		// unless the list would exceed 360 px. With 40 px bars and 4 items, min(90, 50) = 50 and
		// the first bar sits at 300 - 20 - 75 = 205.
		int listHeight = Math.min(360 / itemCount, (itemHeight >> 2) + itemHeight);
		int y = 300 - (itemHeight >> 1) - ((itemCount - 1) * listHeight >> 1);
		int startY = y + (menuBars[0].getHeight() >> 1);
		for (int i = firstIndex; i < itemCount; ++i) {
			g.drawImage(menuBars[i == selectedIndex ? 0 : 1], 160 - (menuBars[0].getWidth() >> 1), y, 0);
			y += listHeight;
		}
		for (int i = firstIndex; i < itemCount; ++i) {
			GlyphFont.drawText(g, 0, StringPool.names[i], startY, 0, 3, -1);
			startY += listHeight;
		}
	}

	/**
	 * Returns min plus a random remainder of (max - min); the remainder may be negative.
	 * Used for physics jitter on screen 20.
	 */
	private static int randomRange(int min, int max) {
		// nextInt() can be negative, so the remainder lies in -(span-1)..span-1. randomRange(30,
		// 60) gives 1..59 and randomRange(-20, 20) gives -59..19. min and max must differ, since
		// their difference is the divisor.
		return (random.nextInt() % (max - min)) + min;
	}

	/** Sets the screen to switch to on the next loop iteration. */
	private static void requestScreen(int screenId) {
		nextScreen = screenId;
		screenChangePending = true;
		pendingTransition = false;
	}

	/**
	 * Core screen-switch handler. Loads the incoming screen's assets and texts.
	 *
	 * Screen routing:
	 *   1 = Intro / splash 1
	 *   2 = Splash 2
	 *   4 = Sound prompt
	 *   5 = Main menu
	 */
	private static void changeScreen(int nextScreenId) {
		// Captured before any assets load. The generic back action returns to prevScreen with
		// savedChoice.
		prevScreen = screen;
		savedChoice = selectedIndex;
		switch (nextScreenId) {
		case 1:
			GlyphFont.buildTables();
			try {
				GlyphFont.glyphImages[0][0] = Image.createImage("/fnt_small.png");
				GlyphFont.glyphImages[1][0] = Image.createImage("/fnt_big.png");
				GlyphFont.createGlyphImage(0);
				GlyphFont.createGlyphImage(1);
			} catch (Exception ignored) {
			}
			try {
				okIcon = Image.createImage("/icon_ok.png");
				cancelIcon = Image.createImage("/icon_no.png");
				undoIcon = Image.createImage("/icon_undo.png");
				menuIcon = Image.createImage("/icon_menu.png");
				menuBackground = Image.createImage("/mmenu.png");
				menuTitle = Image.createImage("/mtitle.png");
				menuBars[0] = Image.createImage("/mbar1.png");
				menuBars[1] = Image.createImage("/mbar2.png");
				logoImage = Image.createImage("/logokit.png");
				System.gc();
			} catch (Exception ignored) {
			}
			SaveManager.load();
			// Runs after SaveManager.load so a saved index picks the file. Indexes outside 0..3
			// keep the current languageName.
			switch (languageIndex) {
			case 0:
				languageName = "texto_en";
				break;
			case 1:
				languageName = "texto_es";
				break;
			case 2:
				languageName = "texto_br";
				break;
			case 3:
				languageName = "texto_pt";
				break;
			}
			collectAllItems();
			break;
		// Falls through into case 3 after the ad calls, so screen 14 loads the language list the
		// same way.
		case 14:
			AdManager.hide();
			AdManager.showBanner();
		case 3:
			useLanguageList = true;
			RayXPro.ms_vMain.loadLanguage();
			StringPool.names = collectAllItems();
			break;
		// --- Sound prompt ---
		case 4:
		case 15:
			menuId = 10;
			StringPool.names = collectMenuItems();
			break;
		// --- Main menu ---
		case 5:
			AdManager.hide();
			AdManager.showMenuAd();
			SoundManager.getInstance().play("menu.mid", true);
			menuId = 1;
			StringPool.names = collectMenuItems();
			break;
		// --- Splash 2 ---
		case 2:
			try {
				// Released before the splash loads so both images are not held at once.
				logoImage = null;
				System.gc();
				splashImage = Image.createImage("/msplash.png");
				System.gc();
			} catch (Exception ignored) {
			}
			break;
		case 20:
			// === SCREEN 20 — scan scene ===
			try 
			{
				// variant comes from the list position at screen 19 entry and must be 0..3. If the
				// image fails to load, the exception is swallowed and the previous sprite state is
				// kept.
				variantImage  = Image.createImage(variantImages[variant]);
				if (variant == 0 || variant == 2 || variant == 3) 
				{
					// Sprite starts below the screen, horizontally centered
					spriteX = (320 - variantImage.getWidth()) >> 1;
					spriteY = 0;
					// 0x14000 is 320 px in 1/256 units, which scaleTo480 turns into y = 480 at
					// draw time.
					posX = 0; posY = 0x14000;
					velocityX = 0; velocityY = 0;
				} else if (variant == 1) {
					// Sprite starts off the left edge, vertically centered
					posX = ((-variantImage.getWidth()) + 10) << 8;
					// Centers the image in a 480-high space before the shift. A 200 px tall image
					// gives 140 px, or 35840.
					posY = (480 - variantImage.getHeight()) >> 1 << 8;
					velocityX = 0; velocityY = 210;
					spriteX = 0; spriteY = 0;
				}
				phase = 0; phaseTimer = 0;
				spriteWidthFixed = variantImage.getWidth() << 8;
				spriteHeightFixed = variantImage.getHeight() << 8;
			} catch (Exception ignored) {
			}
			SoundManager.getInstance();
			SoundManager.stop();
			SoundManager.getInstance().play("scan.mid", true);
			break;
		// --- Scrollable text pages ---
		case 7:
			AdManager.hide();
			AdManager.showBanner();
			scrollOffset = 0;
			// Page height in lines is 360 divided by the line height (row height plus a quarter),
			// minus 2. A row height of 16 gives 360 / 20 - 2 = 16.
			pageSize = 360 / (GlyphFont.maxRowHeights[0] + (GlyphFont.maxRowHeights[0] >> 2)) - 2;
			menuId = 5;
			StringPool.names = collectMenuItems();
			break;
		case 8:
			AdManager.hide();
			AdManager.showBanner();
			scrollOffset = 0;
			pageSize = 360 / (GlyphFont.maxRowHeights[0] + (GlyphFont.maxRowHeights[0] >> 2)) - 2;
			menuId = 6;
			StringPool.names = collectMenuItems();
			break;
		// --- Submenu leading to the text pages ---
		case 9:
			menuId = 7;
			StringPool.names = collectMenuItems();
			break;
		// --- Options menu ---
		case 11:
			menuId = 8;
			StringPool.names = collectMenuItems();
			break;
		// --- Variant select screen ---
		case 17:
			SoundManager.getInstance().play("menu.mid", true);
			variantImage = null;
			menuId = 3;
			StringPool.names = collectMenuItems();
			break;
		// --- Quit confirmation screen ---
		case 18:
			menuId = 11;
			StringPool.names = collectMenuItems();
			break;
		case 19:
			// === SCREEN 19 — Loading bar init ===
			AdManager.hide();
			AdManager.showBanner();
			AdManager.hide();
			AdManager.showLoadingAd();
			SoundManager.getInstance();
			SoundManager.stop();
			// Must run before selectedIndex is overwritten with choiceArg at the end of this
			// method.
			variant = selectedIndex;	
			progressTicks = 0;
			progressIndex = 0;
			menuId = 12;
			StringPool.names = collectMenuItems();
		}
		nextScreen = nextScreenId;
		screen = nextScreenId;
		frameCount = 0;
		animTick = 0;
		screenChangePending = false;
		firstIndex = 0;
		// choiceArg is not reset here, so it carries into every later screen change until it is
		// set again.
		selectedIndex = choiceArg;
		needsRedraw = true;
		// Cleared only by requestScreen, so repaint() is called on every frame of this screen until
		// the next request.
		pendingTransition = true;
	} // end changeScreen()

	/**
	 * Touch hit-test against corner soft-key zones.
	 * Left key = bottom-left 80×80 zone, Right key = bottom-right 80×80 zone.
	 */
	private static boolean isSoftKeyTapped(int keyIndex) {
		boolean tapped = false;
		if (touchEnabled) {
			boolean fired = touchState == 1 || (touchState == 2 && dragCount < 5);
			
			if (fired) {
				if (keyIndex == 0 && touchX > 1 && touchX < 80 && touchY > StringPool.screenHeight - 80
				&& touchY < StringPool.screenHeight) {
					tapped = true;
					// Pushing the count to 5 stops further move events of this gesture from firing
					// again.
					dragCount = 5;
				}
				if (keyIndex == 1 && touchX > 240 && touchX < 320 && touchY > StringPool.screenHeight - 80
				&& touchY < StringPool.screenHeight) {
					tapped = true;
					dragCount = 5;
				}
			}
			if (tapped)
				touchState = 0;
		}
		return tapped;
	}


	/**
	 * Scales a coordinate from 320-based to 480-based space.
	 */
	private static int scaleTo480(int virtualX) {
		return ((virtualX * 480) / 320);
	}

	/** Collects all non-null string slots starting from index 0 into a new array. */
	private static String[] collectAllItems() {
		String[] result = new String[45];
		itemCount = 0;
		int index = 0;
		// Stops at the first null label. More than 45 labels before it would overflow result.
		while (StringPool.labels[index] != null) {
			result[itemCount] = StringPool.labels[index];
			++itemCount;
			++index;
		}
		return result;
	}
	/** Collects strings from the pool between two sentinel IDs (menuId to menuId+1). */
	private static String[] collectMenuItems() {
		// At most 45 items fit in the result.
		String[] result = new String[45];
		itemCount = 0;
		int index = 0;
		// labels hold section markers "0", "1" and so on. The items of menuId are those between
		// marker menuId and marker menuId + 1. Both markers must be present, or the scan reaches a
		// null slot or runs past the array and throws.
		String startId = "" + menuId;
		while (!StringPool.labels[index].equals(startId)) {
			++index;
		}
		++index;
		// Leaves menuId one higher than on entry, so 9 becomes 10.
		startId = "" + ++menuId;
		while (!StringPool.labels[index].equals(startId)) {
			result[itemCount] = StringPool.labels[index];
			++itemCount;
			++index;
		}
		return result;
	}
	/**
	 * Executes the selected menu item for the current screen.
	 * Each case dispatches to its follow-up screen with the correct choiceArg.
	 */
	private static void handleMenuAction() {
		switch (screen) {
		// --- Sound prompt ---
		case 4:
			SoundManager.getInstance().setPaused(selectedIndex != 0);
			SoundManager.getInstance().play("menu.mid", true);
			choiceArg = 0;
			requestScreen(5);
			break;
		// --- Main menu: OK = selected item ---
		case 5:
			choiceArg = 0;
			switch (selectedIndex) {
			case 0:
				requestScreen(17);
				break;
			case 1:
				requestScreen(11);
				break;
			case 2:
				scrollOffset = 0;
				requestScreen(9);
				break;
			case 3:
				requestScreen(18);
				break;
			}
			AdManager.hide();
			AdManager.showBanner();
			break;
		// --- Text page submenu ---
		case 9:
			switch (selectedIndex) {
			case 0:
				requestScreen(8);
				break;
			case 1:
				requestScreen(7);
				break;
			}
			break;
		// --- Options menu ---
		case 11:
			switch (selectedIndex) {
			case 0:
				// Opens the language list with the current language highlighted.
				choiceArg = languageIndex;
				requestScreen(14);
				break;
			case 1:
				// On screen 15, item 0 means sound on (setPaused(selectedIndex != 0)), so a paused
				// state opens with item 1 highlighted.
				choiceArg = SoundManager.getInstance().isPaused() ? 1 : 0;
				SoundManager.getInstance();
				SoundManager.stop();
				requestScreen(15);
				break;
			}
			break;
		case 15:
			SoundManager.getInstance().setPaused(selectedIndex != 0);
			SoundManager.getInstance().play("menu.mid", true);
			// Returns to the options menu with item 1, the sound entry, highlighted.
			choiceArg = 1;
			requestScreen(11);
			break;
		// --- Variant select: every variant goes to the loading screen ---
		case 17:
			requestScreen(19);
			break;
		}
	}

	/**
	 * Loads the current language's text file from the JAR.
	 * Populates StringPool.labels with all entries starting at index 2 in the file.
	 */
	private void loadLanguage() {
		try {
			InputStream is;
			if (useLanguageList) {
				is = getClass().getResourceAsStream("/languages.txt");
			} else {
				is = getClass().getResourceAsStream("/" + languageName.toLowerCase() + ".txt");
			}
			textReader.load(is);

			StringPool.labels = new String[65];
			{
				int fileIndex = 2;
				int labelIndex = 0;
				// Copies file entries from index 2 until the first null. labels has 65 slots, so
				// the file may supply at most 65 such entries.
				while (textReader.getString(fileIndex) != null) {
					StringPool.labels[labelIndex] = textReader.getString(fileIndex);
					++fileIndex;
					++labelIndex;
				}
			}
			// If an IOException is thrown, labels keeps whatever was assigned before the failure.
			is.close();
		} catch (IOException ignored) {
		}
	}

	/** Returns true when the touch state has transitioned to release. */
	private static boolean isTouchReleased() {
		// touchX is -1 only after pointerReleased. Before any touch it is 0, so this stays false
		// until a release happens.
		return touchX == -1;
	}

	/**
	 * Forces a redraw and re-triggers background music for the current screen.
	 * Called when the canvas is shown again.
	 */
	public static void restartScreenMusic() {
		needsRedraw = true;
		if (screen > 4 && screen < 19) {
			SoundManager.getInstance().play("menu.mid", true);
		}
		if (screen == 20) {
			SoundManager.getInstance().play("scan.mid", true);
		}
	}

	/**
	 * keyPressed callback — maps hardware/emulated D-pad keys to bit flags.
	 * Sets the corresponding bit in keyBits for later processing in run().
	 */
	@Override
	public final void keyPressed(int rawKey)
	{
		synchronized (RayXProCanvas.class)
		{
			if (keyMappedMode) 
			{
				// Soft keys and special keys first
				if (rawKey == -6)
					keyBits |= 0x20;        // Left soft key
				else if (rawKey == -7)
					keyBits |= 0x40;        // Right soft key
				else if (rawKey == 18)
					keyBits |= 0x80;
				else if (rawKey == 75)
					keyBits |= 0x100;
				else if (rawKey == -8)
					keyBits |= 0x200;
				// D-pad key mappings
				else if (rawKey == 19)
					keyBits |= 1;          // KEY_UP
				else if (rawKey == 20)
					keyBits |= 2;          // KEY_DOWN
				else if (rawKey == 21)
					keyBits |= 4;          // KEY_LEFT
				else if (rawKey == 22)
					keyBits |= 8;          // KEY_RIGHT
				else if (rawKey == 23)
					keyBits |= 0x10;      // KEY_SELECT

				lastKeyChar = ("" + (char) rawKey).toLowerCase().charAt(0);
				// Letter keys mirror the number keys on QWERTY devices
				switch (lastKeyChar) 
				{
				case 'w':
					keyBits |= 0x800;
					break;      // W → same as 1
				case 'e':
					keyBits |= 0x1000;
					break;      // E → same as 2
				case 'r':
					keyBits |= 0x2000;
					break;      // R → same as 3
				case 's':
					keyBits |= 0x4000;
					break;      // S → same as 4
				case 'd':
					keyBits |= 0x8000;
					break;      // D → same as 5
				case 'f':
					keyBits |= 0x10000;
					break;    // F → same as 6
				case 'z':
					keyBits |= 0x20000;
					break;    // Z → same as 7
				case 'x':
					keyBits |= 0x40000;
					break;    // X → same as 8
				case 'c':
					keyBits |= 0x80000;
					break;    // C → same as 9
				case '0':
					keyBits |= 0x400;
					break;
				case '1':
					keyBits |= 0x800;
					break;      // KEY_1
				case '2':
					keyBits |= 0x1000;
					break;    // KEY_2
				case '3':
					keyBits |= 0x2000;
					break;    // KEY_3
				case '4':
					keyBits |= 0x4000;
					break;    // KEY_4
				case '5':
					keyBits |= 0x8000;
					break;    // KEY_5
				case '6':
					keyBits |= 0x10000;
					break;    // KEY_6
				case '7':
					keyBits |= 0x20000;
					break;    // KEY_7
				case '8':
					keyBits |= 0x40000;
					break;    // KEY_8
				case '9':
					keyBits |= 0x80000;
					break;    // KEY_9
				case '%':
					keyBits |= 0x400;
					break;      // same as 0
				}
			} 
			else 
			{
				// -- Standard key mappings --
				if (rawKey == -6)
					keyBits |= 0x20;         // Left soft key
				else if (rawKey == -7)
					keyBits |= 0x40;         // Right soft key
				else if (rawKey == 18)
					keyBits |= 0x80;
				else if (rawKey == 75)
					keyBits |= 0x100;
				else if (rawKey == -8)
					keyBits |= 0x200;
				// Keypad digits
				else if (rawKey == 7)
					keyBits |= 0x400;         // 0
				else if (rawKey == 8)
					keyBits |= 0x800;       // 1
				else if (rawKey == 9)
					keyBits |= 0x1000;        // 2
				else if (rawKey == 10)
					keyBits |= 0x2000;        // 3
				else if (rawKey == 11)
					keyBits |= 0x4000;        // 4
				else if (rawKey == 12)
					keyBits |= 0x8000;        // 5
				else if (rawKey == 13)
					keyBits |= 0x10000;       // 6
				else if (rawKey == 14)
					keyBits |= 0x20000;       // 7
				else if (rawKey == 15)
					keyBits |= 0x40000;       // 8
				else if (rawKey == 16)
					keyBits |= 0x80000;       // 9
				// D-pad key codes
				else if (rawKey == 19)
					keyBits |= 1;          // KEY_UP
				else if (rawKey == 20)
					keyBits |= 2;          // KEY_DOWN
				else if (rawKey == 21)
					keyBits |= 4;          // KEY_LEFT
				else if (rawKey == 22)
					keyBits |= 8;          // KEY_RIGHT
				else if (rawKey == 23)
					keyBits |= 0x10;      // KEY_SELECT
			}
		}
	}

	// =====================================================================
	// TOUCH INPUT
	// =====================================================================

	/** Latest touch Y position; -1 after release. */
	static int touchY;
	/** Latest touch X position; -1 after release. */
	static int touchX;

	/** X position where the current touch press started. */
	static int pressX;

	/** Y position where the current touch press started. */
	static int pressY;

	/**
	 * True when touch input is active; set at the start of run().
	 * If false, touch handling is bypassed.
	 */
	static boolean touchEnabled = false;

	/**
	 * pointerDragged callback — updates the current drag position.
	 * Each drag event increments dragCount; isTouchInRect() requires count < 5
	 */
	@Override
	protected final void pointerDragged(int x, int y) {
		touchState = 2;
		touchX = x;
		touchY = y;
		++dragCount;
	}

	/** Canvas hidden — stop the music */
	@Override
	public final void hideNotify()
	{
		SoundManager.getInstance();
		SoundManager.stop();
	}

	/** Canvas shown again — redraw and restart the music */
	@Override
	public final void showNotify()
	{
		restartScreenMusic();
	}

	/** Current touch state: 0 = none/consumed, 1 = press, 2 = move */
	static int touchState = 0;
	/**
	 * keyReleased callback — clears the corresponding bit from keyBits.
	 * Called when the user lifts a key.
	 */
	@Override
	public final void keyReleased(int rawKey)
	{
		synchronized (RayXProCanvas.class)
		{
			if (keyMappedMode) 
			{
				// Same key mapping logic as keyPressed, but clears bits
				if (rawKey == -6)
					keyBits &= 0xFFFFFFDF;    // Left soft key
				else if (rawKey == -7)
					keyBits &= 0xFFFFFFBF;      // Right soft key
				else if (rawKey == 18)
					keyBits &= 0xFFFFFF7F;
				else if (rawKey == 75)
					keyBits &= 0xFFFFFEFF;
				else if (rawKey == -8)
					keyBits &= 0xFFFFFDFF;
				// D-pad key mappings (clear counterpart)
				else if (rawKey == 19)
					keyBits &= 0xFFFFFFFE;          // KEY_UP
				else if (rawKey == 20)
					keyBits &= 0xFFFFFFFD;          // KEY_DOWN
				else if (rawKey == 21)
					keyBits &= 0xFFFFFFFB;          // KEY_LEFT
				else if (rawKey == 22)
					keyBits &= 0xFFFFFFF7;          // KEY_RIGHT
				else if (rawKey == 23)
					keyBits &= 0xFFFFFFEF;      // KEY_SELECT

				switch (("" + (char) rawKey).toLowerCase().charAt(0)) 
				{
					// Letter keys mirror the number keys
					case 'w': keyBits &= 0xFFFFF7FF;break;
					case 'e': keyBits &= 0xFFFFEFFF;break;
					case 'r': keyBits &= 0xFFFFDFFF;break;
					case 's': keyBits &= 0xFFFFBFFF;break;
					case 'd': keyBits &= 0xFFFF7FFF;break;
					case 'f': keyBits &= 0xFFFEFFFF;break;
					case 'z': keyBits &= 0xFFFDFFFF;break;
					case 'x': keyBits &= 0xFFFBFFFF;break;
					case 'c': keyBits &= 0xFFF7FFFF;break;
					case '0': keyBits &= 0xFFFFFBFF;break;
					case '1': keyBits &= 0xFFFFF7FF;break;
					case '2': keyBits &= 0xFFFFEFFF;break;
					case '3': keyBits &= 0xFFFFDFFF;break;
					case '4': keyBits &= 0xFFFFBFFF;break;
					case '5': keyBits &= 0xFFFF7FFF;break;
					case '6': keyBits &= 0xFFFEFFFF;break;
					case '7': keyBits &= 0xFFFDFFFF;break;
					case '8': keyBits &= 0xFFFBFFFF;break;
					case '9': keyBits &= 0xFFF7FFFF;break;
					case '%': keyBits &= 0xFFFFFBFF;break;
				}
			} 
			else
			{
				// -- Standard key mappings (clear counterparts) --
				if (rawKey == -6)
					keyBits &= 0xFFFFFFDF;         // Left soft key
				else if (rawKey == -7)
					keyBits &= 0xFFFFFFBF;         // Right soft key
				else if (rawKey == 18)
					keyBits &= 0xFFFFFF7F;
				else if (rawKey == 75)
					keyBits &= 0xFFFFFEFF;
				else if (rawKey == -8)
					keyBits &= 0xFFFFFDFF;
				// Numeric digits
				else if (rawKey == 7)
					keyBits &= 0xFFFFFBFF;     // 0
				else if (rawKey == 8)
					keyBits &= 0xFFFFF7FF;     // 1
				else if (rawKey == 9)
					keyBits &= 0xFFFFEFFF;     // 2
				else if (rawKey == 10)
					keyBits &= 0xFFFFDFFF;     // 3
				else if (rawKey == 11)
					keyBits &= 0xFFFFBFFF;     // 4
				else if (rawKey == 12)
					keyBits &= 0xFFFF7FFF;     // 5
				else if (rawKey == 13)
					keyBits &= 0xFFFEFFFF;     // 6
				else if (rawKey == 14)
					keyBits &= 0xFFFDFFFF;     // 7
				else if (rawKey == 15)
					keyBits &= 0xFFFBFFFF;     // 8
				else if (rawKey == 16)
					keyBits &= 0xFFF7FFFF;     // 9
				// D-pad
				else if (rawKey == 19)
					keyBits &= 0xFFFFFFFE;         // KEY_UP
				else if (rawKey == 20)
					keyBits &= 0xFFFFFFFD;         // KEY_DOWN
				else if (rawKey == 21)
					keyBits &= 0xFFFFFFFB;         // KEY_LEFT
				else if (rawKey == 22)
					keyBits &= 0xFFFFFFF7;         // KEY_RIGHT
				else if (rawKey == 23)
					keyBits &= 0xFFFFFFEF;     // KEY_SELECT
			}
		}
	}


	// =====================================================================
	// PAINT
	// =====================================================================

	/**
	 * paint callback — draws the current screen.
	 * Stores the display height in StringPool.screenHeight, then, when needsRedraw
	 * is set, clears the screen and dispatches to the screen-specific drawing.
	 */
	@Override
	public final void paint(Graphics gc)
	{
		// Display height used for screen layout
		StringPool.screenHeight = DeviceScreen.getHeight();
		currentGraphics = gc;

		if (needsRedraw)
		{

			// Clear to dark background
			gc.setColor(0x000C0C0C);
			gc.fillRect(0, 0, DeviceScreen.getWidth(), DeviceScreen.getHeight());

			switch (screen) 
			{
			// --- Intro / splash 1: centered logo on white ---
			case 1:
				gc.setColor(0xFFFFFF);
				gc.fillRect(0, 0, DeviceScreen.getWidth(), DeviceScreen.getHeight());
				// Subtraction binds tighter than the shift, giving (height - image height) >> 1. A
				// 100 px logo on a 480 px display is drawn at 190.
				gc.drawImage(logoImage, 160 - (logoImage.getWidth() >> 1), StringPool.screenHeight - logoImage.getHeight() >> 1, 0);
				break;
			// --- Splash 2: full-screen image ---
			case 2:
				gc.drawImage(splashImage, 0, 0, 0);
				break;
			// --- Sound prompt / main menu: background + title + item list + OK softkey ---
			case 4:
			case 5:
			case 15: {
				gc.drawImage(menuBackground, 0, 0, 0);
				gc.drawImage(menuTitle, 320 - menuTitle.getWidth() >> 1, 0, 0);
				drawMenuItems(gc);
				drawSoftKeys(gc, okIcon, null);
				break;
			}
			// --- Language select: background + title + bars + labels + OK ---
			case 14:
			case 3: {
				// Background
				gc.drawImage(menuBackground, 0, 0, 0);
				gc.drawImage(menuTitle, 320 - menuTitle.getWidth() >> 1, 0, 0);

				int itemHeight = menuBars[0].getHeight();
				// Each language takes three strings: the label, a line shown only for the
				// highlighted entry, and the language name. So itemCount / 3 is the number of
				// languages. With 12 strings, a 480 px screen, an 80 px title and a 40 px OK icon,
				// this gives 360 / 5 = 72 px per row, never less than a bar.
				int listHeight = Math.max((480 - menuTitle.getHeight() - okIcon.getHeight()) / ((itemCount / 3) + 1), itemHeight);
				int rowY = (listHeight >> 1) + menuTitle.getHeight();
				int labelY = rowY + (itemHeight >> 1);
				int descriptionY = menuTitle.getHeight() + GlyphFont.lineHeights[0];
				short halfBarWidth = (short) (menuBars[0].getWidth() >> 1);
				// Bar background
				for (int i = 0; i < itemCount; i += 3) 
				{
					// selectedIndex counts languages while i counts strings, hence the factor of
					// 3.
					gc.drawImage(menuBars[i == selectedIndex * 3 ? 0 : 1], 160 - halfBarWidth, rowY, 0);
					rowY = rowY + listHeight;
				}

				// Labels; the selected entry also shows its description and becomes the pending language
				for (int i = 0; i < itemCount; i += 3) {
					GlyphFont.drawText(gc, 0, StringPool.names[i], labelY, 0, 3, -1);
					if (i == selectedIndex * 3) 
					{
						GlyphFont.drawText(gc, 0, StringPool.names[i + 1], descriptionY, 0, 65, -1);
						// run() reads these when confirming, so a confirm applies the entry
						// highlighted at the last paint.
						pendingLanguageName  = StringPool.names[i + 2];
						pendingLanguageIndex = i/3;
					}
					labelY += listHeight;
				}
				drawSoftKeys(gc, okIcon, null);
				break;
			}
			// --- Submenus and variant select: same layout + OK/cancel ---
			case 9:
			case 11:
			case 17:
				gc.drawImage(menuBackground, 0, 0, 0);
				gc.drawImage(menuTitle, 320 - menuTitle.getWidth() >> 1, 0, 0);
				drawMenuItems(gc);
				drawSoftKeys(gc, okIcon, cancelIcon);
				break;
			case 7:
			case 8: {
				gc.drawImage(menuBackground, 0, 0, 0);

				int lineHeight = GlyphFont.maxRowHeights[0]
				+ (GlyphFont.maxRowHeights[0] >> 2);
				// Count visible items (names array may have trailing nulls)
				int itemCount = 0;
				while (StringPool.names[itemCount] != null) {
					++itemCount;
				}
				String[] items = new String[itemCount];
				System.arraycopy(StringPool.names, 0, items, 0, itemCount);
				GlyphFont.layoutText(items);
				int startY;
				if (GlyphFont.lineCount <= pageSize) {
					// Centers the text block on y = 240. Five lines of 20 px start at 240 - 40 =
					// 200.
					startY = 240 - (((GlyphFont.lineCount - 1) * lineHeight) >> 1);
				} else {
					startY = 240 - (((pageSize - 1) * lineHeight) >> 1);
				}

				// Draw scroll indicators
				if (scrollOffset > 0) {
					drawScrollArrow(gc, startY - 20, 2);
				}

				gc.setColor(0x00FFFFFF);
				// Walks pageSize slots from scrollOffset, even past the last line. Null slots are
				// skipped but still advance startY.
				for (int i = scrollOffset; i < pageSize + scrollOffset; ++i) {
					if (GlyphFont.textLines[i] != null)
						GlyphFont.drawText(gc, 0, GlyphFont.textLines[i], startY, 1, 3, -1);
					startY += lineHeight;
				}
				if (scrollOffset + pageSize < GlyphFont.lineCount) {
					drawScrollArrow(gc, startY - 20, 3);
				}

				drawSoftKeys(gc, okIcon, null);
				break;
			}
			// --- Quit confirmation: text revealed one character per frame ---
			case 18: 
			{
				int revealLen = Math.min(StringPool.names[0].length(), frameCount);
				gc.drawImage(menuBackground, 0, 0, 0);
				GlyphFont.drawText(gc, 0, StringPool.names[0], 240, 0, 3,
				revealLen);
				drawSoftKeys(gc, okIcon, cancelIcon);
				break;
			}
			// --- Loading screen: title, status text and progress bar ---
			case 19: {
				// Title (centered)
				GlyphFont.drawText(gc, 1, StringPool.names[0], 238, 0, 65,
				-1);
				GlyphFont.drawText(gc, 0, StringPool.names[progressTable[progressIndex][1]],
				242, 0, 17, -1);
				gc.setColor(0xFF00);
				gc.drawRect(barX, barY, barWidth, barHeight);
				int fillWidth = Math.min(barWidth - 3,
				(barWidth + 3) * progressTable[progressIndex][2] / 100);
				gc.fillRect(barX + 2, barY + 2, fillWidth, barHeight - 3);
				break;
			}
			// --- Scan scene: jittering sprite under moving scan bands ---
			case 20: {
				gc.setColor(variantTints[variant]);
				gc.fillRect(0, 0, DeviceScreen.getWidth(), DeviceScreen.getHeight());


				// A jitter of -59..19 in 1/256 pixel units moves the drawn position by at most one
				// pixel after the shift.
				int x = spriteX + ((posX + ((randomRange(-20, 20)))) >> 8);
				int y = spriteY + ((posY + ((randomRange(-20, 20)))) >> 8);

				if(variant == 1)
				{
					x = x * 320 / 240;
				}
			
				// Only y goes through scaleTo480, so vertical positions computed in 320-based
				// units land in 480-based space: 320 px becomes 480.
				gc.drawImage(variantImage, x, scaleTo480(y), 0);

				// Darkens the whole screen every third frame.
				if (frameCount % 3 == 0) {
					fillAlphaRect(gc, 0, 480, 0, 64);
				}
				for (int i = 0; i < 2; ++i) {
					// With display height H, the two bands are H apart and cycle through 2H,
					// shifted up by 240. With H = 480 and scrollX 0, they sit at -240 and 240.
					// Each band is 240 rows (30 + 30 + 120 + 30 + 30) with alpha 16, 32, 64, 32
					// and 16.
					int bandY = (scrollX + i * StringPool.screenHeight) % (StringPool.screenHeight * 2) - 240;
					fillAlphaRect(gc, bandY - 60, 30, 17578, 16);
					fillAlphaRect(gc, bandY - 30, 30, 17578, 32);
					fillAlphaRect(gc, bandY, 120, 17578, 64);
					fillAlphaRect(gc, bandY + 120, 30, 17578, 32);
					fillAlphaRect(gc, bandY + 120 + 30, 30, 17578, 16);
				}
				drawSoftKeys(gc, null, undoIcon);
				break;
			}
			}
			needsRedraw = false;
		}
		// Left true after every paint, so each paint redraws the whole screen.
		needsRedraw = true;
		// Reset the drawing color
		gc.setColor(0);
	}

	// =====================================================================
	// CONSTRUCTOR
	// =====================================================================

	public RayXProCanvas() 
	{
		// Must exist before any loadLanguage call.
		textReader = new StringTable();
		changeScreen(1);
	}

	/**
	 * pointerPressed callback — records touch-down position.
	 */
	@Override
	protected final void pointerPressed(int x, int y)
	{
		touchState = 1;
		touchX = x;
		touchY = y;
		pressX = x;
		pressY = y;
		dragCount = 0;
	}

	/**
	 * pointerReleased callback — clears all touch positions.
	 */
	@Override
	protected final void pointerReleased()
	{
		touchState = 0;
		touchX = -1;
		touchY = -1;
		pressX = -1;
		pressY = -1;
		dragCount = 0;
	}

	/** Number of consecutive move events since last press. */
	static int dragCount = 0;
	/**
	 * The order matters because the scan logic branches on 0, on 1, and on 2 or 3.
	 */
	public static final String[] variantImages = {"/xhead.png","/xhand.png","/xbodym.png","/xbodyw.png"};
	/**
	 * The clear color for each variant on screen 20, in the same order as variantImages.
	 */
	public static final int[] variantTints = {723725, 0, 0, 0};

	// =====================================================================
	// MAIN GAME LOOP
	// Input processing, screen logic and frame pacing (~33 ms per frame).
	// =====================================================================
	@Override
	public void run() {
		touchEnabled = DeviceScreen.inputMode != 1;

		frameSteps = 1;
		lastFrameTime = System.currentTimeMillis();
		frameDelay = 33;
		while (running) 
		{
			boolean skipped = false;

			if (screenChangePending || screen != nextScreen) {
				changeScreen(nextScreen);
				// Restarts the frame clock so time spent loading the new screen's assets is not
				// counted as elapsed frames.
				lastFrameTime = System.currentTimeMillis();
			}
			// Starts from 1 on the first frame after a change, since changeScreen zeroes it.
			++frameCount;
			// menuBars[0] must have been loaded on screen 1, since it is read every frame on every
			// screen.
			short halfBarWidth = (short) (menuBars[0].getWidth() >> 1);
			// =============================================================
			// SWITCH: main game logic (outer switch on screen ID)
			// =============================================================
			switch (screen) {
			// --- Intro / splash 1: hold 120 frames (~4s) then go to splash 2 ---
			case 1:
				if (frameCount >= 120) 
				{
					requestScreen(2);
				}
				break;
			case 2: 
			{
				if (frameCount >= 120) 
				{
					if(!SaveManager.loaded) 
					{
						requestScreen(3);
					}
					else
					{
						menuId = 1;
						loadLanguage();
						menuId = 9;
						StringPool.texts = collectMenuItems();
						requestScreen(4);
					} 
				}
				break;
			}
			case 3:
			case 14: {
				// This is the last language index, so 12 strings give 3.
				int lastItem = (itemCount - 1) / 3;
				if (touchEnabled) {
					// Touch: highlight items as user hovers/drags over them
					int itemHeight = menuBars[0].getHeight();
					// Uses the same rows as the paint code for screens 3 and 14. Keep the two in
					// step.
					int listHeight = Math.max((480 - menuTitle.getHeight() - okIcon.getHeight()) / ((itemCount / 3) + 1), itemHeight);
					int rowY = (listHeight >> 1) + menuTitle.getHeight();

					for (int i = firstIndex; i < itemCount; i += 3) 
					{
						if (isTouchInRect(160 - halfBarWidth, rowY,
								halfBarWidth + 160, rowY + itemHeight))

						{
							itemHit = true;
							// Converts the string index back to a language index.
							selectedIndex = i / 3;
							needsRedraw = true;
							break;
						}
						rowY += listHeight;
					}
					// A release after a hit is treated as a confirm through skipped.
					if (isTouchReleased() && itemHit) 
					{
						itemHit = false;
						needsRedraw = true;
						skipped = true;
					}
				}
				// Bit 5 is the left soft key, bit 4 is select and bit 15 is key 5. Because ||
				// stops at the first true term, only one bit is consumed per frame, and any other
				// set bit stays and fires on a later frame. Below, up, right, 2 and 6 step back,
				// while down, left, 8 and 4 step forward.
				if (consumeKey((byte) 5) 
						|| consumeKey((byte) 4)
						|| consumeKey((byte) 15)
						|| isSoftKeyTapped(0)
						|| skipped) 
				{
					choiceArg = 0;
					useLanguageList = false;
					languageName = pendingLanguageName;
					languageIndex = pendingLanguageIndex;
					loadLanguage();
					menuId = 9;
					StringPool.texts = collectMenuItems();
					SaveManager.save();
					if (screen == 3)
					{
						requestScreen(4);
					}
					else if (screen == 14)
					{
						requestScreen(11);
					}

				} 
				else if (consumeKey((byte) 0) || consumeKey((byte) 3)
						|| consumeKey((byte) 12) || consumeKey((byte) 16)) 
				{
					// Previous item
					selectedIndex = Math.max(selectedIndex - 1, 0);
				} 
				else if (consumeKey((byte) 1) || consumeKey((byte) 2)
						 || consumeKey((byte) 18) || consumeKey((byte) 14))
				{
					// Next item
					selectedIndex = Math.min(selectedIndex + 1, lastItem);
				}
				break;
			}
			case 4:
			case 15:
			case 5:
			case 17:
			case 9:
			case 11: 
			{
				if(firstIndex ==1)
				{
					selectedIndex = 1;
				}
				int maxIndex = (itemCount - 1) - firstIndex;

				// Right soft key -> back to the parent screen
				if (consumeKey((byte) 6) || isSoftKeyTapped(1)) 
				{
					if (screen == 11)
					{
						requestScreen(5);
					}
					else if (screen == 17) 
					{
						choiceArg = 0;
						requestScreen(5);
					}
					 else if (screen == 9) 
					{
						// This must match the main-menu indices in handleMenuAction case 5, where
						// 0 opens 17, 2 opens 9 and 3 opens 18.
						choiceArg = 2;
						requestScreen(5);
					} 
					else if (screen != 4 && screen != 5) 
					{
						// Screens 4 and 5 ignore the back key. Any other screen without a rule
						// above returns to the previous screen and its selection.
						choiceArg = savedChoice;
						requestScreen(prevScreen);
					}
				}
				// FIRE / left soft key -> execute the selected menu item
				else if (consumeKey((byte) 5) || consumeKey((byte) 4)
						|| consumeKey((byte) 15) || isSoftKeyTapped(0))
				{
					handleMenuAction();
				}
				// Previous item
				else if (consumeKey((byte) 0) || consumeKey((byte) 3)
						|| consumeKey((byte) 12) || consumeKey((byte) 16)) 
				{
					selectedIndex = Math.max(selectedIndex - 1, 0);
				}
				// Next item
				else if (consumeKey((byte) 1) || consumeKey((byte) 2)
						|| consumeKey((byte) 18) || consumeKey((byte) 14))
				{
					selectedIndex = Math.min(selectedIndex + 1, maxIndex);
				}
				// -- TOUCH input for list menus --
				if (touchEnabled) 
				{
					int itemHeight = menuBars[0].getHeight();
					// Uses the same layout as drawMenuItems so the touch rectangles line up with
					// the drawn bars. Change both together.
					int listHeight = Math.min(360 / itemCount, (itemHeight >> 2) + itemHeight);
					int rowY = 300 - (itemHeight >> 1) - ((itemCount - 1) * listHeight >> 1);
					// Check each item for touch overlap
					for (int i = firstIndex; i < itemCount; ++i) {
						if (isTouchInRect(160 - halfBarWidth, rowY, halfBarWidth + 160, rowY + itemHeight)) {
							itemHit = true;
							selectedIndex = i;
							needsRedraw = true;
							break;
						}
						rowY = rowY + listHeight;
					}
					// Touch release = execute (same as LSK)
					if (isTouchReleased() && itemHit) 
					{
						handleMenuAction();
						itemHit = false;
						needsRedraw = true;
					}
				}
				break;
			}
			// --- Scrollable text pages ---
			case 7:
			case 8: 
			{
				// True for any press or move event, however long the drag has run.
				boolean pendingScroll = (touchState == 1)
				|| (touchState == 2 && dragCount < 5) || touchState == 2;
				boolean active = pendingScroll && touchEnabled;
				if (active && frameCount % 3 == 0) {
					// A finger further than 60 px above the press point scrolls back, and one
					// further than 60 px below scrolls forward; one within 60 px leaves the page.
					// This happens once every third frame. With a press at 200, a finger at 130
					// scrolls back, one at 250 does nothing and one at 270 scrolls forward.
					if (pressY > touchY + 60) {
						needsRedraw = true;
						scrollOffset = Math.max(scrollOffset - 1, 0);
					} else if (pressY < touchY - 60) {
						needsRedraw = true;
						// lineCount - pageSize is negative when the text fits on one page (5 lines
						// with a page of 16 gives -11), and the next line lifts it to 0.
						scrollOffset = Math
							.min(scrollOffset + 1, GlyphFont.lineCount - pageSize);
						scrollOffset = Math.max(scrollOffset, 0);
					}
				}
				if (consumeKey((byte) 5) || consumeKey((byte) 4)
						|| consumeKey((byte) 15) || isSoftKeyTapped(0)) 
				{
					// Leave the text page
					choiceArg = (screen == 8) ? 0 : 1;
					requestScreen(9);
				} 
				else if (consumeKey((byte) 0)  || consumeKey((byte) 12))
				{
					scrollOffset = Math.max(scrollOffset - 1, 0);
				} 
				else if (consumeKey((byte) 1) || consumeKey((byte) 18))
				{
					scrollOffset = Math.min(scrollOffset + 1, GlyphFont.lineCount-pageSize);
					scrollOffset = Math.max(scrollOffset, 0);
				}
				break;
			}
			// --- Quit confirmation: OK = exit, cancel = back to main menu ---
			case 18:
				// Keeps requesting redraws until the whole string is revealed. frameCount is 1 on
				// the first frame, so one more character shows each frame.
				if (frameCount < StringPool.names[0].length() + 1) {
					needsRedraw = true;
				}
				if (consumeKey((byte) 5) || consumeKey((byte) 4)
						|| consumeKey((byte) 15) || isSoftKeyTapped(0))
				{
					// Ends the loop, after which the MIDlet exits.
					running = false;
				} else if (consumeKey((byte) 6) || isSoftKeyTapped(1)) 
				{ // Cancel soft key
					// Item 3 of the main menu is the one that opens this screen.
					choiceArg = 3;
					requestScreen(5);

				}
				break;
			// --- Loading screen: advance through progressTable by tick count ---
			case 19:
			{
				++progressTicks;
				if (progressIndex < progressTable.length - 1
						&& progressTicks > progressTable[progressIndex][0])++progressIndex;

				// Last index hit = auto-advance to the scan scene
				if (progressIndex == progressTable.length - 1)
				{
					requestScreen(20);
				}
				break;
			}
			// === SCREEN 20 — scan scene ===
			case 20:
			{
				int iterations = 0;
				while (iterations < 30) 
				{
					++phaseTimer;
					++scrollX;
					if (variant == 0) 
					{
						// === head: rises from the bottom, floats, then drops away ===
						if (phase == 0) 
						{
							// Phase 0: rise until the sprite settles
							if (posY > 0xC800 && velocityY < 1024)
								velocityY -= randomRange(30, 60);
							if (posY < 0x5000 && velocityY < 0)
								velocityY += randomRange(30, 60);
							// The thresholds in pixels are 0xC800 = 200, 0x5000 = 80 and 0xA000 =
							// 160. The phase ends once the upward speed has been cancelled while
							// above 160 px.
							if (velocityY >= 0 && posY < 0xA000) 
							{
								phaseTimer = 0;
								++phase;
							}
						} 
						else if (phase == 1) 
						{
							// Phase 1: vertical wobble every 30 ticks
							if (phaseTimer % 30 == 0)
								velocityY += randomRange(-30, 30);
							if (phaseTimer > 30) 
							{
								phaseTimer = 0;
								++phase;
							}
						}
						else if (phase == 2) 
						{
							// Phase 2: random horizontal drift every 15 ticks, move down
							if (phaseTimer % 15 == 0)
								velocityX = randomRange(-10, 10);
							// 0x6A00 is 106 px. The downward push stops there, and the phase ends
							// past 0x6400, which is 100 px.
							if (posY < 0x6A00 && velocityY < 512)
								velocityY += randomRange(10, 30);
							if (posY > 0x6400) 
							{
								phaseTimer = 0;
								++phase;
							}
						}
						else if (phase == 3) 
						{
							// Phase 3: swing up
							if (velocityY > -768)
								velocityY -= randomRange(10, 30);
							if (posY < 0x5000) 
							{
								phaseTimer = 0;
								++phase;
							}
						}
						else if (phase == 4) 
						{
							// Phase 4: move down (timer + velocity cap)
							if (phaseTimer > 90 && posY > 0x5000) 
							{
								phaseTimer = 0;
								++phase;
							}
							if (velocityY < 768)
								velocityY += randomRange(10, 30);
						}
						else if (phase == 5) 
						{
							// Phase 5: decelerate
							if (velocityY > 60)
								velocityY -= randomRange(30, 60);

							// Flash: ramp up alpha, then down, twice (duration = phaseLength * 3)
							if (phaseTimer < phaseLength)
								flashAlpha = maxFlashAlpha * phaseTimer / phaseLength;
							// The boundary ticks 30, 45, 60 and 90 match no branch, so flashAlpha
							// keeps its previous value on them. With phaseLength 30 and
							// maxFlashAlpha 64, tick 15 gives 32, tick 31 gives 62, tick 46 gives
							// 34 and tick 61 gives 62.
							if (phaseTimer > phaseLength
									&& phaseTimer < phaseLength * 3 / 2)
								flashAlpha = maxFlashAlpha - maxFlashAlpha
								* (phaseTimer - phaseLength) / phaseLength;
							if (phaseTimer > phaseLength * 3 / 2
									&& phaseTimer < phaseLength * 2)
								flashAlpha = maxFlashAlpha * (phaseTimer - phaseLength)
								/ phaseLength;
							if (phaseTimer > phaseLength * 2
									&& phaseTimer < phaseLength * 3)
								flashAlpha = maxFlashAlpha - maxFlashAlpha
								* (phaseTimer - phaseLength * 2) / phaseLength;
							// At tick 91 this and the timeout below fire together, so phase 6
							// begins with flashAlpha at 0.
							if (phaseTimer > phaseLength * 3)
								flashAlpha = 0;
							// Timeout
							if (phaseTimer > 90) 
							{
								phaseTimer = 0;
								++phase;
							}
						}
						else if (phase == 6) 
						{
							// Phase 6: fall off screen
							velocityY += randomRange(10, 30);
							// Exits once the head passes 0x14000, which is 320 px and is drawn at
							// 480.
							if (posY > 0x14000) 
							{
								// choiceArg is not set on these exits, so the variant list opens
								// on whatever value it last held.
								requestScreen(17);
								AdManager.hide();
								AdManager.showBanner();
								AdManager.hide();
								AdManager.showMenuAd();
								SoundManager.getInstance();
								SoundManager.stop();
							}
						}
						// Random horizontal wobble every 15 ticks
						if (phaseTimer % 15 == 0) 
						{
							velocityX = randomRange(-10, 10);
							if (posX < -500) velocityX = randomRange(0, 10);
							if (posX > 500) velocityX = randomRange(-10, 0);
						}
						// Integrate velocity into position
						posX = posX + velocityX;
						posY = posY + velocityY;
					}
					else if (variant == 1) 
					{
						// === hand: moves in and out horizontally ===
						// Vertical oscillation
						if ((phaseTimer % 120) < 60) 
						{
							// The speed changes by 7 per tick and the direction flips every 60
							// ticks, with the speed kept near ±512 (2 px per tick).
							if (velocityY > -512) velocityY -= 7;
						} 
						else 
						{
							if (velocityY < 512) velocityY += 7;
						}

						if (phase == 0 || phase == 2 || phase == 4 || phase == 6) 
						{
							// Speed up horizontally
							if (velocityX < 1024) velocityX += randomRange(30, 60);
							// The shift binds after the unary minus, giving ((-width) >> 2) << 8,
							// a quarter of the width left of 0. A 200 px wide image gives -50 px,
							// which is -12800 here.
							if (posX > -variantImage.getWidth() >> 2 << 8) phase++;
						}
						else if (phase == 1 || phase == 3 || phase == 5 || phase == 7) 
						{
							// Move back horizontally
							if (velocityX > -1024) velocityX -= randomRange(30, 60);
							// This mark is half the width left of 0: -100 px (-25600) for a 200 px
							// image. Each even/odd phase pair is one swing between the two marks,
							// with four swings before phase 8.
							if (posX < -(variantImage.getWidth() >> 1) << 8) phase++;
						}
						else if (phase == 8) 
						{
							// Exit screen to the left
							posX -= 256;
							// -30 * 1024 is -120 px in 1/256 units.
							if (posX < -30 * 1024) 
							{
								requestScreen(17);
								AdManager.hide();
								AdManager.showBanner();
								AdManager.hide();
								AdManager.showMenuAd();
								SoundManager.getInstance();
								SoundManager.stop();
							}
						}
						posX = posX + velocityX;
						posY = posY + velocityY;
						// posX is held at or below 0.
						if (posX > 0) posX = 0;
					}
					else if (variant == 2 || variant == 3) 
					{
						// === bodies: rise in two steps, then slide out downwards ===
						// Shared logic; the paths differ only by sprite image
						int areaScale = (480 * 256) - spriteHeightFixed;

						// Random horizontal movement
						if (phaseTimer % 15 == 0) 
						{
							velocityX = randomRange(-10, 10);
							if (posX < -400) velocityX = randomRange(0, 10);
							if (posX > 400) velocityX = randomRange(-10, 0);
						}
						posX = posX + velocityX;

						// Vertical movement
						if (phase == 0 || phase == 2) 
						{
							// The phase 0 target is just under half the room and the phase 2
							// target is seven eighths of it, both then scaled by 320/480. With
							// 71680, these give 34720 → 23146 (about 90 px) and 62720 → 41813
							// (about 163 px).
							int targetPhase = areaScale / 2 - (areaScale >> 6);
							if (phase == 2) targetPhase = areaScale - (areaScale >> 3);
							targetPhase = targetPhase * 320 / 480;
							if (posY > targetPhase && velocityY > -512)
								velocityY -= randomRange(30, 60);
							if (posY < targetPhase) 
							{
								if (velocityY < 0) velocityY += randomRange(30, 60);
								if (velocityY >= 0) 
								{
									phaseTimer = 0;
									phase++;
								}
							}
							posY = posY + velocityY;
						}
						if (phase == 1) 
						{
							// Phase 1 is passed through in the same tick and only resets the
							// timer.
							phaseTimer = 0;
							phase++;
						}
						if (phase == 3) 
						{
							// Moves a steady 1 px per tick downward, independent of velocityY.
							posY = posY + 256;
							if (posY > 0x14000) 
							{
								SoundManager.getInstance();
								SoundManager.stop();
								requestScreen(17);
								AdManager.hide();
								AdManager.showBanner();
								AdManager.hide();
								AdManager.showMenuAd();
							}
						}
					}
					// The counter jumps straight to 30, so the body runs exactly once per frame.
					// phaseTimer and scrollX therefore advance by one per frame.
					iterations = iterations + 30;
				}
				if (consumeKey((byte) 6) || isSoftKeyTapped(1))
				{
					AdManager.hide();
					AdManager.showBanner();
					AdManager.hide();
					AdManager.showMenuAd();
					SoundManager.getInstance();
					SoundManager.stop();
					choiceArg = selectedIndex;
					requestScreen(17);
					
				}
				break;
			}
			}

			// =============================================================
			// POST-LOGIC: timing, sleep
			// 1. Cap frameSteps [1..5]
			// 2. Wait until at least one frameDelay has passed
			// =============================================================
			if (pendingTransition) {
				repaint();
			}
			// Calculate how many frame-periods elapsed
			currentTime = System.currentTimeMillis();
			// Counts whole frame periods since lastFrameTime. For example, 80 ms elapsed with
			// frameDelay 33 gives 2, and under 33 ms gives 0.
			frameSteps = (int) ((currentTime - lastFrameTime) / frameDelay);
			// Cap fast-forward (prevents speed jumps on lag)
			if (frameSteps > 5)
				frameSteps = 5;
			// If we finished early, wait the remaining time
			if (frameSteps == 0) 
			{
				// Less than one period has passed, so this busy-waits with yields until a full
				// frameDelay has gone by since lastFrameTime.
				frameSteps = 1;
				do 
				{
					waitTime = System.currentTimeMillis() - lastFrameTime;
					if (waitTime < frameDelay)
						Thread.yield();  // cooperative yield
				} while (waitTime < frameDelay);
			}
			// Small extra sleep to give other threads a chance
			try 
			{
				Thread.sleep(5L);
			} 
			catch (InterruptedException ignored) 
			{
			}
			// Advances by whole periods only, so the remainder carries into the next frame. With
			// 80 ms elapsed and frameSteps 2, lastFrameTime moves by 66 and the last 14 ms count
			// toward the next frame.
			lastFrameTime += (frameSteps * frameDelay);
		}  // end game loop
		RayXPro.ms_vMidlet.exitMIDlet();
	} // end run()
}
