// Stand-in for the web runtime's light action sheet drawables (a host program, not rebuilt here):
// framework drawables that show and have a pressed state.
package io.dcloud.feature.ui.nativeui;

public class NativeUIR {
    public static final int SLT_AS_IOS7_CANCEL_BT = android.R.drawable.btn_default;
    public static final int SLT_AS_IOS7_OTHER_BT_TOP = android.R.drawable.btn_default_small;
    public static final int SLT_AS_IOS7_TITLE = android.R.drawable.btn_default_small;
    public static final int SLT_AS_IOS7_OTHER_BT_MIDDLE = android.R.drawable.btn_default_small;
    public static final int SLT_AS_IOS7_OTHER_BT_BOTTOM = android.R.drawable.btn_default_small;
    public static final int SLT_AS_IOS7_OTHER_BT_SINGLE = android.R.drawable.btn_default_small;
}
