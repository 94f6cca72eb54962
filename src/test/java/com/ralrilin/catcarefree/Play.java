package com.ralrilin.catcarefree;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as a player does, with Robolectric as the device: arguments [NAME] GENDER SOUND
 * (GENDER male or female, SOUND on or off; no name keeps the saved one), then one line a step from standard input:
 * tap X Y, drag X1 Y1 X2 Y2, wait MS, shot FILE.png. The saved game is kept in the file that
 * -Dsave names (target/catcare.xml by default), so the next start continues it.
 */
public class Play {
	public static void main(String[] args) {
		// Arguments travel in a system property because JUnit builds the test class itself.
		// Joining with newlines keeps any spaces inside the name.
		System.setProperty("play.args", String.join("\n", args));
		Result result = JUnitCore.runClasses(Session.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(shadows = Host.Screen.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Session {
		@Test
		public void play() throws Exception {
			// The last two are gender and sound; the name before them may be empty
			String[] args = System.getProperty("play.args").split("\n");
			int count = args.length;
			// All words before gender and sound form the name, so exactly two arguments give an
			// empty name.
			String name = String.join(" ", Arrays.copyOf(args, count - 2));
			File save = new File(System.getProperty("save", "target/catcare.xml"));
			File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/catcare.xml");
			if (save.exists()) {
				prefs.getParentFile().mkdirs();
				// The saved game is copied in before the activity starts, so the game loads it.
				Files.copy(save.toPath(), prefs.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			ShadowLog.stream = System.out;
			// Gender is 1 only for "female" and 0 for any other word. Sound is on unless the word
			// is "off".
			Host host = new Host(name, "female".equalsIgnoreCase(args[count - 2]) ? 1 : 0, !"off".equalsIgnoreCase(args[count - 1]));
			host.showSurface();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] word = line.trim().split("\\s+");
				int[] n = new int[word.length];
				// Every command except shot has its arguments parsed as integers, and a non-number
				// ends the session. Unknown commands and blank lines are ignored.
				for (int i = 1; i < word.length && !word[0].equals("shot"); i++) {
					n[i] = Integer.parseInt(word[i]);
				}
				if (word[0].equals("tap")) {
					host.tap(n[1], n[2]);
				} else if (word[0].equals("drag")) {
					host.drag(n[1], n[2], n[3], n[4]);
				} else if (word[0].equals("wait")) {
					host.waitFor(n[1]);
				} else if (word[0].equals("shot")) {
					try (OutputStream out = new FileOutputStream(word[1])) {
						// Saves the last frame the loop posted.
						Host.Screen.shown.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
				}
			}
			// Leaving saves the game first, and only then is its prefs file copied out.
			host.controller.pause().stop().destroy();
			save.getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(prefs.toPath(), save.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
