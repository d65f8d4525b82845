/*
 * Turns a phone-state broadcast into the incoming-call screen: only a RINGING state that also
 * carries a number starts IncomingcallActivity, with the number passed as the "incoming_number"
 * extra.
 */
package com.evbera.autoearpickupcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Opens the incoming-call screen when the phone rings with a known number.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
                && number != null) {
            // NEW_TASK is required because a receiver's context is not an activity.
            context.startActivity(new Intent(context, IncomingcallActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("incoming_number", number));
        }
    }
}
