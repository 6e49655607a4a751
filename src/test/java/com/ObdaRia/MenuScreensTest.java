/*
 * Checks the settings, code entry, feedback, share and about screens reached from the home menu.
 * Settings flips isRemind between 0 and 1 and shows the saved code. The code screen hides its save
 * button for a trimmed 12-character code, shows it for 13, and returns to the main screen after
 * saving. Feedback goes out as an SMS to the phone_number resource, and sharing offers SMS or
 * email. The about screen opens a mail chooser and shows the guide again even after the user chose
 * to skip it.
 */
package com.ObdaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ObdaRia.FeedBack.FeedBackMain;
import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.Frame.Main;
import com.ObdaRia.NewHelper.About;
import com.ObdaRia.NewHelper.WhatsNewActivity;
import com.ObdaRia.Setting.Setting;
import com.ObdaRia.Setting.SettingNumber;
import com.android.internal.telephony.ISms;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

public class MenuScreensTest extends AppTest {

    /**
     * Text of a view inside a list row; the row is built fresh through the adapter.
     */
    static String cell(ListView list, int position, int id) {
        return text(row(list, position).findViewById(id));
    }

    /**
     * Opens a new feedback screen on each call, ticks the given boxes, enters the text and
     * submits. Returns the body of the last SMS sent, or null if none was sent. The screen must
     * finish exactly when the success toast is shown.
     */
    static String sendFeedback(String text, int... boxes) {
        FeedBackMain feedback = open(FeedBackMain.class);
        for (int box : boxes) {
            ((CheckBox) feedback.findViewById(box)).setChecked(true);
        }
        ((EditText) feedback.findViewById(R.id.yjfk_et)).setText(text);
        feedback.findViewById(R.id.tjfk_btnQD).performClick();
        assertEquals(ShadowToast.getTextOfLatestToast().equals(feedback.getString(R.string.toast_feedback_yes)),
                feedback.isFinishing());
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        if (sms == null) {
            return null;
        }
        assertEquals(feedback.getString(R.string.phone_number), sms.getDestinationAddress());
        return sms.getText();
    }

    @Test
    public void settingsFlipReminderAndOpenCode() {
        ListView list = open(Setting.class).findViewById(R.id.list_setting);
        assertEquals("设置服务提醒", cell(list, 0, R.id.item_title));
        // Row 0 shows one label while isRemind is 0 and the other while it is 1; each click flips
        // the stored value and the label.
        assertEquals("开", cell(list, 0, R.id.item_content));
        assertEquals("未设置", cell(list, 1, R.id.item_content));
        list.performItemClick(null, 0, 0);
        assertEquals(1, CustomApp.pre.getInt("isRemind"));
        assertEquals("关", cell(list, 0, R.id.item_content));
        list.performItemClick(null, 0, 0);
        assertEquals(0, CustomApp.pre.getInt("isRemind"));
        assertEquals("开", cell(list, 0, R.id.item_content));

        CustomApp.pre.saveString("number", "9876543210123");
        Setting setting = open(Setting.class);
        list = setting.findViewById(R.id.list_setting);
        assertEquals("9876543210123", cell(list, 1, R.id.item_content));
        list.performItemClick(null, 1, 1);
        SettingNumber number = open(SettingNumber.class, next(setting));
        assertEquals("9876543210123", text(number.findViewById(R.id.txtNumber)));
        // With a code already saved, the save button is visible straight away.
        assertEquals(View.VISIBLE, number.findViewById(R.id.btnSaveNumber).getVisibility());
    }

