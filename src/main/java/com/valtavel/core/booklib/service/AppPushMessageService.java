package com.valtavel.core.booklib.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.valtavel.core.booklib.receiver.PushReceiver;

/**
 * Push data-message callback: each data message is handed to PushReceiver, which runs its op.
 */
public class AppPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context, message);
        new PushReceiver().HandleNotificationMessage(context, message.getContent());
    }
}
