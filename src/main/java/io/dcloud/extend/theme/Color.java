/*
 * Builds the text and accent Color set of twelve entries from a JSON object, with one
 * ColorUtils.parse call for each key that is present.
 */
package io.dcloud.extend.theme;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.extend.utils.ColorUtils;

public class Color {
    public int base;
    public int light;
    public int lighter;
    public int lightest;
    public int title;
    public int subTitle;
    public int read;
    public int body;
    public int error;
    public int warn;
    public int main;
    public int nav;

    /**
     * Only the twelve listed keys are read. For example, the gold entry in the built-in theme
     * strings in Theme reaches no field and is dropped here. Each call returns a new object, so an
     * absent key leaves its field at 0 instead of carrying over another theme's value. The json
     * argument must not be null, since containsKey is called on it at once.
     */
    static Color fill(JSONObject json) {
        Color color = new Color();
        if (json.containsKey("base")) {
            color.base = ColorUtils.parse(json.getString("base"));
        }
        if (json.containsKey("light")) {
            color.light = ColorUtils.parse(json.getString("light"));
        }
        if (json.containsKey("lighter")) {
            color.lighter = ColorUtils.parse(json.getString("lighter"));
        }
        if (json.containsKey("lightest")) {
            color.lightest = ColorUtils.parse(json.getString("lightest"));
        }
        if (json.containsKey("title")) {
            color.title = ColorUtils.parse(json.getString("title"));
        }
        if (json.containsKey("subTitle")) {
            color.subTitle = ColorUtils.parse(json.getString("subTitle"));
        }
        if (json.containsKey("read")) {
            color.read = ColorUtils.parse(json.getString("read"));
        }
        if (json.containsKey("body")) {
            color.body = ColorUtils.parse(json.getString("body"));
        }
        if (json.containsKey("error")) {
            color.error = ColorUtils.parse(json.getString("error"));
        }
        if (json.containsKey("warn")) {
            color.warn = ColorUtils.parse(json.getString("warn"));
        }
        if (json.containsKey("main")) {
            color.main = ColorUtils.parse(json.getString("main"));
        }
        if (json.containsKey("nav")) {
            color.nav = ColorUtils.parse(json.getString("nav"));
        }
        return color;
    }
}
