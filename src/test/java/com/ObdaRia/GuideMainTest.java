/*
 * Checks the guide lists opened from the home menu, chosen by the key extra, and the web page
 * viewer they lead to. Key 0 lists query pages that need the application code saved under number.
 * With a code, a tap copies the code to the clipboard before the query page opens. Without one, a
 * dialog offers the settings screen or the query anyway. The other keys list pages whose asset
 * file must contain the row title. The helpers tap a row or a dialog button and return the intent
 * the guide started, or null.
 */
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
import android.widget.ListView;

import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.Guide.GuideMain;
import com.ObdaRia.Setting.SettingNumber;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Scanner;

public class GuideMainTest extends AppTest {

    static GuideMain openList(int key) {
        return open(GuideMain.class, new Intent(CustomApp.app, GuideMain.class).putExtra("key", key));
    }

    /**
     * performItemClick with a null view still reaches the list's item click listener; the result
     * is null when the tap started nothing.
     */
    static Intent tap(GuideMain guide, int position) {
        ((ListView) guide.findViewById(R.id.lv_guide)).performItemClick(null, position, position);
        return next(guide);
    }

    /**
     * Acts on the most recent dialog, so it must follow a tap that opened one.
     */
    static Intent answer(GuideMain guide, int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        return next(guide);
    }

    static int icon(GuideMain guide, int position) {
        return image(row(guide.findViewById(R.id.lv_guide), position).findViewById(R.id.ImageManager));
    }

    @Test
    public void queryWithSavedCodeCopiesItAndOpensTheQuery() {
        CustomApp.pre.saveString("number", "1234567890123");
        GuideMain guide = openList(0);
        assertEquals("摇号查询", text(guide.baseTitleTv));
        String[] titles = {"有效编码查询", "审核结果查询", "中签编码查询"};
        int[] icons = {R.drawable.cell_qian1, R.drawable.cell_qian2, R.drawable.cell_zidong1};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(row(guide.findViewById(R.id.lv_guide), i).findViewById(R.id.ItemManager)));
            assertEquals(icons[i], icon(guide, i));
        }
        // The tap should copy the saved code, show the copy toast, then start PersonQuery with row
        // 1's url.
        Intent query = tap(guide, 1);
        ClipboardManager clip = (ClipboardManager) guide.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1234567890123", clip.getText().toString());
        assertEquals(guide.getString(R.string.toast_copy_sqbm), ShadowToast.getTextOfLatestToast());
        assertEquals(PersonQuery.class.getName(), query.getComponent().getClassName());
        assertEquals(guide.getString(R.string.guide_shjgcx_htm), query.getStringExtra("url"));
    }

    @Test
    public void queryWithoutCodeAsksForOne() {
        GuideMain guide = openList(0);
        // With no saved code the tap starts nothing and shows the prompt dialog instead.
        assertNull(tap(guide, 2));
        assertEquals(guide.getString(R.string.toast_copy_tssqbm),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The positive button leads to the code screen, which is then opened from that intent.
        Intent setting = answer(guide, DialogInterface.BUTTON_POSITIVE);
        assertEquals(SettingNumber.class.getName(), setting.getComponent().getClassName());
        open(SettingNumber.class, setting);

        // The negative button skips entering a code and still opens the query page for row 0.
        assertNull(tap(guide, 0));
        Intent query = answer(guide, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(PersonQuery.class.getName(), query.getComponent().getClassName());
        assertEquals(guide.getString(R.string.guide_ydbacx_htm), query.getStringExtra("url"));
    }

    @Test
    public void pageListsOpenTheirOwnPages() throws Exception {
        int[] keys = {1, 2, 4};
        String[] names = {"申请流程", "办事指南", "新闻资讯"};
        // Expected row counts for keys 1, 2 and 4, in the same order as keys and names.
        int[] counts = {4, 9, 2};
        for (int k = 0; k < keys.length; k++) {
            GuideMain guide = openList(keys[k]);
            assertEquals(names[k], text(guide.baseTitleTv));
            ListView list = guide.findViewById(R.id.lv_guide);
            assertEquals(counts[k], list.getAdapter().getCount());
            for (int i = 0; i < counts[k]; i++) {
                String title = text(row(list, i).findViewById(R.id.ItemManager));
                String url = tap(guide, i).getStringExtra("url");
                assertTrue(url, url.startsWith("file:///android_asset/guide_") && url.endsWith(".htm"));
                Scanner page = new Scanner(guide.getAssets().open(url.substring(22)), "UTF-8");
                // The \A delimiter makes next return the whole file as one token.
                assertTrue(url, page.useDelimiter("\\A").next().contains(title));
            }
            guide.findViewById(R.id.baseui_back).performClick();
            // Back only finishes this guide, so the loop opens a fresh one for the next key.
            assertTrue(guide.isFinishing());
        }
        assertEquals(R.drawable.cell_qian1, icon(openList(2), 6));
    }

    @Test
    public void pageViewerLoadsWithDialog() {
        String url = "file:///android_asset/guide_cx.htm";
        Intent intent = new Intent(CustomApp.app, PersonQuery.class).putExtra("url", url);
        PersonQuery page = open(PersonQuery.class, intent);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Robolectric loads nothing, so the page-finished callback is called directly; it must
        // hide the loading dialog and leave the page open.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());
        assertFalse(page.isFinishing());

        page = open(PersonQuery.class, intent);
        // Dismissing the loading dialog before the page finishes is expected to close the viewer
        // once the looper runs.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());

        // Without a url extra nothing is loaded.
        page = open(PersonQuery.class);
        assertNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
