package com.baidu.mobads.sdk.api;

// Stand-in for the Baidu ad SDK's download dialog options (the SDK is served by no registry).
public class BDDialogParams {
    private BDDialogParams() {
    }

    public static class Builder {
        public Builder setDlDialogType(int type) {
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams();
        }
    }
}
