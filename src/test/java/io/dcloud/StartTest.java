/*
 * Starts the app the way the launcher does, from the package's launch intent, and checks what
 * comes up: the activity class, a window background in the theme's primary colour, and both
 * notification channels. The printout is for reading in the test log. A second test checks that
 * the wxapi entry activity is exported and stays open after it starts.
 */
package io.dcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;

import com.ralrivex.tongshu.wxapi.WXEntryActivity;

import io.dcloud.extend.theme.Theme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints what came up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestRuntime.reset();
    }

    @Test
    public void launcherStartsThemedActivityWithChannels() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The class comes from the manifest through the launch intent, so changing the launcher
        // entry changes what this test starts.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> type = Class.forName(launch.getComponent().getClassName());
        // asSubclass throws ClassCastException if the launcher entry is not an Activity. The
        // launch intent is passed so the activity gets what the launcher would send.
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), launch).setup().get();

        int background = ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        System.out.printf("started %s, window background #%08x, channels %s and %s%n", type.getName(), background,
                manager.getNotificationChannel("message").getId(), manager.getNotificationChannel("sys_msg").getId());

        assertEquals(PandoraEntryActivity.class, activity.getClass());
        // The decor view's background must equal whatever primary colour Theme.get() picks for the
        // current setting and night mode.
        assertEquals(Theme.get().background.primary, background);
        assertNotNull(manager.getNotificationChannel("message"));
        assertNotNull(manager.getNotificationChannel("sys_msg"));
    }

    @Test
    public void wechatCallbackEntryIsExportedAndStarts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException when the manifest has no such activity,
        // which also fails the test.
        ActivityInfo info = context.getPackageManager().getActivityInfo(
                new ComponentName(context, "com.ralrivex.tongshu.wxapi.WXEntryActivity"), 0);
        assertTrue(info.exported);
        // isFinishing is false only if nothing called finish while the activity was created,
        // started and resumed.
        assertFalse(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
