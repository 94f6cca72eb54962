/*
 * Stand-in for the ad service's controller: it shows no ad. It only logs that an ad was asked
 * for, and the result code of an audio ad download.
 */
package com.dordano;

import android.content.Context;

public class AdController {
    private final String sectionId;

    public AdController(Context context, String sectionId) {
        this.sectionId = sectionId;
    }

    public void loadAd() {
        AdLog.d("AdController", "ad asked for section " + sectionId);
    }

    public void audioAdRetrieved(int result) {
        AdLog.d("AdController", "audio ad result " + result);
    }
}
