/*
 * Reads the four tab bar colors from a JSON object into a new TabBar, each parsed by
 * ColorUtils.parse.
 */
package io.dcloud.extend.theme;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.extend.utils.ColorUtils;

public class TabBar {
    public int background;
    public int color;
    public int selectedColor;
    public int borderColor;

    /**
     * Missing keys keep 0. The built-in themes pass named colors, black and white, for
     * borderColor, so ColorUtils.parse receives those as well as hex strings.
     */
    static TabBar fill(JSONObject json) {
        TabBar tabBar = new TabBar();
        if (json.containsKey("background")) {
            tabBar.background = ColorUtils.parse(json.getString("background"));
        }
        if (json.containsKey("color")) {
            tabBar.color = ColorUtils.parse(json.getString("color"));
        }
        if (json.containsKey("selectedColor")) {
            tabBar.selectedColor = ColorUtils.parse(json.getString("selectedColor"));
        }
        if (json.containsKey("borderColor")) {
            tabBar.borderColor = ColorUtils.parse(json.getString("borderColor"));
        }
        return tabBar;
    }
}
