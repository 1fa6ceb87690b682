/*
 * Starts the game as a MIDlet. The constructor creates the canvas. The first startApp shows it,
 * copies the display's colour count and platform name into static canvas fields, and starts a
 * thread that runs the canvas. Later startApp calls only restart the screen music.
 */
package com.renrolia.rayxpro;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class RayXPro extends MIDlet {
	public static Display ms_vDisplay = null;
	public static RayXPro ms_vMidlet;
	public static RayXProCanvas ms_vMain;
	static Thread gameThread;
	boolean firstRun = true;

	public RayXPro() {
		ms_vMidlet = this;
		ms_vMain = new RayXProCanvas();
	}

	@Override
	public void startApp() {
		if (firstRun) {
			ms_vDisplay = Display.getDisplay(ms_vMidlet);
			ms_vDisplay.setCurrent(ms_vMain);
			RayXProCanvas.numColors = Display.numColors();
			RayXProCanvas.platform = System.getProperty("microedition.platform");
			gameThread = new Thread(ms_vMain);
			gameThread.start();
			firstRun = false;
		} else {
			RayXProCanvas.restartScreenMusic();
		}
	}

	@Override
	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		try {
			SoundManager.getInstance();
			SoundManager.releaseAll();
			notifyDestroyed();
		} catch (Exception e) {
		}
	}

	public void exitMIDlet() {
		// Sound is released through destroyApp before the static thread and canvas references are
		// cleared.
		destroyApp(true);
		notifyDestroyed();
		gameThread = null;
		ms_vMain = null;
	}
}
