package com.game.jam.the.path;

import static com.game.jam.the.path.ScriptedGame.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class LevelscreenTest {

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Test
	public void startShowsLevelSelectAndPrintsTheCursor() throws Exception {
		Levelscreen screen = (Levelscreen) firstScreen;
		assertEquals(64, screen.background.getWidth());
		assertNotNull(screen.forderground);
		assertNotNull(screen.ffground);
		assertNotNull(screen.musik);
		levelSelect();
		cursorX = 0;
		cursorY = 0;
		// The window's top-left pixel is world (0, 798.9) before the camera moves.
		until(() -> printed("X: 0.0 Y: 798.8889"));

		// The layers keep the background's aspect, also where it is no whole number: 3.5 * 800.
		Levelscreen fresh = levelSelect();
		List<Float> widths = new ArrayList<Float>();
		onRender(() -> {
			fresh.background = new Texture(new Pixmap(56, 16, Format.RGBA8888));
			return fresh.sb = new SpriteBatch() {
				@Override
				public void draw(Texture texture, float x, float y, float width, float height) {
					widths.add(width);
					super.draw(texture, x, y, width, height);
				}
			};
		});
		frames(1);
		assertEquals("[2800.0, 2800.0, 2800.0]", onRender(() -> widths.subList(0, 3).toString()));
	}

	@Test
	public void arrowKeysPanFifteenUnitsAFrame() throws Exception {
		Levelscreen screen = levelSelect();
		for (int key : new int[] {Keys.RIGHT, Keys.LEFT}) {
			float x0 = onRender(() -> screen.cam.position.x);
			long pressed = press(key);
			frames(10);
			long released = release(key);
			float moved = onRender(() -> screen.cam.position.x) - x0;
			assertEquals((key == Keys.RIGHT ? 15 : -15) * (released - pressed), moved, 0.01f);
		}
	}

	@Test
	public void clickInALevelBoxPansZoomsAndStartsThatLevel() throws Exception {
		Levelscreen screen = levelSelect();
		click(50, 50);
		frames(30);
		assertFalse(screen.fade);
		assertSame(screen, game.getScreen());

		// Window (565, 371) is world (627.8, 386.7), inside box 0. At 120 frames a second the
		// camera still ends on the box's centre x, 628, zoomed in but not past zero.
		config.foregroundFPS = config.backgroundFPS = 120;
		try {
			click(565, 371);
			until(() -> game.getScreen() instanceof Play);
		} finally {
			config.foregroundFPS = config.backgroundFPS = 60;
		}
		assertEquals(1, ((Play) game.getScreen()).level);
		assertEquals(628, screen.cam.position.x, 20);
		assertTrue(screen.cam.zoom >= 0 && screen.cam.zoom < 0.5f);
	}

	@Test
	public void numberKeysStartALevelAtOnce() throws Exception {
		for (int level = 1; level <= 4; level++) {
			levelSelect();
			press(Keys.NUM_0 + level);
			// The key is read in the next frame, which is over when this runs.
			Play play = onRender(() -> (Play) game.getScreen());
			assertEquals(level, play.level);
		}
	}
}
