/*
 * Runs the game through GameCase helpers: starting it with a name, tapping the host, stepping
 * frames and ticks, and leaving and restarting after time away. Each test then checks the shown
 * view, the cat's fields, the saved preferences, the media players or the drawing thread.
 */
package com.ralrilin.catcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.ViewGroup;


import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The start, a new game, save and continue, sound, name, game loop. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends GameCase {
	@Test
	public void startFormButtonShowsTheGamePanelAndAsksTheBanner() {
		start("Tom", 0, true);
		assertSame(panel, ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0));
		// The AdController stub only logs, so the banner request is looked for in Robolectric's
		// log under that tag.
		assertTrue(ShadowLog.getLogsForTag("AdController").stream().anyMatch(log -> log.msg.contains("banner")));
		assertNotNull(host.activity.mService);
	}

	@Test
	public void newGameIsARandomKittyInAPresentThatOpensWhenTapped() throws Exception {
		start("", 1, true);
		assertTrue(Arrays.asList((String[]) get(cat, "cats")).contains(prefs().getString("cat", "")));
		assertEquals("KITTY", cat.petname);
		assertEquals("Female", prefs().getString("catgender", ""));
		float weight = prefs().getFloat("startweight", 0);
		// Exact float comparisons, so the saved start weight must be one of these four literals.
		assertTrue(weight == 2.0f || weight == 2.1f || weight == 2.2f || weight == 2.3f);
		assertTrue(cat.present);
		render();
		host.tap(cat.presentX + 1, cat.presentY + 1);
		assertTrue(cat.presentClicked);
		frames(1000);
		assertFalse(cat.present);
	}

	@Test
	public void leavingSavesAndTheNextStartContinuesWithTheTimeAway() throws Exception {
		startAndOpenPresent();
		ticks(1);
		cat.hungry = 30000;
		cat.currentFrameFood = 1;
		String kind = cat.cat;
		int hygiene = cat.hygiene;
		leave();
		assertEquals(30000, prefs().getLong("hungry", 0));
		away(2 * 3600 * 1000);
		start("", 0, true);
		assertEquals(kind, cat.cat);
		assertFalse(cat.present);
		// Two hours away is 7200 seconds, so the expected hunger is 30000 - 7200 + 40000 = 62800;
		// the 40000 goes with the food frame set to 1 above, which the next line shows is used up.
		assertAway(30000 - 7200 + 40000, cat.hungry, -1);
		assertEquals(0, cat.currentFrameFood);
		assertEquals(1, cat.currentFrameLitter);
		// Hygiene likewise loses 7200 for the time away and 30000 more, while the litter frame
		// stands at 1.
		assertAway(hygiene - 7200 - 30000, cat.hygiene, -1);
	}

	@Test
	public void soundsPlayOnlyWhenOnArePausedWithTheGameAndReleasedAtTheEnd() throws Exception {
		startAndOpenPresent();
		panel.EnableSound(false);
		host.tap(cat.catX + 2, cat.catY + 2);
		assertFalse(cat.mpmeow.isPlaying() || cat.mpmeow2.isPlaying());
		panel.EnableSound(true);
		host.tap(cat.usrLightX + 1, cat.usrLightY + 1);
		assertTrue(cat.mpsleep.isPlaying());
		host.controller.pause();
		assertFalse(cat.mpsleep.isPlaying());
		host.controller.stop().destroy();
		// Destroying the activity must release the player, which Robolectric's shadow reports as
		// the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(cat.mpsleep).getState());
	}

	@Test
	public void typedNameNamesThePet() {
		start("Tom", 0, true);
		assertEquals("Tom", cat.petname);
		leave();
		start("Felix", 0, true);
		assertEquals("Felix", cat.petname);
	}

	@Test
	public void gameLoopDrawsWhileRunningAndStopsWhenPaused() throws Exception {
		start("Tom", 0, true);
		// Cleared so that the next check proves a frame was drawn in this test.
		Host.Screen.shown = null;
		host.showSurface();
		host.waitFor(1500);
		assertNotNull(Host.Screen.shown);
		assertTrue(((String) get(panel, "avgFps")).startsWith("FPS: "));
		host.controller.pause();
		assertEquals(0, panel.thread.state);
		// The first wait lets a frame in flight finish; the same bitmap after 300 ms more shows
		// nothing is drawn while paused.
		Thread.sleep(100);
		Bitmap paused = Host.Screen.shown;
		Thread.sleep(300);
		assertSame(paused, Host.Screen.shown);
		host.controller.resume();
		host.waitFor(300);
		assertNotSame(paused, Host.Screen.shown);
		host.controller.pause();
	}
}
