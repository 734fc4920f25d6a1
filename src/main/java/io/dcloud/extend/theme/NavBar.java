/*
 * Reads the navigation bar background and text colors from a JSON object into a new NavBar; an
 * absent key leaves its field at 0.
 */
package io.dcloud.extend.theme;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.extend.utils.ColorUtils;

public class NavBar {
    public int background;
    public int color;

    static NavBar fill(JSONObject json) {
    NavBar navBar = new NavBar();
        if (json.containsKey("background")) {
            navBar.background = ColorUtils.parse(json.getString("background"));
        }
        if (json.containsKey("color")) {
            navBar.color = ColorUtils.parse(json.getString("color"));
        }
        return navBar;
    }
}
