package com.ralrilin.catcarefree;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Locale;

//Game loop: updates and renders the panel at a steady frame rate while running
public class MainThread extends Thread {
	private static final String TAG = MainThread.class.getSimpleName();
	//Desired frames per second and the period of one frame
	private static final int MAX_FPS = 30;
	/**
	 * Integer division gives 33 ms a frame, so the loop runs at most about 30.3 frames per second.
	 */
	private static final int FRAME_PERIOD = 1000 / MAX_FPS;
	//The average FPS is measured over this many milliseconds
	private static final int STAT_INTERVAL = 1000;

	//1 is running, 0 is paused
	public int state = 0;

	private final SurfaceHolder surfaceHolder;
	private final MainGamePanel gamePanel;
	private final Object pauseLock = new Object();

	public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
		super("MainThread");
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	//Stops updating and drawing until onResume
	public void onPause() {
		synchronized (pauseLock) {
			state = 0;
		}
	}

	public void onResume() {
		synchronized (pauseLock) {
			state = 1;
			pauseLock.notifyAll();
		}
	}

	@Override
	public void run() {
		long statStart = System.currentTimeMillis();
		int frames = 0;
		try {
			while (true) {
				// Blocks while paused and checks state again after every wake, since a wait can
				// end without onResume.
				synchronized (pauseLock) {
					while (state != 1) {
						pauseLock.wait();
					}
				}
				long beginTime = System.currentTimeMillis();
				Canvas canvas = surfaceHolder.lockCanvas();
				//Skip the frame when there is no surface to draw on
				if (canvas != null) {
					try {
						// Update and render run as one step against any other code that locks the
						// same holder.
						synchronized (surfaceHolder) {
							gamePanel.update();
							gamePanel.render(canvas);
						}
						frames++;
					} finally {
						// The canvas is posted even when update or render throws, so it is never
						// left locked.
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
				long now = System.currentTimeMillis();
				if (now - statStart >= STAT_INTERVAL) {
					// For example, 29 frames in 1012 ms shows "FPS: 28.66".
					gamePanel.setAvgFps(String.format(Locale.US, "FPS: %.2f", frames * 1000.0 / (now - statStart)));
					statStart = now;
					frames = 0;
				}
				// A frame that overran its period is not made up; the next frame starts at once.
				long sleepTime = FRAME_PERIOD - (now - beginTime);
				if (sleepTime > 0) {
					Thread.sleep(sleepTime);
				}
			}
		} catch (InterruptedException e) {
			// Interrupting the thread is the only way out of the loop.
			Log.d(TAG, "Game loop stopped");
		}
	}
}
