// Stand-in for androidx.webkit's WebSettingsCompat, which the registries here do not serve:
// force dark handed on to the platform's WebSettings.
package androidx.webkit;

import android.webkit.WebSettings;

public class WebSettingsCompat {
    public static final int FORCE_DARK_OFF = WebSettings.FORCE_DARK_OFF;
    public static final int FORCE_DARK_ON = WebSettings.FORCE_DARK_ON;

    public static void setForceDark(WebSettings settings, int forceDark) {
        settings.setForceDark(forceDark);
    }
}
