package io.dcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import io.dcloud.extend.theme.Theme;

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
    @Test
    public void launcherStartsThemedActivityWithChannels() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> type = Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), launch).setup().get();

        int background = ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        System.out.printf("started %s, window background #%08x, channels %s and %s%n", type.getName(), background,
                manager.getNotificationChannel("message").getId(), manager.getNotificationChannel("sys_msg").getId());

        assertEquals(PandoraEntryActivity.class, activity.getClass());
        assertEquals(Theme.get().background.primary, background);
        assertNotNull(manager.getNotificationChannel("message"));
        assertNotNull(manager.getNotificationChannel("sys_msg"));
    }
}
