/*
 * Checks how Theme picks colours. It uses built-in light and dark themes unless storage holds a
 * readable dark theme, and a current-theme setting overrides the system night mode. It also checks
 * ColorUtils' colour strings and each theme's action sheet drawables. Rows are written with
 * TestRuntime.store; the stored dark theme is read again by each call to Theme.initTheme.
 */
package io.dcloud.extend.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.StateListDrawable;

import com.ralrivex.tongshu.R;

import io.dcloud.TestRuntime;
import io.dcloud.extend.utils.ColorUtils;
import io.dcloud.feature.ui.nativeui.NativeUIR;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    @Before
    public void setUp() throws Exception {
        TestRuntime.reset();
    }

    @Test
    public void storedThemeIsReadElseBuiltIn() {
        // No storage table yet: the built-in themes.
        assertEquals(0xffffffff, Theme.get(false).background.primary);
        assertEquals(0xff191919, Theme.get(true).background.primary);

        // Only background.primary is given, yet Theme.get(true) is still dark and the light theme
        // keeps its built-in white.
        TestRuntime.store("store.g-Theme-Dark", "{\"data\":{\"name\":\"dark\",\"background\":{\"primary\":\"#123456\"}}}");
        Theme.initTheme();
        assertTrue(Theme.get(true).dark);
        assertEquals(0xff123456, Theme.get(true).background.primary);
        assertEquals(0xffffffff, Theme.get(false).background.primary);

        // Unparseable JSON falls back to the built-in dark 0xff191919; it does not keep the
        // earlier #123456.
        TestRuntime.store("store.g-Theme-Dark", "{not json");
        Theme.initTheme();
        assertEquals(0xff191919, Theme.get(true).background.primary);
    }

    @Test
    public void currentThemeSettingElseSystemNightMode() throws Exception {
        // The setting is stored as a JSON string, with its quotes.
        TestRuntime.store("store.g-Setting-CurrentTheme", "\"dark\"");
        assertSame(Theme.get(true), Theme.get());

        // reset clears the static fields of Theme and ThemeWatcher, so the next setting is read
        // afresh.
        TestRuntime.reset();
        TestRuntime.store("store.g-Setting-CurrentTheme", "\"light\"");
        // The night qualifier is on, but the "light" setting wins.
        RuntimeEnvironment.setQualifiers("+night");
        assertSame(Theme.get(false), Theme.get());

        TestRuntime.reset();
        // The night qualifier set above still holds in this test, so with the setting null, get()
        // follows it to the dark theme.
        TestRuntime.store("store.g-Setting-CurrentTheme", null);
        assertSame(Theme.get(true), Theme.get());
    }

    @Test
    public void colourFormats() {
        // "#f0f" has three digits, each doubled with full alpha, giving 0xffff00ff; four digits
        // "#8f00" include alpha, giving 0x88ff0000. Six digits get alpha ff and eight keep theirs.
        // "123456" has no "#" and gives the default argument 7.
        assertEquals(0xffff00ff, ColorUtils.parse("#f0f"));
        assertEquals(0x88ff0000, ColorUtils.parse("#8f00"));
        assertEquals(0xff123456, ColorUtils.parse("#123456"));
        assertEquals(0x80ff0000, ColorUtils.parse("#80ff0000"));
        assertEquals(7, ColorUtils.parse("123456", 7));
    }

    @Test
    public void actionSheetDrawables() {
        ActionSheetEx dark = Theme.get(true).actionSheet;
        assertEquals(R.drawable.slt_as_ios7_cancel_bt_dark, dark.CANCEL_BT);
        assertEquals(R.drawable.slt_as_ios7_other_bt_top_dark, dark.OTHER_BT_TOP);
        assertEquals(R.drawable.slt_as_ios7_other_bt_title_dark, dark.TITLE);
        assertEquals(R.drawable.slt_as_ios7_other_bt_middle_dark, dark.OTHER_BT_MIDDLE);
        assertEquals(R.drawable.slt_as_ios7_other_bt_bottom_dark, dark.OTHER_BT_BOTTOM);
        assertEquals(R.drawable.slt_as_ios7_other_bt_single_dark, dark.OTHER_BT_SINGLE);
        // The dark cancel drawable is a selector, so it has a pressed state.
        assertTrue(RuntimeEnvironment.getApplication().getDrawable(dark.CANCEL_BT) instanceof StateListDrawable);
        // The light theme uses the runtime's own NativeUIR drawables.
        assertEquals(NativeUIR.SLT_AS_IOS7_CANCEL_BT, Theme.get(false).actionSheet.CANCEL_BT);
        assertEquals(NativeUIR.SLT_AS_IOS7_TITLE, Theme.get(false).actionSheet.TITLE);
    }
}
