package com.ObdaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ObdaRia.Frame.BaseUIActivity;
import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.Guide.GuideMain;
import com.ObdaRia.Setting.SettingNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class GuideMainTest {

    static GuideMain open(int key) {
        Intent intent = new Intent(CustomApp.app, GuideMain.class).putExtra("key", key);
        return Robolectric.buildActivity(GuideMain.class, intent).setup().get();
    }

    static Intent tap(GuideMain guide, int position) {
        ((ListView) guide.findViewById(R.id.lv_guide)).performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
        return shadowOf(guide).getNextStartedActivity();
    }

    static String row(GuideMain guide, int position, int id) {
        ListView list = guide.findViewById(R.id.lv_guide);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static int icon(GuideMain guide, int position) {
        ListView list = guide.findViewById(R.id.lv_guide);
        ImageView image = list.getAdapter().getView(position, null, list).findViewById(R.id.ImageManager);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void queryWithSavedCodeCopiesItAndOpensTheQuery() {
        CustomApp.pre.saveString("number", "1234567890123");
        GuideMain guide = open(0);
        assertEquals("摇号查询", BaseUIActivity.baseTitleTv.getText().toString());
        String[] titles = {"有效编码查询", "审核结果查询", "中签编码查询"};
        int[] icons = {R.drawable.cell_qian1, R.drawable.cell_qian2, R.drawable.cell_zidong1};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], row(guide, i, R.id.ItemManager));
            assertEquals(icons[i], icon(guide, i));
        }
        Intent query = tap(guide, 1);
        ClipboardManager clip = (ClipboardManager) guide.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1234567890123", clip.getText().toString());
        assertEquals(guide.getString(R.string.toast_copy_sqbm), ShadowToast.getTextOfLatestToast());
        assertEquals(PersonQuery.class.getName(), query.getComponent().getClassName());
        assertEquals(guide.getString(R.string.guide_shjgcx_htm), query.getStringExtra("url"));
    }

    @Test
    public void queryWithoutCodeAsksForOne() {
        GuideMain guide = open(0);
        assertNull(tap(guide, 2));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(guide.getString(R.string.toast_copy_tssqbm), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent setting = shadowOf(guide).getNextStartedActivity();
        assertEquals(SettingNumber.class.getName(), setting.getComponent().getClassName());
        Robolectric.buildActivity(SettingNumber.class, setting).setup();

        assertNull(tap(guide, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent query = shadowOf(guide).getNextStartedActivity();
        assertEquals(PersonQuery.class.getName(), query.getComponent().getClassName());
        assertEquals(guide.getString(R.string.guide_ydbacx_htm), query.getStringExtra("url"));
    }

    @Test
    public void pageListsOpenTheirOwnPages() throws Exception {
        int[] keys = {1, 2, 4};
        String[] names = {"申请流程", "办事指南", "新闻资讯"};
        int[] counts = {4, 9, 2};
        for (int k = 0; k < keys.length; k++) {
            GuideMain guide = open(keys[k]);
            assertEquals(names[k], BaseUIActivity.baseTitleTv.getText().toString());
            ListView list = guide.findViewById(R.id.lv_guide);
            assertEquals(counts[k], list.getAdapter().getCount());
            for (int i = 0; i < counts[k]; i++) {
                String title = row(guide, i, R.id.ItemManager);
                String url = tap(guide, i).getStringExtra("url");
                assertTrue(url, url.startsWith("file:///android_asset/guide_") && url.endsWith(".htm"));
                InputStream page = guide.getAssets().open(url.substring("file:///android_asset/".length()));
                assertTrue(url, new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains(title));
            }
            guide.findViewById(R.id.baseui_back).performClick();
            assertTrue(guide.isFinishing());
        }
        assertEquals(R.drawable.cell_qian1, icon(open(2), 6));
    }

    @Test
    public void pageViewerLoadsWithDialog() {
        String url = "file:///android_asset/guide_cx.htm";
        Intent intent = new Intent(CustomApp.app, PersonQuery.class).putExtra("url", url);
        PersonQuery page = Robolectric.buildActivity(PersonQuery.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());
        assertFalse(page.isFinishing());

        page = Robolectric.buildActivity(PersonQuery.class, intent).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());

        page = Robolectric.buildActivity(PersonQuery.class).setup().get();
        assertNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
