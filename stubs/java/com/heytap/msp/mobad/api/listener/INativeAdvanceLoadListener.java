// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: native ad load callbacks.
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

public interface INativeAdvanceLoadListener {
    void onAdSuccess(List<INativeAdvanceData> ads);
    void onAdFailed(int code, String msg);
}
