package com.ralrilin.catcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;

import com.ralrilin.catcarefree.model.GameAnimation;
import com.ralrilin.catcarefree.model.GameAnimation.PetAction;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starts the game as a player does; the test drives its frames and its 500 ms ticks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Screen.class)
public abstract class GameCase {
	Host host;
	MainGamePanel panel;
	GameAnimation cat;
	/**
	 * Game time for frames(). It starts at the wall clock so that it lines up with the times the
	 * game reads.
	 */
	long clock = now();
	long awaySince;

	void start(String name, int gender, boolean sound) {
		host = new Host(name, gender, sound);
		panel = host.panel();
		cat = panel.catAnimation;
		// The game runs; its frames come from frames() instead of the loop thread
		panel.thread.onResume();
	}

	void startAndOpenPresent() throws Exception {
		start("Tom", 0, true);
		render();
		host.tap(cat.presentX + 1, cat.presentY + 1);
		// One second of frames lets the opening of the present finish.
		frames(1000);
	}

	/** Leaves the game as a player does: it is saved on the way out. */
	void leave() {
		// The pause saves the game data, and destroy stops the sounds and unbinds billing.
		host.controller.pause().stop().destroy();
	}

	/** Moves the saved time back, as if the player had been away that long. */
	void away(long millis) {
		awaySince = now();
		// Only meaningful after leave(), since a later save writes the time again.
		prefs().edit().putLong("time", awaySince - millis).commit();
	}

	/** A stat changed by perSecond for each second away: the start itself may add a few seconds. */
	void assertAway(int expected, int actual, int perSecond) {
		// Seconds since backdating, plus one. For example, 2400 ms gives 3, so at 300 a second the
		// stat may be off by up to 900.
		long late = (now() - awaySince) / 1000 + 1;
		// The difference may not share perSecond's sign.
		assertTrue(expected + " ~ " + actual, Math.abs(actual - expected) <= late * Math.abs(perSecond) && Integer.signum(actual - expected) != Integer.signum(perSecond));
	}

	SharedPreferences prefs() {
		return host.activity.getSharedPreferences("catcare", Context.MODE_PRIVATE);
	}

	/** Runs the cat's frames for the given game time, 20 ms a frame. */
	void frames(long millis) {
		for (long end = clock + millis; clock < end; ) {
			clock += 20;
			// update takes the game time as an argument, so frames need no real waiting.
			cat.update(clock);
		}
	}

	/** Runs frames until the cat is in the given state, at most 20 s of game time. */
	void walkUntil(PetAction action) {
		for (int i = 0; i < 1000 && cat.petAction != action; i++) {
			frames(20);
		}
		assertEquals(action, cat.petAction);
	}

	/** Lets the panel's 500 ms refresh run the given number of times. */
	void ticks(int count) {
		// Runs the main-looper tasks that fall due within that span of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500L * count));
	}

	Bitmap render() throws Exception {
		// The bitmap takes the panel's private size.
		Point size = (Point) get(panel, "size");
		Bitmap screen = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
		panel.render(new Canvas(screen));
		return screen;
	}

	/** The wall clock that the game reads through new Date(). */
	static long now() {
		return new Date().getTime();
	}

	static Object get(Object owner, String name) throws Exception {
		// getDeclaredField finds only fields declared on the object's own class, not inherited
		// ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void set(Object owner, String name, Object value) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}
}
