/*
 * Checks the bridge module's small calls under Robolectric: dark mode from the configuration's
 * night qualifier, hasIntegrated by class name, isInteractive from the screen state, and the
 * notifications that notify posts. Each test runs after TestRuntime.reset, so static state left by
 * an earlier test's app is gone; the module field is made when the test instance is created, which
 * JUnit does before setUp runs.
 */
package com.ralrivex.tongshu.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.TestRuntime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModuleTest {
    Module module = new TestRuntime().module();

    @Before
    public void setUp() throws Exception {
        TestRuntime.reset();
    }

    @Test
    public void isDarkModeFollowsNightQualifier() {
        // A qualifier starting with "+" is added to the current configuration instead of replacing
        // it, so the two calls switch night mode on and then off within one test.
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(module.isDarkMode());
        RuntimeEnvironment.setQualifiers("+notnight");
        assertFalse(module.isDarkMode());
    }

    @Test
    public void hasIntegratedTellsWhetherClassLoads() {
        // The argument names a class in its "name" key; the entry activity's class loads and gives
        // true, while a name that can't be loaded gives false.
        assertTrue(module.hasIntegrated(new JSONObject(Map.of("name", "io.dcloud.PandoraEntryActivity"))));
        assertFalse(module.hasIntegrated(new JSONObject(Map.of("name", "io.dcloud.NoSuchClass"))));
    }

    @Test
    public void notifyPostsOnChannelWithNumberAboveOne() {
        Robolectric.buildActivity(PandoraEntryActivity.class).setup();
        // The first call fills every field; the second leaves out type, channel and extra and
        // passes num 1. The asserts below show the results: channel "message" instead of
        // "sys_msg", and number 0 where num 5 stayed 5.
        module.notify(new JSONObject(Map.of("id", 3, "title", "Title", "desc", "Text", "type", "sys",
                "channel", "sys_msg", "num", 5, "extra", "e")));
        module.notify(new JSONObject(Map.of("id", 4, "title", "T", "desc", "D", "num", 1)));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Posted notifications are looked up by the "id" passed in the JSON, 3 and 4 here.
        android.app.Notification first = shadowOf(manager).getNotification(3);
        assertEquals("sys_msg", first.getChannelId());
        assertEquals("Title", first.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Text", first.extras.getString(android.app.Notification.EXTRA_TEXT));
        assertEquals(5, first.number);
        android.app.Notification second = shadowOf(manager).getNotification(4);
        assertEquals("message", second.getChannelId());
        assertEquals(0, second.number);

        // The tap must open an activity, not a broadcast or service, and its saved intent must
        // name PandoraEntryActivity and carry the action extra "ext:notifyClick".
        // PandoraEntryActivityTest follows that intent through to the page.
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        assertTrue(shadowOf(first.contentIntent).isActivity());
        assertEquals(PandoraEntryActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("ext:notifyClick", tap.getStringExtra("action"));
    }

    @Test
    public void isInteractiveFollowsScreen() {
        Context context = RuntimeEnvironment.getApplication();
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        // The JSON argument is empty, so only the screen state turned on or off here can change
        // the result.
        shadowOf(powerManager).turnScreenOn(false);
        assertFalse(module.isInteractive(new JSONObject()));
        shadowOf(powerManager).turnScreenOn(true);
        assertTrue(module.isInteractive(new JSONObject()));
    }
}
