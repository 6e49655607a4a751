/*
 * Checks the start-up path. The launcher opens the splash, which finishes into the paged guide,
 * and the guide's start button opens the home screen and makes later launches skip the guide. It
 * also checks the home screen with and without a saved profile, including its month count. Each of
 * the nine menu rows must open the expected screen with the right key extra, except the share row,
 * which starts nothing.
 */
package com.ObdaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.Frame.HomeActivity;
import com.ObdaRia.Frame.Main;
import com.ObdaRia.NewHelper.ScrollLayout;
import com.ObdaRia.NewHelper.WhatsNewActivity;

import org.junit.Test;

import java.util.GregorianCalendar;

public class StartTest extends AppTest {

    /**
     * Image resource of the i-th dot under llayout.
     */
    static int indicator(WhatsNewActivity guide, int i) {
        LinearLayout dots = guide.findViewById(R.id.llayout);
        return image(dots.getChildAt(i));
    }

    @Test
    public void launcherSplashOpensGuide() {
        Intent launch = CustomApp.app.getPackageManager().getLaunchIntentForPackage("com.ObdaRia");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = open(HomeActivity.class, launch);
        assertEquals(R.drawable.homeback, res(home.findViewById(R.id.homeimage).getBackground()));
        assertTrue(home.isFinishing());
        assertEquals(WhatsNewActivity.class.getName(), nextName(home));
    }

    @Test
    public void guideSwipesAndRemembersStart() {
        WhatsNewActivity guide = open(WhatsNewActivity.class);
        ScrollLayout pages = guide.findViewById(R.id.ScrollLayout);
        assertEquals(6, ((LinearLayout) guide.findViewById(R.id.llayout)).getChildCount());
        assertEquals(R.drawable.page_indicator_focused, indicator(guide, 0));
        long t = SystemClock.uptimeMillis();
        // A leftward drag of 200 pixels over three events turns to the next page, which must move
        // the focus from dot 0 to dot 1.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(R.drawable.page_indicator_unfocused, indicator(guide, 0));
        assertEquals(R.drawable.page_indicator_focused, indicator(guide, 1));
        // Snapping back in code must also report the page change and refocus dot 0.
        pages.snapToScreen(0);
        assertEquals(R.drawable.page_indicator_focused, indicator(guide, 0));

        guide.findViewById(R.id.startBtn).performClick();
        assertEquals(Main.class.getName(), nextName(guide));
        assertTrue(guide.isFinishing());
        // the next start goes from the splash straight on to the home screen
        WhatsNewActivity again = open(WhatsNewActivity.class);
        // The skipped guide never sets its layout, so the page view cannot be found.
        assertNull(again.findViewById(R.id.ScrollLayout));
        assertEquals(Main.class.getName(), nextName(again));
    }

    @Test
    public void homeWithoutProfile() {
        Main main = open(Main.class);
        // With no profile, the name shows a fixed placeholder and the age shows 0 months.
        assertEquals("xxx", text(main.spNameTv));
        assertEquals("0个月", text(main.spAgeOfMonthTv));
        // The days until the next draw must be at most 30.
        assertTrue(Long.parseLong(text(main.spNextDrawDaysTv)) <= 30);
        // The banner container must hold exactly one child.
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.goolelayout)).getChildCount());
        main.spHeadBtn.performClick();
        assertEquals("com.ObdaRia.Frame.LoginActivity", nextName(main));
    }

    @Test
    public void homeShowsSavedProfileAndMenu() throws Exception {
        CustomApp.pre.saveString(CustomApp.parameters.NAME_KEY, "张三");
        CustomApp.pre.saveString(CustomApp.parameters.START_DATE_KEY, "2024-01-01");
        Main main = open(Main.class);
        assertEquals("张三", text(main.spNameTv));
        // Months are whole 30-day blocks since 2024-01-01 (GregorianCalendar month 0 is January);
        // for example 95 days give 3.
        long months = (System.currentTimeMillis() - new GregorianCalendar(2024, 0, 1).getTimeInMillis())
                / (1000L * 60 * 60 * 24 * 30);
        assertEquals(months + "个月", text(main.spAgeOfMonthTv));

        ListView list = main.findViewById(R.id.homeList);
        // the banner keeps to its size and leaves the menu its room
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0);
        String[] titles = {"摇号查询", "申请流程", "办事指南", "车管所", "新闻资讯", "设置", "意见反馈", "推荐给好友", "关于"};
        int[] icons = {R.drawable.cell_query, R.drawable.cell_apply, R.drawable.cell_guide, R.drawable.cell_situation,
                R.drawable.cell_news, R.drawable.cell_setting, R.drawable.cell_feedback, R.drawable.cell_recommend,
                R.drawable.cell_about};
        // Class names after com.ObdaRia.; null marks the share row, which opens a dialog and
        // starts no screen.
        String[] opens = {"Guide.GuideMain", "Guide.GuideMain", "Guide.GuideMain", "CarManage.CarManageMain",
                "Guide.GuideMain", "Setting.Setting", "FeedBack.FeedBackMain", null, "NewHelper.About"};
        // Expected key extra per row; -1 where no key is sent, since getIntExtra then returns its
        // -1 default.
        int[] keys = {0, 1, 2, -1, 4, -1, -1, -1, -1};
        assertEquals(9, list.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            View row = row(list, i);
            assertEquals(titles[i], text(row.findViewById(R.id.ItemManager)));
            assertEquals(icons[i], image(row.findViewById(R.id.ImageManager)));
            list.performItemClick(null, i, i);
            Intent intent = next(main);
            if (opens[i] == null) {
                assertNull(intent);
                continue;
            }
            assertEquals("com.ObdaRia." + opens[i], intent.getComponent().getClassName());
            assertEquals(keys[i], intent.getIntExtra("key", -1));
            // Each started screen is also opened from its intent, so a screen that fails to start
            // fails the test.
            open(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent);
        }
    }
}
