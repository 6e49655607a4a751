package com.ObdaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.Frame.HomeActivity;
import com.ObdaRia.Frame.Main;
import com.ObdaRia.NewHelper.ScrollLayout;
import com.ObdaRia.NewHelper.WhatsNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static int indicator(WhatsNewActivity guide, int i) {
        LinearLayout dots = guide.findViewById(R.id.llayout);
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashOpensGuide() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.isFinishing());
        assertEquals(WhatsNewActivity.class.getName(), next(home));
    }

    @Test
    public void guideSwipesAndRemembersStart() {
        WhatsNewActivity guide = Robolectric.buildActivity(WhatsNewActivity.class).setup().get();
        ScrollLayout pages = guide.findViewById(R.id.ScrollLayout);
        assertEquals(6, ((LinearLayout) guide.findViewById(R.id.llayout)).getChildCount());
        assertEquals(R.drawable.page_indicator_focused, indicator(guide, 0));
        long t = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(R.drawable.page_indicator_unfocused, indicator(guide, 0));
        assertEquals(R.drawable.page_indicator_focused, indicator(guide, 1));
        pages.snapToScreen(0);
        assertEquals(R.drawable.page_indicator_focused, indicator(guide, 0));

        guide.findViewById(R.id.startBtn).performClick();
        assertEquals(Main.class.getName(), next(guide));
        assertTrue(guide.isFinishing());

        // the next start goes from the splash straight on to the home screen
        WhatsNewActivity again = Robolectric.buildActivity(WhatsNewActivity.class).setup().get();
        assertNull(again.findViewById(R.id.ScrollLayout));
        assertEquals(Main.class.getName(), next(again));
    }

    @Test
    public void homeWithoutProfile() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals("xxx", main.spNameTv.getText().toString());
        assertEquals("0个月", main.spAgeOfMonthTv.getText().toString());
        assertTrue(Long.parseLong(main.spVaccinateTime.getText().toString()) <= 30);
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.goolelayout)).getChildCount());
        main.spHeadBtn.performClick();
        assertEquals("com.ObdaRia.Frame.LoginActivity", next(main));
    }

    @Test
    public void homeShowsSavedProfileAndMenu() {
        CustomApp.pre.saveString(CustomApp.parameters.BABYNAME_KEY, "张三");
        CustomApp.pre.saveString(CustomApp.parameters.BABYDOB_KEY, "2024-01-01");
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals("张三", main.spNameTv.getText().toString());
        long months = (System.currentTimeMillis() - new java.util.GregorianCalendar(2024, 0, 1).getTimeInMillis())
                / (1000L * 60 * 60 * 24 * 30);
        assertEquals(months + "个月", main.spAgeOfMonthTv.getText().toString());

        ListView list = main.findViewById(R.id.homeList);
        String[] titles = {"摇号查询", "申请流程", "办事指南", "车管所", "新闻资讯", "设置", "意见反馈", "推荐给好友", "关于"};
        String[] opens = {"Guide.GuideMain", "Guide.GuideMain", "Guide.GuideMain", "CarManage.CarManageMain",
                "Guide.GuideMain", "Setting.Setting", "FeedBack.FeedBackMain", null, "NewHelper.About"};
        int[] icons = {R.drawable.cell_query, R.drawable.cell_apply, R.drawable.cell_guide, R.drawable.cell_situation,
                R.drawable.cell_news, R.drawable.cell_setting, R.drawable.cell_feedback, R.drawable.cell_recommend,
                R.drawable.cell_about};
        int[] keys = {0, 1, 2, -1, 4};
        assertEquals(9, list.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.ItemManager)).getText().toString());
            ImageView icon = row.findViewById(R.id.ImageManager);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            list.performItemClick(null, i, i);
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (opens[i] == null) {
                assertNull(intent);
                continue;
            }
            assertEquals("com.ObdaRia." + opens[i], intent.getComponent().getClassName());
            if (i < keys.length && keys[i] >= 0) {
                assertEquals(keys[i], intent.getIntExtra("key", -1));
            }
            Robolectric.buildActivity(classOf(intent), intent).setup();
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
