package com.ralrilin.catcarefree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.android.vending.billing.UnpaidStore;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's part, shared by the launcher and the tests: a screen that SurfaceView can draw
 * on, sounds that MediaPlayer can open, the store's billing service, touches and time.
 */
public class Host {
	public final ActivityController<CatCareActivity> controller;
	public final CatCareActivity activity;
	public final UnpaidStore store;

	/** Starts the launcher activity, fills the start form and presses its button. */
	public Host(String name, int gender, boolean sound) {
		Application app = RuntimeEnvironment.getApplication();
		// Every media source opens as one second long with no delay, so MediaPlayer calls succeed
		// without real files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		store = new UnpaidStore(app);
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// Routes the activity's bind to the test store. The intent must match the one onCreate
		// builds.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing, new ComponentName("com.android.vending", "UnpaidStore"), store);
		// setup() creates, starts and resumes the activity, so the start form is showing.
		controller = Robolectric.buildActivity(CatCareActivity.class).setup();
		activity = controller.get();
		((EditText) activity.findViewById(R.id.editText1)).setText(name);
		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(gender);
		((ToggleButton) activity.findViewById(R.id.toggleButton1)).setChecked(sound);
		// The click builds the panel, and idle runs whatever the start posted.
		activity.findViewById(R.id.button1).performClick();
		idle();
	}

	public MainGamePanel panel() {
		return activity.panel;
	}

	/** Creates the panel's surface, as a device does once the panel is shown. */
	public void showSurface() {
		// The panel's callbacks receive the same holder that Screen returns.
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) panel().getHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Every event, moves included, has the same down time and event time, with no meta state.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		panel().onTouchEvent(event);
		// The event is recycled right after handling, so the panel must not keep it.
		event.recycle();
		idle();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Down at the start, ten moves, up at the end. */
	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			// Steps use integer division. For example, from 10 to 25 the moves go 11, 13, 14, 16
			// and so on up to 25.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** Lets the main looper and the wall clock move on. */
	public void waitFor(long millis) throws InterruptedException {
		// Waits in whole 100 ms steps, so 250 waits 300.
		for (long passed = 0; passed < millis; passed += 100) {
			// Both real time and looper time move on, because the game reads new Date() and its
			// handler runs on the looper.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A SurfaceView whose holder draws on a bitmap the size of the display. */
	@Implements(SurfaceView.class)
	public static class Screen extends ShadowSurfaceView {
		/** What the game loop last posted. */
		public static volatile Bitmap shown;

		@RealObject
		private SurfaceView view;
		private Bitmap drawing;

		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				// Created at display size on the first lock and reused for every later frame.
				if (drawing == null) {
					Point size = new Point();
					view.getContext().getSystemService(WindowManager.class).getDefaultDisplay().getSize(size);
					drawing = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
				}
				return new Canvas(drawing);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				// Copied, so that a frame being drawn never changes what a shot saves.
				shown = drawing.copy(Bitmap.Config.ARGB_8888, false);
			}
		};

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}
}
