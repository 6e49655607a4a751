package com.ObdaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    static void pickDate(LoginActivity login, int year, int month, int day) {
        login.findViewById(R.id.login_birthdate_et).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensWithSavedProfileOrDefaultHead() {
        LoginActivity login = open();
        assertEquals("", text(login, R.id.login_name_et));
        assertEquals(R.drawable.photo_initial_selector,
                shadowOf(login.findViewById(R.id.login_head).getBackground()).getCreatedFromResId());
        assertTrue(login.findViewById(R.id.login_title).getBackground() != null);

        CustomApp.pre.saveString(CustomApp.parameters.BABYNAME_KEY, "李四");
        CustomApp.pre.saveString(CustomApp.parameters.BABYDOB_KEY, "2015-03-08");
        login = open();
        assertEquals("李四", text(login, R.id.login_name_et));
        assertEquals("2015-03-08", text(login, R.id.login_birthdate_et));
    }

    @Test
    public void dateChecksBeforeSaving() {
        LoginActivity login = open();
        ((EditText) login.findViewById(R.id.login_name_et)).setText("王五");
        Date tomorrow = new Date(System.currentTimeMillis() + 24L * 3600 * 1000);
        pickDate(login, tomorrow.getYear() + 1900, tomorrow.getMonth(), tomorrow.getDate());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow), text(login, R.id.login_birthdate_et));
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.loginsignafter), ShadowToast.getTextOfLatestToast());

        pickDate(login, 2010, 11, 31);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.loginage), ShadowToast.getTextOfLatestToast());
        assertEquals("", CustomApp.pre.getString(CustomApp.parameters.BABYNAME_KEY));
        assertTrue(shadowOf(login).getNextStartedActivity() == null);

        pickDate(login, 2011, 0, 1);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("王五", CustomApp.pre.getString(CustomApp.parameters.BABYNAME_KEY));
        assertEquals("2011-01-01", CustomApp.pre.getString(CustomApp.parameters.BABYDOB_KEY));
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(Main.class.getName(), home.getComponent().getClassName());
        Main main = Robolectric.buildActivity(Main.class, home).setup().get();
        assertEquals("王五", main.spNameTv.getText().toString());
        assertFalse(main.spAgeOfMonthTv.getText().toString().startsWith("0"));
    }

    @Test
    public void photoIsCroppedSavedAndShown() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginActivity login = open();
        login.findViewById(R.id.login_head).performClick();
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals((int) CustomApp.createDrawableRepeater.titleLenth(), pick.getIntExtra("outputX", 0));
        assertEquals((int) CustomApp.createDrawableRepeater.titleLenth(), pick.getIntExtra("outputY", 0));

        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(R.drawable.photo_selector,
                shadowOf(login.findViewById(R.id.login_head).getBackground()).getCreatedFromResId());
        pickDate(login, 2012, 5, 1);
        login.findViewById(R.id.login_btn).performClick();

        File saved = new File(Environment.getExternalStorageDirectory(),
                CustomApp.parameters.FILENAME + "/" + CustomApp.parameters.PHOTONAME);
        assertTrue(saved.length() > 0);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertNotEquals(R.drawable.face,
                shadowOf(main.findViewById(R.id.spbaseui_head_img).getBackground()).getCreatedFromResId());
        LoginActivity again = open();
        assertNotNull(again.findViewById(R.id.login_photo).getBackground());
        assertNotEquals(R.drawable.photo_initial_selector,
                shadowOf(again.findViewById(R.id.login_head).getBackground()).getCreatedFromResId());
    }

    @Test
    public void backAsksOnlyAfterAnEdit() {
        LoginActivity login = open();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());

        login = open();
        pickDate(login, 2012, 5, 1);
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(login.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.toast_nosave), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(login.isFinishing());
    }
}
