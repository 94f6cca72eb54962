/*
 * Shows a start form and, when its button is pressed, builds the game panel from the typed name,
 * the gender choice, the sound toggle and two ad controllers, then replaces the form with the
 * panel. The activity binds to the store's in-app billing service when it is created and keeps the
 * binder in mService while connected. Pause, resume and destroy touch the panel only after
 * startGame has created it; pause stops the loop thread and saves, and resume gives the panel a
 * new handler before restarting the thread.
 */
package com.ralrilin.catcarefree;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.android.vending.billing.IInAppBillingService;
import com.dordano.AdController;

//Launcher: shows the start form, then the game panel
public class CatCareActivity extends Activity {
	//Billing service and the id of the product that heals a dead pet
	public IInAppBillingService mService;
	public String inappid = "heal";

	/**
	 * Null until the start button is pressed, which is why every lifecycle method checks it first.
	 */
	MainGamePanel panel;

	private final ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// mService stays null until the connection arrives, so any code that uses it must
			// handle null.
			mService = IInAppBillingService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Android rejects implicit intents for bindService from API 21, so the intent is pinned to
		// the store's package.
		billing.setPackage("com.android.vending");
		bindService(billing, mServiceConn, Context.BIND_AUTO_CREATE);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startGame();
			}
		});
	}

	//Creates the game panel from the start form and shows it
	private void startGame() {
		String name = ((EditText) findViewById(R.id.editText1)).getText().toString().trim();
		// Spinner position 0 counts as male; any other position counts as female.
		boolean isMale = ((Spinner) findViewById(R.id.spinner1)).getSelectedItemPosition() == 0;
		boolean enableSound = ((ToggleButton) findViewById(R.id.toggleButton1)).isChecked();
		AdController wallAd = new AdController(this, "wall");
		AdController bannerAd = new AdController(this, "banner");
		panel = new MainGamePanel(this, name, isMale, wallAd, bannerAd);
		panel.EnableSound(enableSound);
		// An empty trimmed name leaves the panel's own name in place instead of setting a blank
		// one.
		if (name.length() > 0) {
			panel.setPetName(name);
		}
		setContentView(panel);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (panel != null) {
			panel.thread.onPause();
			panel.PauseAllSounds();
			panel.saveAllData();
			// The pending pauser callback is removed here, and onResume builds a fresh handler
			// before the thread runs again.
			panel.handler.removeCallbacks(panel.pauserRun);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (panel != null) {
			panel.newHandler();
			panel.thread.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		if (panel != null) {
			panel.StopSounds();
			panel.Recycle();
		}
		// Pairs with the bindService call in onCreate.
		unbindService(mServiceConn);
		super.onDestroy();
	}
}
