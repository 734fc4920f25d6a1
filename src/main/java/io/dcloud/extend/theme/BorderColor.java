/*
 * Builds a BorderColor of five colors from a JSON object, parsing each present key with
 * ColorUtils.parse.
 */
package io.dcloud.extend.theme;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.extend.utils.ColorUtils;

public class BorderColor {
    public int base;
    public int input;
    public int loading;
    public int striking;
    public int main;

    /**
     * Creates a fresh object on each call. Keys missing from the JSON stay 0, and keys other than
     * the five read here are skipped. The json argument must not be null.
     */
    static BorderColor fill(JSONObject json) {
        BorderColor borderColor = new BorderColor();
        if (json.containsKey("base")) {
            borderColor.base = ColorUtils.parse(json.getString("base"));
        }
        if (json.containsKey("input")) {
            borderColor.input = ColorUtils.parse(json.getString("input"));
        }
        if (json.containsKey("loading")) {
            borderColor.loading = ColorUtils.parse(json.getString("loading"));
        }
        if (json.containsKey("striking")) {
            borderColor.striking = ColorUtils.parse(json.getString("striking"));
        }
        if (json.containsKey("main")) {
            borderColor.main = ColorUtils.parse(json.getString("main"));
        }
        return borderColor;
    }
}
