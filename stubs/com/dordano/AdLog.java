/*
 * Stand-in for the ad service's log: hands each line to android.util.Log.
 */
package com.dordano;

import android.util.Log;

public class AdLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
