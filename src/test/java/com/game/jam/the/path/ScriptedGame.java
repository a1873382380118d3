package com.game.jam.the.path;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * The real game in a 1280x720 window, started once for all tests, with Gdx.input replaced on the
 * render thread by a scripted Input: keys, touch and cursor come from the test, all else from the
 * real one. What the game prints is kept in {@link #out}.
 */
class ScriptedGame {
	static gameclass game;
	static Screen firstScreen;
	static final LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static final Set<Integer> held = ConcurrentHashMap.newKeySet();
	static final Map<Integer, Long> pressedInFrame = new ConcurrentHashMap<>();
	static volatile boolean touched;
	static volatile int cursorX, cursorY;

	static synchronized void start() throws Exception {
		if (game != null) return;
		System.setOut(new PrintStream(out, true));
		config.width = 1280;
		config.height = 720;
		config.forceExit = false;
		new LwjglApplication(game = new gameclass(), config);
		onRender(() -> {
			final Input real = Gdx.input;
			Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] {Input.class}, (proxy, m, a) -> {
				switch (m.getName()) {
				case "isKeyPressed": return held.contains(a[0]);
				case "isKeyJustPressed": return held.contains(a[0]) && pressedInFrame.get(a[0]) == Gdx.graphics.getFrameId();
				case "isTouched": return touched;
				case "getX": return cursorX;
				case "getY": return cursorY;
				default: return m.invoke(real, a);
				}
			});
			return firstScreen = game.getScreen();
		});
	}

	/** Runs c on the render thread before the next frame and returns its result. */
	static <T> T onRender(Callable<T> c) throws Exception {
		FutureTask<T> task = new FutureTask<>(c);
		Gdx.app.postRunnable(task);
		return task.get(60, TimeUnit.SECONDS);
	}

	/** Waits, a frame at a time, until c holds on the render thread. */
	static void until(Callable<Boolean> c) throws Exception {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
		while (!onRender(c)) assertTrue("timed out", System.nanoTime() < end);
	}

	static void frames(int n) throws Exception {
		long end = onRender(() -> Gdx.graphics.getFrameId()) + n;
		until(() -> Gdx.graphics.getFrameId() >= end);
	}

	/** Holds key from the next frame on; isKeyJustPressed answers true in that frame alone. */
	static long press(int key) throws Exception {
		return onRender(() -> {
			held.add(key);
			pressedInFrame.put(key, Gdx.graphics.getFrameId() + 1);
			return Gdx.graphics.getFrameId();
		});
	}

	static long release(int key) throws Exception {
		return onRender(() -> {
			held.remove(key);
			return Gdx.graphics.getFrameId();
		});
	}

	/** Presses key for one frame. */
	static void tap(int key) throws Exception {
		press(key);
		release(key);
	}

	/** A click at a window position, held for one frame. */
	static void click(int x, int y) throws Exception {
		cursorX = x;
		cursorY = y;
		onRender(() -> touched = true);
		onRender(() -> touched = false);
	}

	static boolean printed(String line) {
		return out.toString().contains(line);
	}

	/** Back to a fresh level select, with no key held. */
	static Levelscreen levelSelect() throws Exception {
		held.clear();
		touched = false;
		return onRender(() -> {
			Screen old = game.getScreen();
			if (old instanceof Play) old.dispose();
			game.setScreen(new Levelscreen());
			out.reset();
			return (Levelscreen) game.getScreen();
		});
	}
}
