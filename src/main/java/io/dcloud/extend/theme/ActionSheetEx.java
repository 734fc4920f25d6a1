/*
 * Extends the action sheet colors with six drawable resource ids for the cancel button, the title
 * and the other buttons, choosing a dark or a light set. The colors are read from the JSON first.
 * The id set is then picked by the dark flag alone, whatever the JSON holds.
 */
package io.dcloud.extend.theme;

import com.alibaba.fastjson.JSONObject;
import com.ralrivex.tongshu.R;

import io.dcloud.feature.ui.nativeui.NativeUIR;

public class ActionSheetEx extends ActionSheet {
    public int CANCEL_BT;
    public int OTHER_BT_TOP;
    public int TITLE;
    public int OTHER_BT_MIDDLE;
    public int OTHER_BT_BOTTOM;
    public int OTHER_BT_SINGLE;

    /**
     * Plain setter for all six ids. The argument order must match the call sites: cancel first,
     * then top, title, middle and bottom, and single last.
     */
    void fill(int CANCEL_BT, int OTHER_BT_TOP, int TITLE, int OTHER_BT_MIDDLE, int OTHER_BT_BOTTOM, int OTHER_BT_SINGLE) {
        this.CANCEL_BT = CANCEL_BT;
        this.OTHER_BT_TOP = OTHER_BT_TOP;
        this.TITLE = TITLE;
        this.OTHER_BT_MIDDLE = OTHER_BT_MIDDLE;
        this.OTHER_BT_BOTTOM = OTHER_BT_BOTTOM;
        this.OTHER_BT_SINGLE = OTHER_BT_SINGLE;
    }

    /**
     * Returns this, so Theme.fill can create and fill an instance in one expression.
     */
    ActionSheetEx fill(boolean dark, JSONObject json) {
        super.fill(this, json);
        if (dark) {
            fill(R.drawable.slt_as_ios7_cancel_bt_dark,
                    R.drawable.slt_as_ios7_other_bt_top_dark,
                    R.drawable.slt_as_ios7_other_bt_title_dark,
                    R.drawable.slt_as_ios7_other_bt_middle_dark,
                    R.drawable.slt_as_ios7_other_bt_bottom_dark,
                    R.drawable.slt_as_ios7_other_bt_single_dark);
        } else {
            fill(NativeUIR.SLT_AS_IOS7_CANCEL_BT, NativeUIR.SLT_AS_IOS7_OTHER_BT_TOP,
                    NativeUIR.SLT_AS_IOS7_TITLE, NativeUIR.SLT_AS_IOS7_OTHER_BT_MIDDLE,
                    NativeUIR.SLT_AS_IOS7_OTHER_BT_BOTTOM, NativeUIR.SLT_AS_IOS7_OTHER_BT_SINGLE);

        }
        return this;
    }
}
