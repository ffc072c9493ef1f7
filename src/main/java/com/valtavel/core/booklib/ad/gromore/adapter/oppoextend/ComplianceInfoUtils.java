/*
 * Attaches compliance information to a loaded native ad. The two-argument overload delegates with
 * a null parent view, and the three-argument form returns early with a debug log when the activity
 * or the ad data is null.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;

public class ComplianceInfoUtils {

    private static final String TAG = "ComplianceInfoUtils";

    public static void bindCompliance(Activity activity, INativeAdvanceData inativeAd) {
        // Passes null as the parent view, so callers without a container go through the same null
        // check.
        bindCompliance(activity, inativeAd, null);
    }


    public static void bindCompliance( Activity activity, INativeAdvanceData inativeAd, ViewGroup parentView) {
        if (activity == null || inativeAd == null) {
            Log.d(TAG, "MobListener=> bindCompliance but null exception");
            return;
        }

    }

}