    @Test
    public void codeIsSavedOnlyWhenLongEnough() {
        SettingNumber number = open(SettingNumber.class);
        EditText txt = number.findViewById(R.id.txtNumber);
        View save = number.findViewById(R.id.btnSaveNumber);
        assertEquals(View.GONE, save.getVisibility());
        // Spaces are trimmed before the length check: 12 digits keep the button hidden, 13 show
        // it.
        txt.setText(" 123456789012 ");
        assertEquals(View.GONE, save.getVisibility());
        txt.setText(" 1234567890123 ");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        // The stored code has the surrounding spaces removed.
        assertEquals("1234567890123", CustomApp.pre.getString("number"));
        assertEquals("申请码保存啦!", ShadowToast.getTextOfLatestToast());
        assertEquals(Main.class.getName(), nextName(number));
        assertEquals("1234567890123", cell(open(Setting.class).findViewById(R.id.list_setting), 1, R.id.item_content));
    }

    @Test
    public void feedbackIsSentBySms() {
        // With no box ticked nothing is sent, and the prompt toast shows.
        assertNull(sendFeedback(" 查询页打不开 "));
        assertEquals(CustomApp.app.getString(R.string.toast_feedback), ShadowToast.getTextOfLatestToast());
        // A ticked box with blank text is not sent either.
        assertNull(sendFeedback(" ", R.id.yjfk_cb1));
        // The body is a header, the ticked boxes joined by commas, a bar and the trimmed text;
        // cb1, cb3 and cb5 appear as 1,3,0.
        assertEquals("意见反馈:1,3,0|查询页打不开", sendFeedback(" 查询页打不开 ", R.id.yjfk_cb1, R.id.yjfk_cb3, R.id.yjfk_cb5));

        // a text over 70 characters goes in parts; the host needs an SMS service to divide it
        Object isms = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ISms.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? (Object) 1 : Boolean.FALSE);
        // Both static fields are set so that the proxy ISms is the SMS service reached when
        // sending; it answers 1 from int methods and false from every other method.
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", true);
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", isms);
        // 80 x characters: the char array starts as NUL characters, and each one is replaced by x.
        String longText = new String(new char[80]).replace('\0', 'x');
        String last = sendFeedback(longText, R.id.yjfk_cb2);
        // Only the last part is recorded, so it must be shorter than the text and be the tail of
        // the full body for box 2.
        assertTrue(last, last.length() < longText.length() && ("意见反馈:2|" + longText).endsWith(last));
    }

    @Test
    public void shareBySmsOrEmail() {
        Main main = open(Main.class);
        String text = main.getString(R.string.toast_share_content) + main.getString(R.string.uploadadd);
        ((ListView) main.findViewById(R.id.homeList)).performItemClick(null, 7, 7);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("信息", cell(share.getListView(), 0, R.id.ItemManager));
        assertEquals("邮件", cell(share.getListView(), 1, R.id.ItemManager));
        // The first item starts an SMS compose intent that carries the share text in sms_body.
        shadowOf(share).clickOnItem(0);
        Intent note = next(main);
        assertEquals("vnd.android-dir/mms-sms", note.getType());
        assertEquals(text, note.getStringExtra("sms_body"));
        shadowOf(share).clickOnItem(1);
        // The email choice is wrapped in a chooser, so the send intent is read from EXTRA_INTENT.
        Intent email = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(main.getString(R.string.toast_share_title), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutMailsAndShowsTheGuideAgain() {
        About about = open(About.class);
        TextView mail = about.findViewById(R.id.txtEmail);
        // The address must be drawn underlined and in blue.
        assertTrue((mail.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(Color.BLUE, mail.getCurrentTextColor());
        mail.performClick();
        Intent email = next(about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(about.getString(R.string.email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The guide must still show with the skip flag saved, so the about button has to send
        // isnotshow as false, which WhatsNewActivity prefers over the saved flag.
        CustomApp.pre.saveBoolean("isnotshow", true);
        about.findViewById(R.id.btnAboutYH).performClick();
        WhatsNewActivity shown = open(WhatsNewActivity.class, next(about));
        assertFalse(shown.isFinishing());
        // The guide has six pages.
        assertEquals(6, ((android.view.ViewGroup) shown.findViewById(R.id.ScrollLayout)).getChildCount());
    }
}
