/*
 * Tests the settings menu, which opens from the top-right corner. It must change the floor and the
 * wall, ask for the wall ad, send a share chooser, close, and save the floor when the game is
 * left. It also checks that floor and wall wrap from 10 to 1. The last tests cover healing a dead
 * pet through the billing service: unpaid, the store's buy flow starts; with a purchase owned, it
 * is consumed and the pet lives again.
 */
package com.ralrilin.catcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The settings menu, and healing a dead pet. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest extends GameCase {
	@Test
	public void settingsMenuChangesFloorAndWallAsksTheWallAdSharesAndCloses() throws Exception {
		startAndOpenPresent();
		// A tap at the right edge, halfway down the wall strip, opens the menu.
		host.tap(320 - 2, cat.wallTop / 2 + 2);
		assertTrue(cat.menuvisible);
		render();
		host.tap(240, button(4.2));
		assertEquals("floorflat8", get(cat, "floorclass"));
		host.tap(240, button(6.2));
		assertEquals("wall3", get(cat, "wallclass"));
		host.tap(240, button(8.2));
		assertTrue(ShadowLog.getLogsForTag("AdController").stream().anyMatch(log -> log.msg.contains("wall")));
		host.tap(240, button(10.2));
		Intent chooser = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.ralrilin.catcarefree"));
		// A tap at (50, 300), away from the buttons, closes the menu.
		host.tap(50, 300);
		assertFalse(cat.menuvisible);
		leave();
		// Leaving the game saves the chosen floor under "floor".
		assertEquals("floorflat8", prefs().getString("floor", ""));
	}

	@Test
	public void floorAndWallWrapFromTenToOne() throws Exception {
		start("Tom", 0, true);
		set(cat, "floorclass", "floorflat10");
		set(cat, "wallclass", "wall10");
		// From number 10, setFloor and setWall wrap around to number 1.
		cat.setFloor(panel.getResources(), 320, 470);
		cat.setWall(panel.getResources());
		assertEquals("floorflat1", get(cat, "floorclass"));
		assertEquals("wall1", get(cat, "wallclass"));
	}

	@Test
	public void healOnADeadPetStartsTheStoresBuyFlowWhileUnpaid() throws Exception {
		startDead();
		assertTrue(cat.dead);
		render();
		host.tap(160, button(10.2));
		// A request with code 1001 means the buy flow was started; the pet stays dead until it is
		// paid.
		assertEquals(1001, shadowOf(host.activity).getLastIntentSenderRequest().requestCode);
		assertTrue(cat.dead);
	}

	@Test
	public void healConsumesAnOwnedPurchaseAndRevivesThePet() throws Exception {
		startDead();
		host.store.own("heal", "token-1");
		host.tap(160, button(10.2));
		assertFalse(cat.dead);
		assertEquals(null, shadowOf(host.activity).getLastIntentSenderRequest());
		// An empty purchase list after healing shows that the owned purchase was consumed, not
		// only read.
		assertTrue(host.store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
	}

	private void startDead() throws Exception {
		startAndOpenPresent();
		ticks(1);
		leave();
		// Eight days away is more than a week, so the pet is dead at the next start; the empty
		// name keeps the saved pet.
		away(8L * 24 * 3600 * 1000);
		start("", 0, true);
	}

	private int button(double row) {
		// Row y = 2·wallTop + (wallTop/2)·(row + 0.5) in integer halves; with wallTop 60, row 4.2
		// gives 120 + 30·4.7 = 261.
		return (int) (cat.wallTop * 2 + cat.wallTop / 2 * (row + 0.5));
	}
}
