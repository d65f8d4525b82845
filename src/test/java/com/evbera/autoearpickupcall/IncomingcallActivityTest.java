/*
 * Exercises the incoming-call screen from outside under Robolectric: it fakes telephony, contact
 * lookups, the contacts database, shared preferences and secure settings, builds
 * IncomingcallActivity from an "incoming_number" intent, and checks the views, window flags,
 * keyguard and dispatched media keys. Before each test, ringing() sets the shadow telephony to a
 * ringing call from CALLER. The main looper is paused, so delayed work runs only when waitFor
 * moves the clock, and timing tests step it to just before and just after each delay.
 */
package com.evbera.autoearpickupcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAudioManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomingcallActivityTest {
    private static final String CALLER = "+911234567890";
    /**
     * The three window flags the screen is expected to add while the keyguard is in restricted
     * input mode; masking with them ignores every other flag the window carries.
     */
    private static final int LOCK_FLAGS = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
    private final Context app = RuntimeEnvironment.getApplication();
    private final TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    /**
     * Runs before every test so each screen is built while telephony reports a ringing call from
     * CALLER; callStateChangesCloseTheScreen later moves it to idle.
     */
    @Before
    public void ringing() {
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, CALLER);
    }

    /**
     * setup drives create, start, post-create, resume and visible, so the controller holds a
     * screen that is already resumed.
     */
    private static ActivityController<IncomingcallActivity> running(Intent intent) {
        return Robolectric.buildActivity(IncomingcallActivity.class, intent).setup();
    }

    private IncomingcallActivity show(Intent intent) {
        return running(intent).get();
    }

    private Intent call(String number) {
        return new Intent(app, IncomingcallActivity.class).putExtra("incoming_number", number);
    }

    private Intent phoneState(String state, String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    /**
     * Advances the paused main looper's clock by millis and runs each task that falls due;
     * waitFor(0) only drains work already queued, such as a sent broadcast.
     */
    private static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Writes a blank size-by-size PNG into the app's files directory and returns its path, so a
     * test can tell which photo the screen loaded by its width.
     */
    private String photo(String name, int size) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * The width of the bitmap in the photo view; tests tell the stored photo (4) from the chosen
     * one (8) by it.
     */
    private static int shownPhotoSize(IncomingcallActivity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.contact_photo1)).getDrawable())
                .getBitmap().getWidth();
    }

    private static String text(IncomingcallActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int background(IncomingcallActivity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private ShadowAudioManager audio() {
        return shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
    }

    private List<KeyEvent> mediaKeys() {
        return audio().getDispatchedMediaKeyEvents();
    }

    @Test
    public void ringingBroadcastStartsTheScreenWithTheNumber() {
        // An IDLE broadcast must start nothing; a broadcast only reaches the receiver once
        // waitFor(0) drains the looper.
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, CALLER));
        waitFor(0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, CALLER));
        waitFor(0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IncomingcallActivity.class.getName(), started.getComponent().getClassName());
        IncomingcallActivity screen = show(started);
        assertEquals(CALLER, text(screen, R.id.contact));
        // The screen keeps a shortened number in a static field: +911234567890 is expected as
        // 1234567890, and 0801234567 below as 801234567.
        assertEquals("1234567890", IncomingcallActivity.number);

        show(call("0801234567"));
        assertEquals("801234567", IncomingcallActivity.number);
    }

    @Test
    public void showsTheNumberAndTheStoredContactsPhoto() throws Exception {
        // Only the number and photo columns are set; the INTEGER PRIMARY KEY column supplies the
        // id.
        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.KEY_PH_NO, "1234567890");
        values.put(DatabaseHandler.KEY_PHOTO, photo("stored.png", 4));
        DatabaseHandler db = new DatabaseHandler(app);
        db.getWritableDatabase().insert(DatabaseHandler.TABLE_CONTACTS, null, values);
        db.close();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("IMAGE_PATH", photo("chosen.png", 8)).commit();

        // The row is stored under 1234567890 while the call arrives as +911234567890, so the
        // 4-pixel photo appearing means the lookup matches the shortened number.
        IncomingcallActivity screen = show(call(CALLER));
        assertEquals(CALLER, text(screen, R.id.contact));
        assertEquals(4, shownPhotoSize(screen));

        // An unknown number falls back to the 8-pixel photo saved under the IMAGE_PATH preference.
        assertEquals(8, shownPhotoSize(show(call("+919999999999"))));
    }

    @Test
    public void namesTheCallerThatContactsFind() {
        // The shadow resolver answers only this exact URI, the PhoneLookup filter URI for the
        // encoded CALLER.
        Uri lookup = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(CALLER));
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(PhoneLookup.DISPLAY_NAME, PhoneLookup._ID));
        contacts.setResults(new Object[][]{{"Asha", "7"}});
        shadowOf(app.getContentResolver()).setCursor(lookup, contacts);
        assertEquals("Asha", text(show(call(CALLER)), R.id.contact_name1));

        // Emptying the same cursor makes the screen fall back to the callername string.
        contacts.setResults(new Object[0][]);
        assertEquals(app.getString(R.string.callername), text(show(call(CALLER)), R.id.contact_name1));
    }

    @Test
    public void themePicksTheButtonDrawables() {
        // Theme 2 is expected to pick the blue drawables, while theme 11 shows the default
        // btn_accept and btn_reject.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("THEME_NO", 2).commit();
        IncomingcallActivity screen = show(call(CALLER));
        assertEquals(R.drawable.blue_call, background(screen, R.id.acceptButton));
        assertEquals(R.drawable.blue_reject, background(screen, R.id.rejectButton));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("THEME_NO", 11).commit();
        screen = show(call(CALLER));
        assertEquals(R.drawable.btn_accept, background(screen, R.id.acceptButton));
        assertEquals(R.drawable.btn_reject, background(screen, R.id.rejectButton));
    }

    @Test
    public void acceptPressesTheHeadsetKeyFiveSecondsAfterResumeAndAfterATap() {
        // Pausing and resuming brings the screen back to the foreground; the headset key must not
        // be sent by 4900 ms and must be sent by 5000 ms.
        IncomingcallActivity screen = running(call(CALLER)).pause().resume().get();
        waitFor(4900);
        assertTrue(mediaKeys().isEmpty());
        waitFor(100);
        assertHeadsetHookPressed();

        // A tap on accept schedules the same press again, counted from the tap.
        screen.findViewById(R.id.acceptButton).performClick();
        waitFor(4900);
        assertTrue(mediaKeys().isEmpty());
        waitFor(100);
        assertHeadsetHookPressed();
    }

    /**
     * Checks one press as a DOWN then UP pair, with the key code checked on the UP event, then
     * clears the record so the next press is counted from zero.
     */
    private void assertHeadsetHookPressed() {
        List<KeyEvent> keys = mediaKeys();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, keys.get(1).getKeyCode());
        audio().clearDispatchedMediaKeyEvents();
    }

    @Test
    public void notificationAccessIsThisAppsListener() {
        IncomingcallActivity screen = show(call(CALLER));
        String setting = "enabled_notification_listeners";
        // Access is expected only when the colon-separated setting holds this package's
        // NotificationService component; an empty value or another app's listener gives false.
        Settings.Secure.putString(app.getContentResolver(), setting, "");
        assertFalse(screen.checkNotificationAccessSettings(app));
        Settings.Secure.putString(app.getContentResolver(), setting, "other.app/other.app.Listener");
        assertFalse(screen.checkNotificationAccessSettings(app));

        Settings.Secure.putString(app.getContentResolver(), setting,
                "other.app/other.app.Listener:" + app.getPackageName() + "/" + NotificationService.class.getName());
        assertTrue(screen.checkNotificationAccessSettings(app));
        // Checking access must not schedule a headset press: five seconds later no media key has
        // been sent.
        waitFor(5000);
        assertTrue(mediaKeys().isEmpty());
    }

    @Test
    public void rejectTapFinishesTheScreen() {
        ActivityController<IncomingcallActivity> controller = running(call(CALLER));
        // Reject finishes the screen at once, and after destroy five seconds pass with no headset
        // key, so no press may stay pending.
        controller.get().findViewById(R.id.rejectButton).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        waitFor(5000);
        assertTrue(mediaKeys().isEmpty());
    }

    @Test
    public void callStateChangesCloseTheScreen() {
        IncomingcallActivity screen = show(call(CALLER));
        // An OFFHOOK broadcast finishes the screen once the looper delivers it.
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, CALLER));
        waitFor(0);
        assertTrue(screen.isFinishing());

        screen = show(call(CALLER));
        assertFalse(screen.isFinishing());
        // Moving the shadow call state to idle finishes the screen without advancing the looper.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lockScreenFlagsFollowTheKeyguard() {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // With restricted input mode on, the window must carry all three lock flags after setup.
        shadowOf(keyguard).setinRestrictedInputMode(true);
        ActivityController<IncomingcallActivity> controller = running(call(CALLER));
        assertEquals(LOCK_FLAGS, controller.get().getWindow().getAttributes().flags & LOCK_FLAGS);

        // Once the keyguard leaves restricted input, a resume must clear the flags and leave the
        // keyguard lock disabled until destroy re-enables it.
        shadowOf(keyguard).setinRestrictedInputMode(false);
        controller.pause().resume();
        assertEquals(0, controller.get().getWindow().getAttributes().flags & LOCK_FLAGS);
        assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
    }

    @Test
    public void pressingDimsTheButtonUntilReleased() {
        View accept = show(call(CALLER)).findViewById(R.id.acceptButton);
        // Pressing tints the background with a color filter, and releasing removes it.
        accept.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNotNull(accept.getBackground().getColorFilter());
        accept.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(accept.getBackground().getColorFilter());
    }

    @Test
    public void exitAndNumberExtrasCloseTheScreen() {
        // An EXIT extra set to true makes the screen finish during setup.
        assertTrue(show(call(CALLER).putExtra("EXIT", true)).isFinishing());

        // Only create runs here: a "number" extra leaves the screen open at first, and it finishes
        // after 10 ms of looper time.
        IncomingcallActivity screen = Robolectric.buildActivity(IncomingcallActivity.class,
                call(CALLER).putExtra("number", CALLER)).create().get();
        assertFalse(screen.isFinishing());
        waitFor(10);
        assertTrue(screen.isFinishing());
    }
}
