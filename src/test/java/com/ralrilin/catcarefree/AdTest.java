/*
 * Robolectric tests for the ad library. The audio ad task is run against a malformed URL and an
 * unreachable local one, and each failure must show up as a controller log. No file may be left
 * behind. The configuration receiver must ignore the system's configuration broadcast and log the
 * orientation only once, for its own intent.
 */
package com.ralrilin.catcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.dordano.AdAudioTask;
import com.dordano.AdConfigurationBroadcastReceiver;
import com.dordano.AdController;
import com.dordano.AdDisplayController;
import com.dordano.AdEncryption;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The audio ad download and the orientation receiver. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void audioAdDownloadReportsItsErrorsToTheController() throws Exception {
		AdController controller = new AdController(context, "audio");
		// execute(...).get() blocks until the background work ends, and the results are posted to
		// the main looper, which the idle below drains.
		new AdAudioTask(controller, context).execute("not a url").get();
		new AdAudioTask(controller, context).execute("http://localhost/audioads.mp3").get();
		shadowOf(Looper.getMainLooper()).idle();
		// Each failure logs its own result code, in the order the tasks ran: 2 for the malformed
		// string and 3 for the failed download.
		assertEquals(List.of("audio ad result 2", "audio ad result 3"), logs("AdController"));
		assertFalse(new File(context.getFilesDir(), "audioads.mp3").exists());
	}

	@Test
	public void orientationReceiverHandsOnlyItsOwnBroadcastOfAChange() {
		AdConfigurationBroadcastReceiver receiver = new AdConfigurationBroadcastReceiver(new AdDisplayController(context));
		// Switches the emulated configuration to landscape before either broadcast arrives.
		RuntimeEnvironment.setQualifiers("+land");
		receiver.onReceive(context, new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		assertEquals(List.of(), logs("AdDisplayController"));
		receiver.onReceive(context, new Intent(AdEncryption.decode("")));
		// The same intent a second time adds no log, so an unchanged orientation is not reported
		// again.
		receiver.onReceive(context, new Intent(AdEncryption.decode("")));
		assertEquals(List.of("orientation " + Configuration.ORIENTATION_LANDSCAPE), logs("AdDisplayController"));
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}
}
