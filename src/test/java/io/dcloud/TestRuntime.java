package io.dcloud;

import android.database.sqlite.SQLiteDatabase;

import com.ralrivex.tongshu.ext.Module;
import com.ralrivex.tongshu.ext.Notification;
import com.ralrivex.tongshu.ext.ThemeWatcher;

import io.dcloud.extend.theme.Theme;
import io.dcloud.feature.uniapp.UniSDKInstance;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plays the web runtime's part in tests: it creates the bridge module, records the global events
 * that would reach the page, and writes storage rows.
 */
public class TestRuntime extends UniSDKInstance {
    public final List<String> types = new ArrayList<>();
    public final List<Map<String, Object>> events = new ArrayList<>();

    @Override
    public void fireGlobalEventCallback(String type, Map<String, Object> data) {
        types.add(type);
        events.add(data);
    }

    /** Creates the bridge module as the runtime does and hands it this instance. */
    public Module module() {
        Module module = new Module();
        module.mUniSDKInstance = this;
        return module;
    }

    /**
     * Each test has an app of its own, but one process: forgets the state that an earlier test's
     * app left in the code's static fields, as a new process would.
     */
    public static void reset() throws Exception {
        set(Notification.class, null, "notificationManager");
        set(Theme.class, null, "dbDark");
        set(ThemeWatcher.class, ThemeWatcher.getInstance(), "dark");
        Method initTheme = Theme.class.getDeclaredMethod("initTheme");
        initTheme.setAccessible(true);
        initTheme.invoke(null);
    }

    private static void set(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, null);
    }

    /** Writes a row into the runtime's storage table. */
    public static void store(String key, String value) {
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("DCStorage", 0, null)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS DC_app_storage (key TEXT PRIMARY KEY, value TEXT)");
            db.execSQL("INSERT OR REPLACE INTO DC_app_storage (key, value) VALUES (?, ?)", new Object[]{key, value});
        }
    }
}
