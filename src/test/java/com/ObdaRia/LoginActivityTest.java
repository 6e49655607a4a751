/*
 * Checks the profile screen where the user enters a name, a start date and a head photo. The
 * screen fills its fields from the saved name and date keys. Before saving, it refuses a future
 * date and 2010-12-31 but accepts 2011-01-01, then opens the home screen. Once something has been
 * edited, it asks before leaving. The photo test returns a crop result by hand, then checks the
 * saved file on external storage and that the home and profile screens no longer show the default
 * images.
 */
package com.ObdaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.Frame.LoginActivity;
import com.ObdaRia.Frame.Main;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginActivityTest extends AppTest {

    /**
     * Opens the picker by clicking the date field, sets the date and confirms; month is zero-based
     * as in DatePicker, so 11 is December. Idling the looper lets the date listener run before the
     * caller asserts.
     */
    static void pickDate(LoginActivity login, int year, int month, int day) {
        login.findViewById(R.id.login_birthdate_et).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void back(LoginActivity login) {
        // onKeyDown is called directly so the activity's own key handling decides between
        // finishing and asking.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensWithSavedProfileOrDefaultHead() {
        LoginActivity login = open(LoginActivity.class);
        assertEquals("", text(login.findViewById(R.id.login_name_et)));
        assertEquals(R.drawable.photo_initial_selector, res(login.findViewById(R.id.login_head).getBackground()));
        assertNotNull(login.findViewById(R.id.login_title).getBackground());

        CustomApp.pre.saveString(CustomApp.parameters.NAME_KEY, "李四");
        CustomApp.pre.saveString(CustomApp.parameters.START_DATE_KEY, "2015-03-08");
        login = open(LoginActivity.class);
        assertEquals("李四", text(login.findViewById(R.id.login_name_et)));
        assertEquals("2015-03-08", text(login.findViewById(R.id.login_birthdate_et)));
    }

    @Test
    public void dateChecksBeforeSaving() {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_name_et)).setText("王五");
        // One day ahead of now; getYear counts from 1900, hence the added 1900, and getMonth is
        // zero-based like the picker.
        Date tomorrow = new Date(System.currentTimeMillis() + 24L * 3600 * 1000);
        pickDate(login, tomorrow.getYear() + 1900, tomorrow.getMonth(), tomorrow.getDate());
        // The field shows the picked date as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow), text(login.findViewById(R.id.login_birthdate_et)));
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.loginsignafter), ShadowToast.getTextOfLatestToast());

        // 2010-12-31 is rejected with the age message, and neither the name is saved nor a screen
        // started.
        pickDate(login, 2010, 11, 31);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.loginage), ShadowToast.getTextOfLatestToast());
        assertEquals("", CustomApp.pre.getString(CustomApp.parameters.NAME_KEY));
        assertNull(next(login));

        // 2011-01-01 passes both checks, so the date is saved and the home screen opens showing
        // the typed name.
        pickDate(login, 2011, 0, 1);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("2011-01-01", CustomApp.pre.getString(CustomApp.parameters.START_DATE_KEY));
        Intent home = next(login);
        assertEquals(Main.class.getName(), home.getComponent().getClassName());
        Main main = open(Main.class, home);
        assertEquals("王五", text(main.spNameTv));
        // A month count starting with 0 would mean no month had passed since the start date.
        assertFalse(text(main.spAgeOfMonthTv).startsWith("0"));
    }

    @Test
    public void photoIsCroppedSavedAndShown() {
        // Marks external storage as mounted so the photo can be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.login_head).performClick();
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The crop request must ask for a square of titleLenth truncated to int on both sides.
        assertEquals((int) CustomApp.createDrawableRepeater.titleLenth(), pick.getIntExtra("outputX", 0));
        assertEquals((int) CustomApp.createDrawableRepeater.titleLenth(), pick.getIntExtra("outputY", 0));

        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // A 40 by 40 bitmap in the data extra is delivered as the activity result, as a crop would
        // return it.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(R.drawable.photo_selector, res(login.findViewById(R.id.login_head).getBackground()));
        pickDate(login, 2012, 5, 1);
        // Saving the profile writes the photo to FILENAME/PHOTONAME under external storage, which
        // is checked next.
        login.findViewById(R.id.login_btn).performClick();

        File saved = new File(Environment.getExternalStorageDirectory(),
                CustomApp.parameters.FILENAME + "/" + CustomApp.parameters.PHOTONAME);
        assertTrue(saved.length() > 0);
        // The home screen's head image must no longer be the default face drawable.
        assertNotEquals(R.drawable.face, res(open(Main.class).findViewById(R.id.spbaseui_head_img).getBackground()));
        LoginActivity again = open(LoginActivity.class);
        assertNotNull(again.findViewById(R.id.login_photo).getBackground());
        assertNotEquals(R.drawable.photo_initial_selector, res(again.findViewById(R.id.login_head).getBackground()));
    }

    @Test
    public void backAsksOnlyAfterAnEdit() {
        LoginActivity login = open(LoginActivity.class);
        // With no edit, back finishes at once without asking.
        back(login);
        assertTrue(login.isFinishing());

        login = open(LoginActivity.class);
        pickDate(login, 2012, 5, 1);
        back(login);
        assertFalse(login.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.toast_nosave), shadowOf(ask).getMessage().toString());
        // Confirming the unsaved-changes dialog finishes the screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(login.isFinishing());
    }
}
