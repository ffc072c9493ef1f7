package com.bytedance.mtesttools.api;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

import com.bytedance.msdk.stub.Mediation;

// Stand-in for the GroMore mediation test tool (the SDK is served by no registry): shows the mediation config in use.
public class TTMediationTestTool {
    public static void launchTestTools(Context context, ImageCallBack callBack) {
        new AlertDialog.Builder(context)
                .setTitle("Mediation test tool")
                .setMessage(Mediation.describe())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public interface ImageCallBack {
        void loadImage(ImageView imageView, String url);
    }
}
