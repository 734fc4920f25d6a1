/*
 * Reads the four action sheet colors from a JSON object into an ActionSheet, parsing each string
 * with ColorUtils.parse.
 */
package io.dcloud.extend.theme;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.extend.utils.ColorUtils;

public class ActionSheet {
    public int background;
    public int color;
    public int borderColor;
    public int activeColor;

    /**
     * Writes into the given target rather than this and returns it, so a subclass can pass itself.
     * An absent key leaves that field untouched, which is 0 on a fresh object.
     */
    ActionSheet fill(ActionSheet actionSheet, JSONObject json) {
        if (json.containsKey("background")) {
            actionSheet.background = ColorUtils.parse(json.getString("background"));
        }
        if (json.containsKey("color")) {
            actionSheet.color = ColorUtils.parse(json.getString("color"));
        }
        if (json.containsKey("borderColor")) {
            actionSheet.borderColor = ColorUtils.parse(json.getString("borderColor"));
        }
        if (json.containsKey("activeColor")) {
            actionSheet.activeColor = ColorUtils.parse(json.getString("activeColor"));
        }
        return actionSheet;
    }
}
