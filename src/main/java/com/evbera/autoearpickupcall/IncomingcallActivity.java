/*
 * Shows a full-screen incoming-call screen for the number in the launching intent, with a caller
 * photo, a caller name and themed accept and reject buttons, and answers or ends that call.
 * onCreate reads the number and trims it to its last ten digits to find a stored contact photo. It
 * also registers PhoneCallListener, so the screen closes once the call goes idle or off-hook.
 * onResume registers CallStateReceiver and schedules the answerCall runnable five seconds later,
 * and onPause cancels both, so the call is answered only if the screen stays in front that long or
 * accept is pressed. Answering simulates a headset-hook key press by whichever route the API level
 * allows, and rejecting ends the call through TelephonyManager reflection.
 */
package com.evbera.autoearpickupcall;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class IncomingcallActivity extends AppCompatActivity implements Animation.AnimationListener {
    public static final String PREFS_NAME = "trans_call";
    public static final String KEY_p_id = "trans_call";
    /**
     * Set to the current instance in onCreate; text, number and localTelephonyManager are likewise
     * static and hold the values of the most recently created instance.
     */
    public static Activity incommimg_activity;
    public static String filepath;
    public static String dangerString;
    public static TelephonyManager localTelephonyManager;
    public static TextView text;
    public static String number;
    static Boolean activityShown = false;
    private static final String TAG = null;
    private static String Numberr;
    private static String contactName, contactID;
    public static boolean isstarttimertask;
    private static final boolean USE_ITELEPHONY = true;
    private static final String MANUFACTURER_HTC = "HTC";
    public Context appContext;
    ImageView acceptButton;
    ImageView rejectButton;
    private Thread splashTread;
    private int _splashTime = 30000;
    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyguardLock;
    private CallStateReceiver callStateReceiver;
    private Bitmap photo;
    private PackageManager pm;
    private String path, temp_no, temp_photo, final_contact;
    private int themeno;
    /**
     * Saved-contact store; onCreate looks a caller up by the ten-digit number it builds.
     */
    private DatabaseHandler db = new DatabaseHandler(this);
    private ContactData contact;
    /**
     * Starts at 7, and sendUpdatesToUI acts only once this is above 7.
     */
    double callTimeout = 7;
    private PhoneCallListener phoneCallListener;
    /**
     * Posted with a 5000 ms delay by onResume and by the accept button; Handler.removeCallbacks in
     * onPause drops every pending post of it.
     */
    private final Runnable answerCall = new recivecall();
    Handler handlernew = new Handler();
    private ImageView Image_Photo;
    private TextView name1;
    /**
     * Polls every 100 ms by reposting itself before its check. When callTimeout is above 7, it
     * sends a headset-hook key-up as an ordered broadcast limited to receivers holding
     * CALL_PRIVILEGED, then closes the screen. Because it reposts first, it keeps running until
     * onDestroy removes it.
     */
    private Runnable sendUpdatesToUI = new Runnable() {
        @Override
        public void run() {
            handlernew.postDelayed(this, 100);
            if (callTimeout > 7) {
                Intent killCallsIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                killCallsIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                sendOrderedBroadcast(killCallsIntent, "android.permission.CALL_PRIVILEGED");
                finish();
            }
        }
    };
    AudioManager audioManager;

    /**
     * Ends the call by reflection: it looks up the hidden getITelephony method on the runtime
     * TelephonyManager class and invokes it to get the telephony service object, then calls that
     * object's endCall. The screen closes whether this succeeds or throws, so a failed reject
     * still dismisses the UI and only logs the exception.
     */
    final void RejectCall() {
        try {
            Context c = getApplicationContext();
            TelephonyManager t = (TelephonyManager) c
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Class clazz = Class.forName(t.getClass().getName());
            Method m = clazz.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            Object telephonyService = m.invoke(t);
            clazz = Class.forName(telephonyService.getClass().getName());
            m = clazz.getDeclaredMethod("endCall");
            m.invoke(telephonyService);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
            finish();
            Log.e("Error",
                    "FATAL ERROR: could not connect to telephony subsystem");
            Log.e("Error", "Exception object: " + e);
        }
    }

    @SuppressLint("WrongConstant")
    final void broadcastHeadsetConnected(boolean connected) {
        Intent i = new Intent(Intent.ACTION_HEADSET_PLUG);
        i.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        i.putExtra("state", connected ? 1 : 0);
        i.putExtra("name", "mysms");
        try {
            sendOrderedBroadcast(i, null);
        } catch (Exception e) {

        }
    }

    /**
     * Gives a view a pressed look by tinting its background with a semi-transparent black filter
     * on touch down and clearing it on touch up. Returning false leaves the event unconsumed, so
     * the view's click listener still fires. The view must have a background, because
     * getBackground is dereferenced directly.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0x4d000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Queries the contacts phone lookup for the text currently shown in `text`, not for the
     * argument, so `text` must already hold the number; onCreate sets it before calling. On a
     * match, the first row's display name (sorted by localized name) is stored and shown in name1.
     * With no match only contactName gets a placeholder and name1 is unchanged, and a null cursor
     * leaves both untouched.
     */
    private void getContactDetails(String number) {
        Cursor cursor = getContentResolver().query(
                Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(text.getText().toString())),
                new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID},
                null,
                null,
                PhoneLookup.DISPLAY_NAME
                        + " COLLATE LOCALIZED ASC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
                cursor.getString(cursor
                        .getColumnIndexOrThrow(PhoneLookup._ID));

                name1.setText(contactName);

            } else {
                contactName = "theme_1_bg Caller";
            }
            cursor.close();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void recivecall() {
        final boolean isDeviceNeedsHeadsetWorkAround = MANUFACTURER_HTC.equalsIgnoreCase(Build.MANUFACTURER) && !audioManager.isWiredHeadsetOn();
        if (isDeviceNeedsHeadsetWorkAround) broadcastHeadsetConnected(false);
        try {
            // For API > 20
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && checkNotificationAccessSettings(IncomingcallActivity.this)) {

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // For API 4.4 or larger
                    KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
                    KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                    audioManager.dispatchMediaKeyEvent(downEvent);
                    audioManager.dispatchMediaKeyEvent(upEvent);
                    System.err.println(" Accept call [AudioManager] for version 4.4 or larger, Success");
                } else {
                    Runtime.getRuntime().exec("input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));
                    System.err.println("Accept call [Runtime exec keyevent] for version 4.4 or larger, Success");

                }
                if (isDeviceNeedsHeadsetWorkAround) broadcastHeadsetConnected(false);
            }
            // On Lollipop and later, sends a headset-hook key-up to every active media session
            // visible to the NotificationService listener component. getActiveSessions throws
            // SecurityException without notification access, which lands in the Throwable catch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MediaSessionManager manager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
                List<MediaController> mediaControllers = manager.getActiveSessions(new ComponentName(getApplication(), NotificationService.class));
                for (MediaController mediaController : mediaControllers) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        }
                    }
                }
            }
            if (isDeviceNeedsHeadsetWorkAround) broadcastHeadsetConnected(false);
        } catch (IOException e) {
            // Reached only when the shell command cannot start. It falls back to ordered
            // ACTION_MEDIA_BUTTON broadcasts of a press and a release, restricted to
            // CALL_PRIVILEGED holders, then closes the screen.
            Intent btnDown = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(
                    Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_HEADSETHOOK));

            Intent btnUp = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(
                    Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_HEADSETHOOK));

            sendOrderedBroadcast(btnDown, "android.permission.CALL_PRIVILEGED");
            sendOrderedBroadcast(btnUp, "android.permission.CALL_PRIVILEGED");
            finish();
        } catch (Throwable e) {
            // Any other failure, including missing media-session access, is swallowed after the
            // HTC headset broadcast, and the screen stays open.
            if (isDeviceNeedsHeadsetWorkAround) broadcastHeadsetConnected(false);
        }
    }

    /**
     * Called from onResume; onPause unregisters the receiver and nulls the field, so each resume
     * leaves exactly one receiver registered.
     */
    private void registerCallStateReceiver() {
        callStateReceiver = new CallStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(callStateReceiver, intentFilter);
    }

    /**
     * Lets the window turn the screen on and appear over the lock screen only while the keyguard
     * restricts input. When the device is unlocked, the same flags are cleared so the window
     * behaves normally.
     */
    private void updateWindowFlags() {
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            // if phone is locked, show even when locked
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    /**
     * Reports whether this app has notification-listener access by parsing a secure setting that
     * holds colon-separated, flattened component names. For
     * "a.b/.X:com.evbera.autoearpickupcall/.NotificationService", the second entry unflattens to a
     * component in this package, so the result is true. A null or empty setting returns false, and
     * entries that fail to parse are skipped.
     */
    public boolean checkNotificationAccessSettings(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (TextUtils.isEmpty(listeners)) {
            return false;
        }
        String[] listenerArray = listeners.split(":");
        for (String comp : listenerArray) {
            ComponentName cn = ComponentName.unflattenFromString(comp);
            if (cn != null && TextUtils.equals(context.getPackageName(), cn.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Runnable form of the answer logic, held in answerCall so the handler can post and cancel it;
     * its steps match recivecall().
     */
    private class recivecall implements Runnable {


        @Override
        public void run() {

            final boolean isDeviceNeedsHeadsetWorkAround = MANUFACTURER_HTC.equalsIgnoreCase(Build.MANUFACTURER) && !audioManager.isWiredHeadsetOn();
            if (isDeviceNeedsHeadsetWorkAround) broadcastHeadsetConnected(false);
            try {
                // For API > 20
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && checkNotificationAccessSettings(IncomingcallActivity.this)) {

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // For API 4.4 or larger
                        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
                        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                        audioManager.dispatchMediaKeyEvent(downEvent);
                        audioManager.dispatchMediaKeyEvent(upEvent);
                        System.err.println(" Accept call [AudioManager] for version 4.4 or larger, Success");
                    } else {
                        // Below KitKat the key is injected through the shell command input
                        // keyevent; an IOException when the process cannot start triggers the
                        // broadcast fallback.
                        Runtime.getRuntime().exec("input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));
                        System.err.println("Accept call [Runtime exec keyevent] for version 4.4 or larger, Success");

                    }
                    if (isDeviceNeedsHeadsetWorkAround) broadcastHeadsetConnected(false);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MediaSessionManager manager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
                    List<MediaController> mediaControllers = manager.getActiveSessions(new ComponentName(getApplication(), NotificationService.class));
                    for (MediaController mediaController : mediaControllers) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                            }
                        }
                    }
                }
                if (isDeviceNeedsHeadsetWorkAround) broadcastHeadsetConnected(false);
            } catch (IOException e) {
                Intent btnDown = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(
                        Intent.EXTRA_KEY_EVENT,
                        new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_HEADSETHOOK));

                Intent btnUp = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(
                        Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP,
                                KeyEvent.KEYCODE_HEADSETHOOK));

                sendOrderedBroadcast(btnDown, "android.permission.CALL_PRIVILEGED");
                sendOrderedBroadcast(btnUp, "android.permission.CALL_PRIVILEGED");
                finish();
            } catch (Throwable e) {
                if (isDeviceNeedsHeadsetWorkAround) broadcastHeadsetConnected(false);
            }
        }
    }

    /**
     * Receives call-state changes from the registration in onCreate until onDestroy passes
     * LISTEN_NONE. Idle or off-hook closes the screen, so answering or ending the call by any
     * route also dismisses it, including this screen's own auto-answer. Ringing rebinds the accept
     * and reject buttons to the same actions that onCreate sets.
     */
    private class PhoneCallListener extends PhoneStateListener {

        public boolean wasRinging;
        private String LOG_TAG = "Call outgoing";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e("DEBUG", "IDLE");
                    Log.i(LOG_TAG, "OFFHOOK State : " + state);
                    Log.i(LOG_TAG, "OFFHOOK");
                    finish();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e("DEBUG", "OFFHOOK");
                    Log.i(LOG_TAG, "OFFHOOK State : " + state);
                    Log.i(LOG_TAG, "OFFHOOK");
                    finish();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e("DEBUG", "RINGING");
                    break;
                default:
                    break;
            }
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                Log.i(LOG_TAG, "RINGING number : " + incomingNumber);
                try {
                    rejectButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            RejectCall();
                        }
                    });
                    Log.i(LOG_TAG, "RINING State : " + state);
                    acceptButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // As in onCreate, answering is scheduled 5000 ms later rather than
                            // done at once.
                            handlernew.postDelayed(answerCall, 5000);                        }
                    });
                    Log.i(LOG_TAG, "RINING State : " + state);
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // requestWindowFeature has to run before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_incomingcall_popup_aty);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        builder.detectFileUriExposure();
        keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Incoming call Data
        try {
            // If "incoming_number" is missing, number is null, so the length check throws and the
            // outer catch skips the rest of the setup.
            number = getIntent().getStringExtra("incoming_number");
            phoneCallListener = new PhoneCallListener();
            // Keeps the last ten characters, so a country prefix doesn't affect the lookup:
            // "+911234567890" has 13 characters, and substring(3) gives "1234567890". Shorter
            // numbers are used as they are.
            if (number.length() > 10) {
                final_contact = number.substring(number.length() - 10);
            } else {
                final_contact = number;
            }
            contact = new ContactData(_splashTime, final_contact, final_contact, final_contact);
            // A null result leaves temp_no null, so the equals check below falls through to the
            // photo chosen in preferences.
            contact = db.getContact(final_contact);
            if (contact != null) {
                temp_no = contact.getPhoneNumber();
                temp_photo = contact.getPhotoPath();
            }
            incommimg_activity = this;
            appContext = this;
            localTelephonyManager = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            localTelephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // Disables the lock screen while this screen exists; onDestroy re-enables it through
            // the same lock object.
            keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
            keyguardLock.disableKeyguard();
            path = Preferences_Value.getSelectedPhotoPath(
                    "IMAGE_PATH",
                    IncomingcallActivity.this);
            themeno = Preferences_Value.getThemeNo("THEME_NO",
                    IncomingcallActivity.this);

            // A saved contact whose stored number equals the trimmed caller number gets its own
            // photo, and any other caller gets the preference photo. The theme number comes from
            // preferences either way.
            if (final_contact.equals(temp_no)) {
                path = temp_photo;
                themeno = Preferences_Value.getThemeNo("THEME_NO",
                        IncomingcallActivity.this);
            } else {
                path = Preferences_Value.getSelectedPhotoPath(
                        "IMAGE_PATH",
                        IncomingcallActivity.this);
                themeno = Preferences_Value.getThemeNo("THEME_NO",
                        IncomingcallActivity.this);
            }
            // Removing before posting leaves only one pending copy of the polling runnable on this
            // handler.
            handlernew.removeCallbacks(sendUpdatesToUI);
            handlernew.postDelayed(sendUpdatesToUI, 100);
            // finish() only marks the activity to close, so onCreate keeps running the remaining
            // setup.
            if (getIntent().getBooleanExtra("EXIT", false)) {
                finish();
                finish();
            }
            activityShown = true;

            final String number1 = getIntent().getExtras().getString("number");
            getPackageManager();
            Image_Photo = findViewById(R.id.contact_photo1);

            // A null path makes the File constructor throw, which ends setup through the catch. A
            // missing file leaves the layout's default image.
            File Imagefile = new File(path);
            if (Imagefile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(Imagefile.getAbsolutePath());
                Image_Photo.setImageBitmap(myBitmap);
            }
            text = findViewById(R.id.contact);
            text.setText(number);
            name1 = findViewById(R.id.contact_name1);

            // An intent carrying "number" closes the screen about 10 ms after creation.
            if (getIntent().hasExtra("number")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 10L);
            }

            acceptButton = findViewById(R.id.acceptButton);
            buttonEffect(acceptButton);

            rejectButton = findViewById(R.id.rejectButton);
            buttonEffect(rejectButton);

            // Theme numbers 1 to 10 pick matching accept and reject drawables; any other value
            // keeps the layout's own backgrounds.
            if (themeno == 1) {

                acceptButton.setBackgroundResource(R.drawable.btn_accept);
                rejectButton.setBackgroundResource(R.drawable.btn_reject);
            }
            if (themeno == 2) {

                acceptButton.setBackgroundResource(R.drawable.blue_call);
                rejectButton.setBackgroundResource(R.drawable.blue_reject);
            }
            if (themeno == 3) {

                acceptButton.setBackgroundResource(R.drawable.red_call);
                rejectButton.setBackgroundResource(R.drawable.red_reject);
            }
            if (themeno == 4) {

                acceptButton.setBackgroundResource(R.drawable.green_call);
                rejectButton.setBackgroundResource(R.drawable.green_reject);
            }
            if (themeno == 5) {

                acceptButton.setBackgroundResource(R.drawable.orange_call);
                rejectButton.setBackgroundResource(R.drawable.orange_reject);
            }
            if (themeno == 6) {

                acceptButton.setBackgroundResource(R.drawable.violate_call);
                rejectButton.setBackgroundResource(R.drawable.violate_reject);
            }
            if (themeno == 7) {

                acceptButton.setBackgroundResource(R.drawable.yellow_call);
                rejectButton.setBackgroundResource(R.drawable.yellow_reject);
            }
            if (themeno == 8) {

                acceptButton.setBackgroundResource(R.drawable.perpale_call);
                rejectButton.setBackgroundResource(R.drawable.perpale_reject);
            }
            if (themeno == 9) {

                acceptButton.setBackgroundResource(R.drawable.pink_call);
                rejectButton.setBackgroundResource(R.drawable.pink_reject);
            }
            if (themeno == 10) {

                acceptButton.setBackgroundResource(R.drawable.aqua_call);
                rejectButton.setBackgroundResource(R.drawable.aqua_reject);
            }

            // Schedules answerCall 5000 ms later, in addition to any post already pending from
            // onResume.
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlernew.postDelayed(answerCall, 5000);
                }
            });

            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RejectCall();
                }
            });


            // Runs after `text` holds the untrimmed number, because the lookup reads the text
            // view.
            getContactDetails(number);

            // Strips one leading 0, then a +91 prefix, from the static number after display and
            // lookup. "01234567890" becomes "1234567890", and "+911234567890" becomes
            // "1234567890". Only the shared static value changes, and the text view keeps the
            // original.
            if (number != null) {
                if (number.startsWith("0")) {

                    number = number.substring(1);
                }
                if (number.startsWith("+91")) {
                    number = number.substring(3);
                }
            }

        } catch (Exception e) {
            Log.d("Exception", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen on any phone-state broadcast received while resumed, separately from
     * PhoneCallListener.
     */
    private class CallStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the polling runnable, restores the keyguard that onCreate disabled, and detaches
        // phoneCallListener from telephony updates. keyguardLock is null-checked because setup may
        // have thrown before creating it.
        super.onDestroy();
        handlernew.removeCallbacks(sendUpdatesToUI);
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume posts the answer again.
        handlernew.removeCallbacks(answerCall);
        // The null check and reset mean each registration is unregistered at most once.
        if (callStateReceiver != null) {
            unregisterReceiver(callStateReceiver);
            callStateReceiver = null;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onResume() {
        // Each resume re-registers the receiver, re-checks the lock state for the window flags and
        // restarts the 5-second auto-answer countdown.
        super.onResume();
        registerCallStateReceiver();
        updateWindowFlags();
        handlernew.postDelayed(answerCall, 5000);
    }

}
