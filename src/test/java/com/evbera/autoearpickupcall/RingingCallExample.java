/*
 * Drives one ringing call along the path the phone would take: it sets the shadow telephony to
 * ringing, sends the phone-state broadcast, builds the activity that the receiver started and
 * prints the number, name, photo presence and button drawables the screen ends up with.
 */
package com.evbera.autoearpickupcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not part of the plain test run: plays the phone's part for one
 * ringing call and prints what the screen shows.
 * mvn -q test -Dtest=RingingCallExample -Dnumber=+911234567890
 */
@RunWith(RobolectricTestRunner.class)
public class RingingCallExample {

    @Test
    public void ring() {
        Application app = RuntimeEnvironment.getApplication();
        // The number comes from the -Dnumber system property and falls back to the number the
        // tests use.
        String number = System.getProperty("number", "+911234567890");
        shadowOf((TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Runs the queued broadcast so the receiver has started the screen before
        // getNextStartedActivity reads the recorded intent.
        shadowOf(Looper.getMainLooper()).idle();
        IncomingcallActivity screen = Robolectric
                .buildActivity(IncomingcallActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();

        System.out.println("number: " + ((TextView) screen.findViewById(R.id.contact)).getText());
        System.out.println("name:   " + ((TextView) screen.findViewById(R.id.contact_name1)).getText());
        System.out.println("photo:  " + (((ImageView) screen.findViewById(R.id.contact_photo1)).getDrawable() != null ? "set" : "none"));
        System.out.println("accept: " + drawableName(screen.findViewById(R.id.acceptButton)));
        System.out.println("reject: " + drawableName(screen.findViewById(R.id.rejectButton)));
    }

    /**
     * Maps a button's background back to its drawable resource entry name through the resource id
     * that the drawable shadow recorded.
     */
    private static String drawableName(View button) {
        return button.getResources().getResourceEntryName(shadowOf(button.getBackground()).getCreatedFromResId());
    }
}
