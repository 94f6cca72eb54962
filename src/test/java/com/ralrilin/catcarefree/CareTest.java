/*
 * Robolectric tests of the cat's daily care, all driven through GameCase. Each test starts the
 * game, opens the present, then works through touches, 20 ms frames and 500 ms ticks. The checks
 * cover the cat model's stats, its PetAction state, its sounds, and pixels of the rendered screen.
 */
package com.ralrilin.catcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.ralrilin.catcarefree.model.GameAnimation.Animation;
import com.ralrilin.catcarefree.model.GameAnimation.PetAction;

import java.util.function.IntSupplier;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Stats, feeding, water, petting, litter, sleep, meowing and idle life. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CareTest extends GameCase {
	@Test
	public void statsDrainEveryTickAndShowAsSixBars() throws Exception {
		startAndOpenPresent();
		int hungry = cat.hungry, thirsty = cat.thirsty, love = cat.love, play = cat.play, hygiene = cat.hygiene, tired = cat.tired;
		float age = cat.currentAge;
		ticks(1);
		assertEquals(hungry - 10, cat.hungry);
		assertEquals(thirsty - 10, cat.thirsty);
		assertEquals(love - 10, cat.love);
		assertEquals(play - 10, cat.play);
		assertEquals(hygiene - 5, cat.hygiene);
		assertEquals(tired - 10, cat.tired);
		assertTrue(cat.currentAge > age);
		assertEquals("Baby", cat.catdesc);
		Bitmap screen = render();
		// The bars are sampled 14 px into each seventh of the width, at three quarters of wallTop;
		// for a width of 320 the step is 45, giving x = 14, 59, 104 and so on.
		int step = screen.getWidth() / 7, y = cat.wallTop * 3 / 4;
		int[] colors = {Color.RED, Color.rgb(0, 191, 255), Color.GREEN, Color.YELLOW, Color.BLUE, Color.rgb(173, 216, 230)};
		for (int i = 0; i < 6; i++) {
			assertEquals("bar " + i, colors[i], screen.getPixel(step * i + 14, y));
		}
	}

	@Test
	public void feedingFillsTheBowlAndTheCatEatsIt() throws Exception {
		startAndOpenPresent();
		bowl(cat.usrFoodX, cat.usrFoodY, 1, PetAction.goEating, PetAction.Eating, () -> cat.hungry);
	}

	@Test
	public void waterFillsTheBowlAndTheCatDrinksIt() throws Exception {
		startAndOpenPresent();
		bowl(cat.usrWaterX, cat.usrWaterY, 2, PetAction.goDrinking, PetAction.Drinking, () -> cat.thirsty);
	}

	/** Drags a tool onto the bowl; the cat walks there, takes it for 10 s and gains 40000. */
	private void bowl(int x, int y, int frame, PetAction going, PetAction taking, IntSupplier stat) throws Exception {
		// Dragging a tool onto the bowl sets the bowl's frame, 1 for food and 2 for water.
		host.drag(x + 2, y + 2, cat.foodX + 2, cat.foodY + 2);
		assertEquals(frame, cat.currentFrameFood);
		ticks(1);
		assertEquals(going, cat.petAction);
		walkUntil(taking);
		int before = stat.getAsInt();
		set(cat, "petEatingTime", now() - 10001);
		frames(200);
		assertEquals(PetAction.Idle, cat.petAction);
		assertEquals(before + 40000, stat.getAsInt());
		assertEquals(0, cat.currentFrameFood);
	}

	@Test
	public void handOverTheCatLovesItUntilReleased() throws Exception {
		startAndOpenPresent();
		// The point is the centre of the cat sprite, where the hand is dragged.
		int love = cat.love, x = cat.catX + cat.spriteWidth / 2, y = cat.catY + cat.spriteHeight / 2;
		host.touch(MotionEvent.ACTION_DOWN, cat.usrHandX + 2, cat.usrHandY + 2);
		host.touch(MotionEvent.ACTION_MOVE, x, y);
		host.touch(MotionEvent.ACTION_MOVE, x + 1, y);
		// After two moves over the cat, love is 600 higher and the loving state and animation are
		// on.
		assertEquals(love + 600, cat.love);
		assertEquals(PetAction.Loving, cat.petAction);
		assertEquals(Animation.love, cat.animation);
		assertTrue(cat.mppurr.isPlaying());
		// Releasing the hand ends the loving, stops the purring and puts the hand back at its
		// start position.
		host.touch(MotionEvent.ACTION_UP, x, y);
		assertEquals(PetAction.Idle, cat.petAction);
		assertEquals(Animation.stand, cat.animation);
		assertFalse(cat.mppurr.isPlaying());
		assertEquals(cat.usrHandXStart, cat.usrHandX);
	}

	@Test
	public void catUsesTheCleanBoxAndTheScoopCleansIt() throws Exception {
		startAndOpenPresent();
		// Backdating the start by just over a minute makes the cat head for the box within two
		// ticks.
		cat.startTime = now() - 61000;
		ticks(2);
		assertEquals(PetAction.goLitter, cat.petAction);
		walkUntil(PetAction.Litter);
		int hygiene = cat.hygiene;
		// Three seconds in the box leave it dirty (frame 1) and take 30000 from hygiene.
		frames(3000);
		assertEquals(1, cat.currentFrameLitter);
		assertEquals(hygiene - 30000, cat.hygiene);
		// Cleaned more than two minutes in, with the cat back: the clean box waits two minutes again
		walkUntil(PetAction.Idle);
		cat.startTime = now() - 121000;
		ticks(1);
		hygiene = cat.hygiene;
		// The scoop drag empties the box and adds 100000 hygiene. After the next tick the cat is
		// not on its way to the box.
		host.drag(cat.usrLitterX + 2, cat.usrLitterY + 2, cat.litterX + 2, cat.litterY + 2);
		assertEquals(0, cat.currentFrameLitter);
		assertEquals(hygiene + 100000, cat.hygiene);
		ticks(1);
		assertNotEquals(PetAction.goLitter, cat.petAction);
	}

	@Test
	public void lightPutsTheCatToSleepAndWakesIt() throws Exception {
		startAndOpenPresent();
		// The floor colour is sampled before the light is switched off, for comparison later.
		int floor = render().getPixel(5, cat.wallTop + 200);
		host.tap(cat.usrLightX + 1, cat.usrLightY + 1);
		assertEquals(PetAction.Sleeping, cat.petAction);
		assertEquals(1, cat.currentFrameusrLight);
		assertTrue(cat.mpsleep.isPlaying());
		int tired = cat.tired;
		ticks(1);
		// Asleep, one tick adds 300 to tired instead of draining it.
		assertEquals(tired + 300, cat.tired);
		// With the light off, the floor is drawn darker, so its red channel falls.
		assertTrue(Color.red(render().getPixel(5, cat.wallTop + 200)) < Color.red(floor));
		host.tap(cat.usrLightX + 1, cat.usrLightY + 1);
		assertEquals(PetAction.Idle, cat.petAction);
		assertEquals(0, cat.currentFrameusrLight);
		assertFalse(cat.mpsleep.isPlaying());
	}

	@Test
	public void tappingTheIdleCatMakesItMeow() throws Exception {
		startAndOpenPresent();
		host.tap(cat.catX + 2, cat.catY + 2);
		assertTrue(cat.catclicked);
		// Either of the two meow sounds may be the one chosen.
		assertTrue(cat.mpmeow.isPlaying() || cat.mpmeow2.isPlaying());
	}

	@Test
	public void idleCatWalksInsideTheRoomAndPlaysRandomAnimations() throws Exception {
		startAndOpenPresent();
		cat.setAnimation(Animation.walkLeftdown);
		// Runs 20 s of game time, 100 ms per check. The cat must stay inside the 320 px width with
		// 3 px slack, and above the floor limit of 470 minus gameBottom and adButtom with 2 px
		// slack.
		for (int i = 0; i < 200; i++) {
			frames(100);
			assertTrue(cat.catX >= -3 && cat.catX + cat.spriteWidth <= 320 + 3);
			assertTrue(cat.catY + cat.spriteHeight <= 470 - cat.gameBottom - cat.adButtom + 2);
		}
		cat.petAction = PetAction.Idle;
		cat.setAnimation(Animation.stand);
		set(cat, "animationTimeout", 1);
		set(cat, "animationStartTemp", 0L);
		// animationTimeout 1 and a start time of 0 make the next tick start a random animation.
		ticks(1);
		assertEquals(PetAction.Animation, cat.petAction);
		String played = cat.animation.name();
		int hygiene = cat.hygiene;
		for (int i = 0; i < 200 && cat.petAction == PetAction.Animation; i++) {
			frames(100);
		}
		assertEquals(PetAction.Idle, cat.petAction);
		// Only animclean (+3000) and animclean2 (+1500) change hygiene; every other animation
		// leaves it as it was.
		assertEquals(hygiene + (played.equals("animclean") ? 3000 : played.equals("animclean2") ? 1500 : 0), cat.hygiene);
	}
}
