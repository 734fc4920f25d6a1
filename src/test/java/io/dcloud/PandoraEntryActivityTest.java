/*
 * Checks what PandoraEntryActivity adds on top of the runtime's activity. A layout pass recolours
 * views to the theme, a theme change sent from the page reloads and reapplies the theme, and
 * notification taps become "ext:notifyClick" global events. root finds the layout set as content
 * view and viewWith adds coloured views to it. TestRuntime records the events the page would get,
 * in types and events, and each test starts from TestRuntime.reset.
 */
package io.dcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.dcloud.android.widget.TabView;
import com.ralrivex.tongshu.ext.Module;
import com.ralrivex.tongshu.ext.ThemeWatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PandoraEntryActivityTest {
    TestRuntime runtime = new TestRuntime();

    @Before
    public void setUp() throws Exception {
        TestRuntime.reset();
    }

    /**
     * Child 0 of the content FrameLayout is the layout the activity set as its content; the tests
     * take that layout's first child as the WebView.
     */
    static ViewGroup root(PandoraEntryActivity activity) {
        return (ViewGroup) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static View viewWith(ViewGroup parent, int color) {
        View view = new View(parent.getContext());
        view.setBackgroundColor(color);
        parent.addView(view);
        return view;
    }

    /**
     * This works only for backgrounds that are a ColorDrawable, as setBackgroundColor gives.
     */
    static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void layoutPassThemesRuntimeViews() {
        PandoraEntryActivity activity = Robolectric.buildActivity(PandoraEntryActivity.class).setup().get();
        ViewGroup root = root(activity);
        WebView webView = (WebView) root.getChildAt(0);
        webView.setBackgroundColor(0xffffffff);
        View darkPrimary = viewWith(root, 0x80191919);
        View black = viewWith(root, 0xff000000);
        View other = viewWith(root, 0xff123456);
        View clear = viewWith(root, 0x00191919);
        TabView tabView = new TabView(activity);
        root.addView(tabView);
        View inTab = viewWith(tabView, 0xff191919);

        // Fires the global layout listeners directly, so the recolouring runs without a real
        // layout pass.
        root.getViewTreeObserver().dispatchOnGlobalLayout();

        // In the light theme the WebView turns transparent. The dark primary at half alpha,
        // 0x80191919, becomes white at the same alpha, 0x80ffffff, and opaque black becomes white.
        // Other colours stay as they were: an unrelated colour, a fully transparent one, and any
        // view inside a TabView.
        assertEquals(0, shadowOf(webView).getBackgroundColor());
        assertEquals(0x80ffffff, color(darkPrimary));
        assertEquals(0xffffffff, color(black));
        assertEquals(0xff123456, color(other));
        assertEquals(0x00191919, color(clear));
        assertEquals(0xff191919, color(inTab));
    }

    @Test
    public void themeChangeFromPageReloadsAndRethemes() {
        PandoraEntryActivity activity = Robolectric.buildActivity(PandoraEntryActivity.class).setup().get();
        View white = viewWith(root(activity), 0xffffffff);
        boolean[] called = {false};
        // The object add returns removes the callback when run; it is run at once, and the last
        // assertion checks the removed callback is never called.
        ThemeWatcher.getInstance().add(dark -> called[0] = true).run();
        // The stored dark primary #202122 differs from the built-in 0xff191919, so the asserts
        // show that onThemeChange read storage again.
        TestRuntime.store("store.g-Theme-Dark", "{\"data\":{\"name\":\"dark\",\"background\":{\"primary\":\"#202122\"}}}");

        runtime.module().onThemeChange(new JSONObject(Map.of("dark", true)));

        assertEquals(0xff202122, color(white));
        assertEquals(Boolean.TRUE, ThemeWatcher.getInstance().getLastTheme());
        assertEquals(0xff202122, io.dcloud.extend.theme.Theme.get().background.primary);
        assertFalse("a removed callback was called", called[0]);
    }

    /**
     * Posts notification 7 of type "chat" and returns the intent its tap would send. The event
     * built from it carries id, type and extra only, with id as the string "7".
     */
    static Intent tapIntent(Module module) {
        module.notify(new JSONObject(Map.of("id", 7, "type", "chat", "title", "t", "desc", "d", "num", 1, "extra", "x")));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(shadowOf(manager).getNotification(7).contentIntent).getSavedIntent();
    }

    @Test
    public void notificationTapReachesRunningPage() {
        ActivityController<PandoraEntryActivity> controller = Robolectric.buildActivity(PandoraEntryActivity.class).setup();
        Module module = runtime.module();

        // A tap while the activity is running arrives through onNewIntent and fires its event at
        // once.
        controller.newIntent(tapIntent(module));

        assertEquals(List.of("ext:notifyClick"), runtime.types);
        assertEquals(Map.of("id", "7", "type", "chat", "extra", "x"), runtime.events.get(0));
    }

    @Test
    public void notificationTapOnColdStartWaitsForOnLaunch() {
        // An activity is started and destroyed first, so the tap intent is made while no activity
        // runs. The next activity is then created with that intent, as on a cold start from the
        // notification.
        Robolectric.buildActivity(PandoraEntryActivity.class).setup().destroy();
        Intent tap = tapIntent(runtime.module());
        Robolectric.buildActivity(PandoraEntryActivity.class, tap).setup();
        Module module = runtime.module();
        assertEquals(List.of(), runtime.types);

        // onShow does not release the held tap; only onLaunch does, and it then delivers the same
        // event a running page gets.
        module.onEvent(new JSONObject(Map.of("event", "onShow")));
        assertEquals(List.of(), runtime.types);

        module.onEvent(new JSONObject(Map.of("event", "onLaunch")));
        assertEquals(List.of("ext:notifyClick"), runtime.types);
        assertEquals(Map.of("id", "7", "type", "chat", "extra", "x"), runtime.events.get(0));
    }
}
