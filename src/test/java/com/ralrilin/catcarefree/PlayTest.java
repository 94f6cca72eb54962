/*
 * Tests the play menu, its rock-paper-scissors game and its mice game. Taps are placed using the
 * chooser's row height: the space between wallTop and the ad and game bars on a 470 px screen,
 * split into four rows. The rock-paper-scissors checks cover the reward for each outcome, given
 * once, and playing again. The mice checks cover catching by tap, a new mouse every 10 s, the end
 * of the game when a mouse escapes, replay, and a cap of ten mice.
 */
package com.ralrilin.catcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.ralrilin.catcarefree.model.MiceAnimation;
import com.ralrilin.catcarefree.model.MiceAnimationArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The play menu, rock-paper-scissors and the mice game. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest extends GameCase {
	@Test
	public void gameIconOpensTheChooserAndXClosesIt() throws Exception {
		startAndOpenPresent();
		host.tap(cat.usrPlayX + 2, cat.usrPlayY + 2);
		assertTrue(cat.PlayGame);
		// The first cell of the chooser is drawn in purple, one fifth of the width in from the
		// left.
		assertEquals(Color.rgb(150, 60, 190), render().getPixel(320 / 5 + 2, cat.wallTop + rowHeight() + 2));
		// The close X sits at the right edge, a third of wallTop below the top of the room.
		host.tap(320 - 2, cat.wallTop + cat.wallTop / 3 + 2);
		assertFalse(cat.PlayGame);
	}

	@Test
	public void rockPaperScissorsRewardsPlayOnceAndPlaysAgain() throws Exception {
		openGame(false);
		assertTrue(cat.rspvisible);
		int play = cat.play;
		// The first cell is the user's choice 0.
		host.tap(320 / 5 + 2, cat.wallTop + rowHeight() + 2);
		assertTrue(cat.rspResult);
		assertEquals(0, cat.rspResultUser);
		// Two renders still add the reward only once.
		render();
		render();
		// With the user on 0, the cat's choice picks the reward: a draw on 0 gives 6000, choice 1
		// gives 3000 and choice 2 gives 9000.
		int[] reward = {6000, 3000, 9000};
		assertEquals(play + reward[cat.rspResultCat], cat.play);
		// The play-again button is 3.5 rows below the top of the room.
		host.tap(160, (int) (cat.wallTop + rowHeight() * 3.5) + 2);
		assertFalse(cat.rspResult);
	}

	@Test
	public void winnerTableOfRockPaperScissors() {
		start("Tom", 0, true);
		// user, cat, reward: 3000 the user wins, 6000 a draw, 9000 the cat wins
		int[][] table = {{0, 0, 6000}, {0, 1, 3000}, {0, 2, 9000}, {1, 0, 9000}, {1, 1, 6000}, {1, 2, 3000}, {2, 0, 3000}, {2, 1, 9000}, {2, 2, 6000}};
		for (int[] round : table) {
			cat.play = 0;
			cat.rspResultUser = round[0];
			cat.rspResultCat = round[1];
			cat.rspResult = true;
			cat.rspCountRes = true;
			// drawRsp adds the reward while drawing; play is reset to 0 before each round, so it
			// must equal the expected reward exactly.
			cat.drawRsp(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
			assertEquals(round[0] + " vs " + round[1], round[2], cat.play);
		}
	}

	@Test
	public void miceAreCaughtByTapsAndOneThatEscapesEndsTheGame() throws Exception {
		openGame(true);
		assertTrue(cat.miceGame);
		// The first update in the mice game creates three mice.
		panel.update();
		MiceAnimationArray mice = mice();
		assertEquals(3, mice.miceAnimations.size());
		MiceAnimation mouse = mice.miceAnimations.get(0);
		// The mouse is moved to x 100 so the tap lands on it. Catching it gives +500 play, and the
		// next update removes it.
		mouse.miceX = 100;
		int play = cat.play;
		host.tap(mouse.miceX + 1, mouse.miceY + 1);
		assertTrue(mouse.isClicked);
		assertEquals(play + 500, cat.play);
		panel.update();
		assertFalse(mice.miceAnimations.contains(mouse));
		// Backdating the spawn clock by just over 10 s leaves four mice after the next update.
		mice.startTime -= 10001;
		panel.update();
		assertEquals(4, mice.miceAnimations.size());
		// A mouse past the 320 px right edge has escaped and ends the game.
		mice.miceAnimations.get(1).miceX = 321;
		panel.update();
		assertTrue(mice.gameover);
		host.tap(mice.playagainX + 1, mice.playagainY + 1);
		// The array is read from the panel again, since play again may have replaced it. The next
		// update brings back three mice.
		assertFalse(mice().gameover);
		panel.update();
		assertEquals(3, mice().miceAnimations.size());
	}

	@Test
	public void miceCountStopsGrowingAtTenAndADeadMouseMakesRoom() throws Exception {
		MiceAnimationArray mice = new MiceAnimationArray(320, 470, 42, 87, RuntimeEnvironment.getApplication().getResources());
		// Twelve 10-second rounds stop at ten mice.
		for (int i = 0; i < 12; i++) {
			mice.startTime -= 10001;
			mice.update(0);
			mice.miceAnimations.forEach(mouse -> mouse.miceX = -1000);
		}
		assertEquals(10, mice.micenumbers);
		assertEquals(10, mice.miceAnimations.size());
		MiceAnimation mouse = mice.miceAnimations.get(0);
		// A dead mouse is removed by one update, and the next update brings the count back to ten.
		mice.setDead(mouse);
		mice.update(0);
		assertFalse(mice.miceAnimations.contains(mouse));
		mice.update(0);
		assertEquals(10, mice.miceAnimations.size());
	}

	private void openGame(boolean mice) throws Exception {
		startAndOpenPresent();
		host.tap(cat.usrPlayX + 2, cat.usrPlayY + 2);
		// The mice icon sits one fifth of the width in from the right edge, less its own width.
		host.tap(mice ? 320 - 320 / 5 - cat.bitmapmice.getWidth() + 2 : 320 / 5 + 2, cat.wallTop + rowHeight() + 2);
	}

	private int rowHeight() {
		return (470 - cat.gameBottom - cat.wallTop - cat.adButtom) / 4;
	}

	private MiceAnimationArray mice() throws Exception {
		return (MiceAnimationArray) get(panel, "miceAnimations");
	}
}
