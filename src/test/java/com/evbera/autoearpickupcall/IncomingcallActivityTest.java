package com.evbera.autoearpickupcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class IncomingcallActivityTest {
    private static final String CALLER = "+911234567890";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void ringing() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, CALLER);
    }

    private IncomingcallActivity show(Intent intent) {
        return Robolectric.buildActivity(IncomingcallActivity.class, intent).setup().get();
    }

    private Intent call(String number) {
        return new Intent(app, IncomingcallActivity.class).putExtra("incoming_number", number);
    }

    private String photo(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void showsTheNumberAndTheStoredContactsPhoto() throws Exception {
        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.KEY_PH_NO, "1234567890");
        values.put(DatabaseHandler.KEY_PHOTO, photo("stored.png"));
        DatabaseHandler db = new DatabaseHandler(app);
        db.getWritableDatabase().insert(DatabaseHandler.TABLE_CONTACTS, null, values);
        db.close();

        IncomingcallActivity screen = show(call(CALLER));

        assertEquals(CALLER, ((TextView) screen.findViewById(R.id.contact)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.contact_photo1)).getDrawable());
    }
}
