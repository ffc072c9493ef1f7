/*
 * A started service whose onCreate only stores itself as a context; binding returns null and
 * onStart does nothing, so starting it performs no work.
 */
package com.valtavel.core.booklib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class BackGroundDataService extends Service {
    private Context ctx;
    private final String TAG="BackGroundDataService";//调试用

    @Override
    public void onCreate() {
        super.onCreate();
        ctx=this;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    @Override
    public void onStart(Intent intent, int startId) {

    }
}
