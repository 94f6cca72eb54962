/*
 * Stand-in for the ad service's display controller: it reads the orientation of its context and
 * takes the new one when the orientation changes. It lays out no ad.
 */
package com.dordano;

import android.content.Context;

public class AdDisplayController {
    private final Context context;

    public AdDisplayController(Context context) {
        this.context = context;
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public void onOrientationChanged(int orientation) {
        AdLog.d("AdDisplayController", "orientation " + orientation);
    }
}
