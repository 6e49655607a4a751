package com.ObdaRia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share: the app starts from its manifest under Robolectric before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static <T extends Activity> T open(Class<T> type) {
        // setup() runs create, start and resume, so views are inflated and attached.
        return Robolectric.buildActivity(type).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that the given one started, or null. */
    static Intent next(Activity activity) {
        // Runs posted main-looper work first, so starts made from handlers are seen. Each started
        // intent is taken off the queue, so a second call sees the next one.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextName(Activity activity) {
        Intent next = next(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static View row(ListView list, int position) {
        // Builds the row from the adapter itself, so rows off screen can be checked without
        // scrolling.
        return list.getAdapter().getView(position, null, list);
    }

    /** The resource that a drawable was made from. */
    static int res(Drawable drawable) {
        // Gives a real id only for drawables loaded from a resource.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The resource that an ImageView shows. */
    static int image(View view) {
        return res(((ImageView) view).getDrawable());
    }
}
