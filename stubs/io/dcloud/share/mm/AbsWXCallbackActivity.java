// Stand-in for the web runtime's WeChat callback activity (a host program, not rebuilt here).
package io.dcloud.share.mm;

import android.app.Activity;

public class AbsWXCallbackActivity extends Activity {
}
