/*
 * Holds the light and dark themes as static singletons. Each is built from JSON in DCStorage or,
 * when that is absent or cannot be parsed, from a built-in JSON string. Both are loaded on first
 * use of the class and reloaded on every ThemeWatcher change. get chooses a theme from the
 * watcher's last reported mode or, failing that, from a cached reading of the stored setting or
 * the system mode; fill maps each JSON section to its own class.
 */
package io.dcloud.extend.theme;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ralrivex.tongshu.ext.ThemeWatcher;

import io.dcloud.application.DCLoudApplicationImpl;
import io.dcloud.extend.utils.DCStorage;

public class Theme {
    private static final String DARK = "dark";
    /**
     * initTheme replaces these objects outright, so a reference taken earlier keeps its old values
     * after a reload.
     */
    static Theme lightTheme, darkTheme;
    /**
     * Set on first need by get() and never cleared, so later changes to the stored setting are not
     * seen through this path.
     */
    private static Boolean dbDark;
    public String name;
    public boolean dark;
    public Background background = new Background();
    public Color color = new Color();
    public BorderColor borderColor = new BorderColor();
    public NavBar navBar = new NavBar();
    public TabBar tabBar = new TabBar();
    public ActionSheetEx actionSheet = new ActionSheetEx();

    public static Theme fill(JSONObject json) {
        Theme theme = new Theme();
        if (json.containsKey("name")) {
            theme.name = json.getString("name");
        }
        // The name key must be present. Without it, name is null and this call throws, which parse
        // and parseDef turn into a null result. Any name other than dark gives a light theme.
        theme.dark = theme.name.equals(DARK);
        if (json.containsKey("background")) {
            theme.background = Background.fill(json.getJSONObject("background"));
        }
        if (json.containsKey("color")) {
            theme.color = Color.fill(json.getJSONObject("color"));
        }
        if (json.containsKey("borderColor")) {
            theme.borderColor = BorderColor.fill(json.getJSONObject("borderColor"));
        }
        if (json.containsKey("navBar")) {
            theme.navBar = NavBar.fill(json.getJSONObject("navBar"));
        }
        if (json.containsKey("tabBar")) {
            theme.tabBar = TabBar.fill(json.getJSONObject("tabBar"));
        }
        // A fresh ActionSheetEx gets drawable ids that match this theme's dark flag. Without the
        // key, the default keeps all of its ids and colors at 0.
        if (json.containsKey("actionSheet")) {
            theme.actionSheet = new ActionSheetEx().fill(theme.dark, json.getJSONObject("actionSheet"));
        }
        return theme;
    }

