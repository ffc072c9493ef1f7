// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: init callbacks.
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
    void onSuccess();
    void onFailed(String msg);
}
