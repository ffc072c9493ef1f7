// Stand-in for the Beizi ads SDK (com.beizi.fusion), which no registry serves: init always succeeds.
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    public static void init(Context context, String appId) {}
}
