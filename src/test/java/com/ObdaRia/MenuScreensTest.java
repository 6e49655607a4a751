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
import com.ObdaRia.NewHelper.ScrollLayout;
import com.ObdaRia.NewHelper.WhatsNewActivity;
import com.ObdaRia.Setting.Setting;
import com.ObdaRia.Setting.SettingNumber;
import com.android.internal.telephony.ISms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    static String row(ListView list, int position, int id) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsFlipReminderAndOpenCode() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        ListView list = setting.findViewById(R.id.list_setting);
        assertEquals("设置服务提醒", row(list, 0, R.id.item_title));
        assertEquals("开", row(list, 0, R.id.item_content));
        assertEquals("未设置", row(list, 1, R.id.item_content));
        list.performItemClick(null, 0, 0);
        assertEquals(1, CustomApp.pre.getInt("isRemind"));
        assertEquals("关", row(list, 0, R.id.item_content));
        list.performItemClick(null, 0, 0);
        assertEquals(0, CustomApp.pre.getInt("isRemind"));
        assertEquals("开", row(list, 0, R.id.item_content));

        CustomApp.pre.saveString("number", "9876543210123");
        setting = Robolectric.buildActivity(Setting.class).setup().get();
        list = setting.findViewById(R.id.list_setting);
        assertEquals("9876543210123", row(list, 1, R.id.item_content));
        list.performItemClick(null, 1, 1);
        Intent code = shadowOf(setting).getNextStartedActivity();
        assertEquals(SettingNumber.class.getName(), code.getComponent().getClassName());
        SettingNumber number = Robolectric.buildActivity(SettingNumber.class, code).setup().get();
        assertEquals("9876543210123", ((EditText) number.findViewById(R.id.txtNumber)).getText().toString());
        assertEquals(View.VISIBLE, number.findViewById(R.id.btnSaveNumber).getVisibility());
    }

    @Test
    public void codeIsSavedOnlyWhenLongEnough() {
        SettingNumber number = Robolectric.buildActivity(SettingNumber.class).setup().get();
        EditText txt = number.findViewById(R.id.txtNumber);
        View save = number.findViewById(R.id.btnSaveNumber);
        assertEquals(View.GONE, save.getVisibility());
        txt.setText(" 123456789012 ");
        assertEquals(View.GONE, save.getVisibility());
        txt.setText(" 1234567890123 ");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertEquals("1234567890123", CustomApp.pre.getString("number"));
        assertEquals("申请码保存啦!", ShadowToast.getTextOfLatestToast());
        assertEquals(Main.class.getName(), shadowOf(number).getNextStartedActivity().getComponent().getClassName());
        ListView list = Robolectric.buildActivity(Setting.class).setup().get().findViewById(R.id.list_setting);
        assertEquals("1234567890123", row(list, 1, R.id.item_content));
    }

    @Test
    public void feedbackIsSentBySms() {
        FeedBackMain feedback = Robolectric.buildActivity(FeedBackMain.class).setup().get();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        feedback.findViewById(R.id.tjfk_btnQD).performClick();
        assertEquals(feedback.getString(R.string.toast_feedback), ShadowToast.getTextOfLatestToast());
        ((CheckBox) feedback.findViewById(R.id.yjfk_cb1)).setChecked(true);
        ((CheckBox) feedback.findViewById(R.id.yjfk_cb3)).setChecked(true);
        ((CheckBox) feedback.findViewById(R.id.yjfk_cb5)).setChecked(true);
        feedback.findViewById(R.id.tjfk_btnQD).performClick();
        assertNull(sms.getLastSentTextMessageParams());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.yjfk_et)).setText(" 查询页打不开 ");
        feedback.findViewById(R.id.tjfk_btnQD).performClick();
        assertEquals(feedback.getString(R.string.phone_number), sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("意见反馈:1,3,0|查询页打不开", sms.getLastSentTextMessageParams().getText());
        assertEquals(feedback.getString(R.string.toast_feedback_yes), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // a text over 70 characters goes in parts; the host needs an SMS service to divide it
        Object isms = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ISms.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? (Object) 1 : Boolean.FALSE);
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", true);
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", isms);
        feedback = Robolectric.buildActivity(FeedBackMain.class).setup().get();
        ((CheckBox) feedback.findViewById(R.id.yjfk_cb2)).setChecked(true);
        String longText = new String(new char[80]).replace('\0', 'x');
        ((EditText) feedback.findViewById(R.id.yjfk_et)).setText(longText);
        feedback.findViewById(R.id.tjfk_btnQD).performClick();
        String last = sms.getLastSentTextMessageParams().getText();
        assertTrue(last, last.length() < longText.length() && ("意见反馈:2|" + longText).endsWith(last));
    }

    @Test
    public void shareBySmsOrEmail() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ListView list = main.findViewById(R.id.homeList);
        String text = main.getString(R.string.toast_share_content) + main.getString(R.string.uploadadd);
        list.performItemClick(null, 7, 7);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("信息", row(share.getListView(), 0, R.id.ItemManager));
        assertEquals("邮件", row(share.getListView(), 1, R.id.ItemManager));
        shadowOf(share).clickOnItem(0);
        Intent note = shadowOf(main).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", note.getType());
        assertEquals(text, note.getStringExtra("sms_body"));
        shadowOf(share).clickOnItem(1);
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(main.getString(R.string.toast_share_title), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutMailsAndShowsTheGuideAgain() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        TextView mail = about.findViewById(R.id.txtEmail);
        assertTrue((mail.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(Color.BLUE, mail.getCurrentTextColor());
        mail.performClick();
        Intent email = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(about.getString(R.string.email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        CustomApp.pre.saveBoolean("isnotshow", true);
        about.findViewById(R.id.btnAboutYH).performClick();
        Intent guide = shadowOf(about).getNextStartedActivity();
        WhatsNewActivity shown = Robolectric.buildActivity(WhatsNewActivity.class, guide).setup().get();
        assertEquals(6, ((ScrollLayout) shown.findViewById(R.id.ScrollLayout)).getChildCount());
        assertNull(shadowOf(shown).getNextStartedActivity());
    }
}
