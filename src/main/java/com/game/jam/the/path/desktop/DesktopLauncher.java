/*
 * Launches the game on the desktop through libGDX's LWJGL backend in a 1280 by 720 window, and
 * gameclass runs everything after that.
 */
package com.game.jam.the.path.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.game.jam.the.path.gameclass;

public class DesktopLauncher {
	public static void main (String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 1280;
		config.height = 720;
		new LwjglApplication(new gameclass(), config);
	}
}
