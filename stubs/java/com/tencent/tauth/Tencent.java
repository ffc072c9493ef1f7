// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves. No QQ app is reached:
// every share ends as cancelled by the user, told through the listener the app passes.
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

public class Tencent {
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        cancelled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        cancelled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        cancelled(listener);
    }

    private static void cancelled(IUiListener listener) {
        if (listener != null) listener.onCancel();
    }
}
