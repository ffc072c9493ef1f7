// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: native video callbacks (never fired: placeholders have no video).
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceMediaListener {
    void onVideoPlayStart();
    void onVideoPlayComplete();
    void onVideoPlayError(int code, String msg);
}
