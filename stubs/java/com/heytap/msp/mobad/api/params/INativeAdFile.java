// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: a native ad's image file (placeholders carry none).
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
