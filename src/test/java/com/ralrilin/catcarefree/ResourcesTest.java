/*
 * Resolves each drawable name the game uses through the app's resources under Robolectric, checks
 * that the id matches the static field of the generated R.drawable, and decodes the image to a
 * bitmap.
 */
package com.ralrilin.catcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Every drawable the game loads is shipped under the id that R.java gives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {
	@Test
	public void everyDrawableTheGameLoadsIsShippedUnderItsId() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String names = "silvergray_game black_game tiger_game silver_game white_game yellow_game threecolor_game blackperser_game siam_game spotted_game gray_tailless"
				+ " food litter mice light hand gameicon gameicon_klein givefood givewater catscope config stein schere papier playagain"
				+ " foodgame watergame lovegame sleepgame deadicon presentsprite rsp micegame icon";
		// Adds floorflat1 to floorflat10 and wall1 to wall10, twenty names in all.
		for (int i = 1; i <= 10; i++) {
			names += " floorflat" + i + " wall" + i;
		}
		for (String name : names.split(" ")) {
			// getIdentifier gives 0 for an unknown name, which fails the next assert with the name
			// as its message.
			int id = res.getIdentifier(name, "drawable", "com.ralrilin.catcarefree");
			assertEquals(name, R.drawable.class.getField(name).getInt(null), id);
			// NATIVE graphics mode makes this a real decode, so a broken image gives null.
			assertNotNull(name, BitmapFactory.decodeResource(res, id));
		}
	}
}
