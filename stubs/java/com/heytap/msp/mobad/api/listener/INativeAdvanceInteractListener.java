// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: native ad show and click callbacks.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onShow();
    void onClick();
    void onError(int code, String msg);
}