    static void initTheme() {
        lightTheme = loadTheme("store.g-Theme-Light", "{\"name\":\"light\",\"background\":{\"base\":\"#ededed\",\"primary\":\"#fff\",\"darker\":\"#f7f7f7\",\"hover\":\"#f3f3f3\",\"ibg\":\"#eee\",\"add\":\"#bbb\",\"scroll\":\"#6ba5f688\"},\"color\":{\"base\":\"#191919\",\"light\":\"#444\",\"lighter\":\"#808080\",\"lightest\":\"#ccc\",\"title\":\"#191919\",\"subTitle\":\"#808080\",\"read\":\"#999\",\"body\":\"#191919\",\"error\":\"#f85959\",\"warn\":\"#fa9d3b\",\"main\":\"#6ba5f6\",\"nav\":\"#000\",\"gold\":\"#fbbd08\"},\"borderColor\":{\"base\":\"#dedede\",\"input\":\"#07c160\",\"loading\":\"#ddd\",\"striking\":\"#bbb\",\"main\":\"#6ba5f6\"},\"navBar\":{\"background\":\"#fff\",\"color\":\"#000000\"},\"tabBar\":{\"background\":\"#fff\",\"color\":\"#181818\",\"selectedColor\":\"#6ba5f6\",\"borderColor\":\"black\"},\"actionSheet\":{\"background\":\"#fff\",\"color\":\"#000000\",\"borderColor\":\"#e5e5e5\",\"activeColor\":\"#ddd\"}}");
        darkTheme = loadTheme("store.g-Theme-Dark", "{\"name\":\"dark\",\"background\":{\"base\":\"#111\",\"primary\":\"#191919\",\"darker\":\"#202020\",\"hover\":\"#242424\",\"ibg\":\"#111\",\"add\":\"#333\",\"scroll\":\"#6ba5f688\"},\"color\":{\"base\":\"#d1d1d1\",\"light\":\"#bbb\",\"lighter\":\"#595959\",\"lightest\":\"#454545\",\"title\":\"#d1d1d1\",\"subTitle\":\"#595959\",\"read\":\"#888\",\"body\":\"#d5d5d5\",\"error\":\"#cc433a\",\"warn\":\"#c87d2f\",\"main\":\"#6ba5f6\",\"nav\":\"#fff\",\"gold\":\"#ffd700\"},\"borderColor\":{\"base\":\"#353535\",\"input\":\"#07c160\",\"loading\":\"#595959\",\"striking\":\"#4e4e4e\",\"main\":\"#6ba5f6\"},\"navBar\":{\"background\":\"#191919\",\"color\":\"#ffffff\"},\"tabBar\":{\"background\":\"#191919\",\"color\":\"#d2d2d2\",\"selectedColor\":\"#6ba5f6\",\"borderColor\":\"white\"},\"actionSheet\":{\"background\":\"#2c2c2c\",\"color\":\"#d5d5d5\",\"borderColor\":\"#373737\",\"activeColor\":\"#454545\"}}");
    }

    // Reload both themes whenever the theme watcher reports a change
    static {
        // Runs when the class is first used, and loadTheme needs the application context from
        // DCLoudApplicationImpl, so that context must be ready by then.
        initTheme();
        // The listener ignores the reported mode and reloads both themes from storage.
        ThemeWatcher.getInstance().add(dark -> {
            initTheme();
        });
    }

    public static Theme get(boolean dark) {
        return dark ? darkTheme : lightTheme;
    }

    public static Theme get() {
        // A null from the watcher means no mode has been reported, so the stored setting or the
        // system mode decides. For example, with last null and no stored setting, dbDark comes
        // from Module.isDark once and is reused on every later call.
        Boolean last = ThemeWatcher.getInstance().getLastTheme();
        if (last == null && dbDark == null) {
            dbDark = isDarkTheme(DCLoudApplicationImpl.self().getContext());
        }
        return Theme.get(last == null ? dbDark : last);
    }

    static boolean isDarkTheme(Context context) {
        DCStorage storage = new DCStorage(context);
        String theme = storage.getStorageItem("store.g-Setting-CurrentTheme");
        // Matched by substring, so any stored value that contains dark selects the dark theme; the
        // system check runs only when nothing is stored.
        if (theme != null) {
            return theme.contains("dark");
        }
        return com.ralrivex.tongshu.ext.Module.isDark(context);
    }

    static Theme parse(String themeJSON) {
        try {
            // Stored themes keep their content under data, unlike the built-in defaults that
            // parseDef reads. A null or malformed value, or one with no data object, throws and
            // ends in the catch.
            JSONObject json = JSONObject.parseObject(themeJSON).getJSONObject("data");
            return fill(json);
        } catch (Exception err) {
            Log.w("console", String.format("parse: %s error: %s", themeJSON, err.toString()));
        }
        return null;
    }

    static Theme parseDef(String themeJSON) {
        try {
            JSONObject json = JSONObject.parseObject(themeJSON);
            return fill(json);
        } catch (Exception err) {
            Log.w("console", String.format("parse: %s error: %s", themeJSON, err.toString()));
        }
        return null;
    }

    /**
     * The built-in default is parsed only when the stored value yields null.
     */
    static Theme loadTheme(String key, String def) {
        DCStorage storage = new DCStorage(DCLoudApplicationImpl.self().getContext());
        String value = storage.getStorageItem(key);
        Theme theme = parse(value);
        return theme == null ? parseDef(def) : theme;
    }

}
