/*
 * Records the display orientation at construction. On a broadcast with the matching action, it
 * notifies the display controller only if the orientation it reports now differs from the last
 * recorded value.
 */
package com.dordano;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdConfigurationBroadcastReceiver extends BroadcastReceiver {

    private int orientation;
    private AdDisplayController displayController;

    public AdConfigurationBroadcastReceiver(AdDisplayController displayController) {
        this.displayController = displayController;
        orientation = this.displayController.getOrientation();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AdEncryption.decode(""))) {
            int newOrientation = displayController.getOrientation();
            if (newOrientation != orientation) {
                // The recorded value is updated before the callback, so repeated broadcasts
                // without a change are ignored.
                orientation = newOrientation;
                displayController.onOrientationChanged(orientation);
            }
        }
    }
}
