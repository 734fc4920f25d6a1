// Stand-in for the web runtime's tab bar view (a host program, not rebuilt here).
package com.dcloud.android.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class TabView extends FrameLayout {
    public TabView(Context context) {
        super(context);
    }
}
