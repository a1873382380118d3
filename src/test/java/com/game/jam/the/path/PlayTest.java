package com.game.jam.the.path;

import static com.game.jam.the.path.ScriptedGame.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.utils.Array;

/** Each level is started from the level select with its number key, as a player would. */
public class PlayTest {
	static Play play;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	/** Starts a level and waits until the player stands at the spawn. */
	static void level(int level) throws Exception {
		levelSelect();
		tap(Keys.NUM_0 + level);
		until(() -> game.getScreen() instanceof Play);
		play = (Play) game.getScreen();
		until(() -> standing());
	}

	static float x() throws Exception {
		return onRender(() -> play.playerbody.getPosition().x);
	}

	static float y() {
		return play.playerbody.getPosition().y;
	}

	/** On the floor, 0.64 m up, less the shapes' skins. */
	static boolean standing() {
		return Math.abs(y() - 0.655f) < 0.005f && Math.abs(play.playerbody.getLinearVelocity().y) < 0.01f;
	}

	static float vx() throws Exception {
		return onRender(() -> play.playerbody.getLinearVelocity().x);
	}

	@Test
	public void levelIsBuiltFromTheMap() throws Exception {
		level(1);
		List<String> fixtures = onRender(() -> {
			Array<Fixture> all = new Array<Fixture>();
			play.world.getFixtures(all);
			List<String> names = new ArrayList<String>();
			for (Fixture f : all) names.add(f.getUserData() + (f.isSensor() ? " sensor" : "") + (f.getType() == Shape.Type.Chain ? " chain" : ""));
			return names;
		});
		fixtures.sort(null);
		// Two ground rectangles, the polyline and three solid tiles; the text rectangle makes no body.
		assertEquals("[death, end, foot sensor, ground, ground, ground chain, ground chain, ground chain, ground chain, player, presswall, speedL sensor, speedR sensor]",
			fixtures.toString());
		// A point light at tile (12, 8) and a cone light at tile (34, 10) that points down.
		assertTrue(onRender(() -> play.rayHandler.pointAtLight(4.3f, 2.72f)));
		assertTrue(onRender(() -> play.rayHandler.pointAtLight(11.04f, 2.9f)));
		assertFalse(onRender(() -> play.rayHandler.pointAtLight(11.04f, 3.6f)));
		// The sprite stands at the spawn tile's centre, and the camera follows it.
		assertEquals(272, play.player.getX(), 0.5f);
		assertEquals(0, onRender(() -> play.player.getX() + play.player.getWidth() / 2 - play.cam.position.x), 0.01f);
	}

	@Test
	public void arrowKeysRunAtTwoThenFourFromLevelFour() throws Exception {
		for (int level : new int[] {3, 4}) {
			level(level);
			float speed = level == 4 ? 4 : 2;
			press(Keys.RIGHT);
			frames(3);
			assertEquals(speed, vx(), 0);
			release(Keys.RIGHT);
			frames(2);
			assertEquals(0, vx(), 0);
			press(Keys.LEFT);
			frames(3);
			assertEquals(-speed, vx(), 0);
		}
	}

	@Test
	public void spaceJumpsAndOnlyFromLevelTwoASecondTimeWhileFalling() throws Exception {
		for (int level = 1; level <= 2; level++) {
			level(level);
			float[] top = {0};
			press(Keys.SPACE);
			// Space is held past the top of the jump, so level 2 jumps again as it starts to fall.
			until(() -> (top[0] = Math.max(top[0], y())) > 1 && play.playerbody.getLinearVelocity().y < 0);
			release(Keys.SPACE);
			until(() -> (top[0] = Math.max(top[0], y())) > 0 && standing());
			assertEquals(level == 2 ? 1.39f : 1.12f, top[0], 0.05f);
			assertFalse(play.jumping);
		}

		// Walked from the spawn's ground rectangle onto the one beside it, the player still jumps.
		level(1);
		press(Keys.LEFT);
		until(() -> play.playerbody.getPosition().x <= 2.2f && held.remove(Keys.LEFT));
		press(Keys.SPACE);
		frames(10);
		assertTrue(onRender(() -> y()) > 0.8f);
	}

	@Test
	public void speedBlocksDriveThePlayerUntilItLeavesThem() throws Exception {
		level(1);
		// Both arrows held: RIGHT wins outside the block, and both give way inside it.
		press(Keys.RIGHT);
		press(Keys.LEFT);
		List<Float> inBlock = new ArrayList<Float>();
		until(() -> {
			if (play.speeding) inBlock.add(play.playerbody.getLinearVelocity().x);
			return !inBlock.isEmpty() && !play.speeding;
		});
		assertEquals(2, vx(), 0);
		assertTrue(x() > 4.8f);
		for (float v : inBlock) assertEquals(10, v, 0);

		level(1);
		press(Keys.LEFT);
		float[] v = {0};
		until(() -> (v[0] = play.playerbody.getLinearVelocity().x) < 0 && play.speeding);
		assertEquals(-10, v[0], 0);
	}

	@Test
	public void presswallGivesTheJumpsBackFromLevelThree() throws Exception {
		for (int level = 2; level <= 3; level++) {
			level(level);
			// Under the presswall, which hangs 14 px above the player's head.
			press(Keys.RIGHT);
			until(() -> play.playerbody.getPosition().x >= 3.3f && held.remove(Keys.RIGHT));
			tap(Keys.SPACE);
			// Falling back from the wall, still in the air.
			boolean[] jumping = new boolean[1];
			until(() -> {
				jumping[0] = play.jumping;
				return play.playerbody.getLinearVelocity().y < 0 && y() > 0.7f;
			});
			assertEquals(level == 2, jumping[0]);
		}
	}

	@Test
	public void deathAndEndOnlyPrint() throws Exception {
		level(1);
		press(Keys.RIGHT);
		// Past the speed block and into the pit, whose floor is a death block.
		until(() -> printed("Player is dead"));
		assertFalse(printed("Ende!!"));

		level(1);
		press(Keys.LEFT);
		// Over speedL into the end wall.
		until(() -> printed("Ende!!"));
		assertFalse(printed("Player is dead"));
	}

	@Test
	public void rRestartsTheSameLevel() throws Exception {
		level(2);
		Play old = play;
		tap(Keys.NUM_1);
		tap(Keys.R);
		until(() -> game.getScreen() != old);
		play = (Play) game.getScreen();
		assertEquals(2, play.level);
		// Back at the spawn, away from where teleport 1 put the player.
		assertEquals(2.72f, x(), 0.01f);
	}

	@Test
	public void numberKeysTeleport() throws Exception {
		level(1);
		float[][] places = {{1.6f, 2.56f}, {3.2f, 24.96f}, {3.52f, 53.76f}};
		for (int i = 0; i < 3; i++) {
			press(Keys.NUM_1 + i);
			float[] at = onRender(() -> new float[] {play.playerbody.getPosition().x, y()});
			release(Keys.NUM_1 + i);
			assertEquals(places[i][0], at[0], 0.05f);
			assertEquals(places[i][1], at[1], 0.05f);
		}
	}

	@Test
	public void mapTextIsDrawnAtItsCorner() throws Exception {
		level(1);
		assertEquals("Space: jump", play.text[0]);
		assertEquals(96, play.text_pos[0].x, 0);
		assertEquals(224, play.text_pos[0].y, 0);
		assertNull(play.text[1]);
		out.reset();
		frames(2);
		assertTrue(printed("Text"));
	}
}
