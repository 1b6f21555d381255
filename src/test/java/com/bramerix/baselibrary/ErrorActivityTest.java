/*
 * Checks ErrorActivity's static launcher against its screen. The intent that jumpToErrorActivity
 * starts must name ErrorActivity and, once the activity is built from it, must put the given
 * message into tvError. An intent that carries no message must leave tvError empty.
 */
package com.bramerix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bramerix.tv.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    @Test
    public void jumpShowsTheTextAndAMissingTextShowsNone() {
        Application app = RuntimeEnvironment.getApplication();
        ErrorActivity.jumpToErrorActivity(app, "网络错误");
        // Robolectric records started activities instead of launching them, so the intent is taken
        // back here and handed to buildActivity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), intent.getComponent().getClassName());

        ErrorActivity shown = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
        assertEquals("网络错误", ((TextView) shown.findViewById(R.id.tvError)).getText().toString());

        ErrorActivity empty = Robolectric.buildActivity(ErrorActivity.class,
                new Intent(app, ErrorActivity.class)).setup().get();
        assertEquals("", ((TextView) empty.findViewById(R.id.tvError)).getText().toString());
    }
}
