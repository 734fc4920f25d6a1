/*
 * Builds a Background of seven colors from a JSON object, setting only the keys that are present
 * and ignoring any others.
 */
package io.dcloud.extend.theme;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.extend.utils.ColorUtils;

public class Background {
    public int base;
    public int darker;
    public int hover;
    public int ibg;
    public int add;
    public int primary;
    public int scroll;

    /**
     * Always returns a new instance, so a missing key yields 0 for that color rather than a value
     * from an earlier theme. For example, a JSON holding only base leaves primary, darker and the
     * other four at 0. The json argument must not be null.
     */
    static Background fill(JSONObject json) {
        Background background = new Background();
        if (json.containsKey("base")) {
            background.base = ColorUtils.parse(json.getString("base"));
        }
        if (json.containsKey("primary")) {
            background.primary = ColorUtils.parse(json.getString("primary"));
        }
        if (json.containsKey("darker")) {
            background.darker = ColorUtils.parse(json.getString("darker"));
        }
        if (json.containsKey("hover")) {
            background.hover = ColorUtils.parse(json.getString("hover"));
        }
        if (json.containsKey("ibg")) {
            background.ibg = ColorUtils.parse(json.getString("ibg"));
        }
        if (json.containsKey("add")) {
            background.add = ColorUtils.parse(json.getString("add"));
        }
        if (json.containsKey("scroll")) {
            background.scroll = ColorUtils.parse(json.getString("scroll"));
        }
        return background;
    }
}
