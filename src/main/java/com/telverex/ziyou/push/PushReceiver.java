/*
 * Turns the push SDK's broadcasts into queued messages. It keeps only pass-through data commands,
 * decodes the payload bytes as UTF-8 text and hands the result to the shared PushCenter.
 */
package com.telverex.ziyou.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushConsts;

import java.nio.charset.StandardCharsets;

/**
 * Takes the push service's broadcast (PushCenter.PUSH_ACTION). A pass-through message's payload
 * bytes go, as a PushMessage keyed by the message id, to PushCenter's queue.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null || bundle.getInt(PushConsts.CMD_ACTION) != PushConsts.GET_MSG_DATA) {
            return;
        }
        byte[] payload = bundle.getByteArray("payload");
        // A data command without a payload is dropped. A missing "messageid" extra arrives as null
        // in the PushMessage.
        if (payload != null) {
            String payloadString = new String(payload, StandardCharsets.UTF_8);
            PushCenter.getInstance().enqueuePush(new PushMessage(bundle.getString("messageid"), payloadString));
        }
    }
}
