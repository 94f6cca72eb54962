/*
 * Tests the rules applied when a saved pet is continued after time away. Each case writes a chosen
 * state, stats, bowl frame and litter frame into the saved preferences, backdates the saved time
 * and starts again. The checks cover how tiredness moves asleep and awake, when the bowl and box
 * change, the fallback from a walk to the box, the clamping of stats to 0–100000, death after more
 * than a week, and the age-to-stage table.
 */
package com.ralrilin.catcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrilin.catcarefree.model.GameAnimation.PetAction;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The rules the game rests on: time away, stages and the range of the stats. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineRulesTest extends GameCase {
	private static final long HOUR = 3600 * 1000;

	@Test
	public void sleepingAwayRestoresTirednessWhileAwakeAwayDrainsIt() throws Exception {
		// Sixty seconds asleep at +300 a second: 50000 + 18000.
		continueAfter(60 * 1000, "Sleeping", 0, 0);
		assertAway(50000 + 60 * 300, cat.tired, 300);
		assertEquals(PetAction.Sleeping, cat.petAction);
		assertEquals(1, cat.currentFrameusrLight);
		continueAfter(HOUR / 2, "Idle", 0, 0);
		// Half an hour awake at −1 a second: 50000 − 1800; the light is back on.
		assertAway(50000 - 1800, cat.tired, -1);
		assertEquals(0, cat.currentFrameusrLight);
	}

	@Test
	public void bowlAndLitterChangeOnlyAfterAnHourOrWhenInUse() throws Exception {
		// Half an hour away leaves the water bowl (2) and the clean box (0) just as they were
		// saved.
		continueAfter(HOUR / 2, "Idle", 2, 0);
		assertEquals(2, cat.currentFrameFood);
		assertEquals(0, cat.currentFrameLitter);
		// After two hours the water is drunk (+40000, minus 7200 of drain), the bowl is empty and
		// the box is dirty.
		continueAfter(2 * HOUR, "Idle", 2, 1);
		assertAway(50000 - 7200 + 40000, cat.thirsty, -1);
		assertEquals(0, cat.currentFrameFood);
		assertEquals(1, cat.currentFrameLitter);
		// A pet saved while eating finishes its meal at once (+40000) and is idle.
		continueAfter(0, "Eating", 0, 1);
		assertAway(50000 + 40000, cat.hungry, -1);
		assertEquals(PetAction.Idle, cat.petAction);
		continueAfter(0, "Litter", 0, 0);
		assertEquals(1, cat.currentFrameLitter);
		assertAway(100000 - 30000, cat.hygiene, -1);
	}

	@Test
	public void aWalkToTheBoxFallsBackToIdleAndTheCatEatsFromAFilledBowl() throws Exception {
		// A walk to the box is not resumed; with a full food bowl saved, the cat goes to eat after
		// one tick.
		continueAfter(0, "goLitter", 1, 0);
		assertEquals(PetAction.Idle, cat.petAction);
		ticks(1);
		walkUntil(PetAction.Eating);
	}

	@Test
	public void statsStayInRangeAndOnlyMoreThanAWeekAwayKills() throws Exception {
		// Six days away empty hungry and hygiene to 0 but do not kill; eight days do, even asleep,
		// and tired stops at 100000.
		continueAfter(6 * 24 * HOUR, "Idle", 0, 0);
		assertFalse(cat.dead);
		assertEquals(0, cat.hungry);
		assertEquals(0, cat.hygiene);
		continueAfter(8 * 24 * HOUR, "Sleeping", 0, 0);
		assertTrue(cat.dead);
		assertEquals(100000, cat.tired);
		// modifyValue clamps to the range 0–100000 and leaves values inside it unchanged.
		assertEquals(100000, cat.modifyValue(100001));
		assertEquals(0, cat.modifyValue(-1));
		assertEquals(99999, cat.modifyValue(99999));
	}

	@Test
	public void stageFollowsTheAgeTableUpToItsCap() throws Exception {
		startAndOpenPresent();
		// Stage limits: below 1.1 Baby, from 1.1 Kitten, from 1.2 Adult, from 1.4 Senior. An age
		// of 1.6 is cut back to 1.5.
		float[] ages = {1.09f, 1.1f, 1.2f, 1.4f, 1.6f};
		String[] stages = {"Baby", "Kitten", "Adult", "Senior", "Senior"};
		for (int i = 0; i < ages.length; i++) {
			cat.currentAge = ages[i];
			ticks(1);
			assertEquals(stages[i], cat.catdesc);
		}
		assertEquals(1.5f, cat.currentAge, 0);
	}

	/** Saves a pet with the given state, bowl and litter frames, and continues it after that long away. */
	private void continueAfter(long millis, String state, int bowl, int litter) throws Exception {
		// Only the first call starts a game; later calls leave that game and restart it.
		if (host == null) {
			startAndOpenPresent();
			ticks(1);
		}
		leave();
		prefs().edit().putString("petstate", state).putLong("bmpFood", bowl).putLong("litter", litter)
				.putLong("hungry", 50000).putLong("thirsty", 50000).putLong("tired", 50000).putLong("hygiene", 100000).commit();
		away(millis);
		start("", 0, true);
	}
}
