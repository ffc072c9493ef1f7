// Stand-in for the Heytap push SDK (com.heytap.msp.push), which no registry serves: the results of push calls.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onError(int errorCode, String errorMessage);

    void onSetPushTime(int responseCode, String result);
}
