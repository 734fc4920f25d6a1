// Stand-in for androidx.webkit's WebViewFeature, which the registries here do not serve: only
// FORCE_DARK is known, supported where the platform's WebSettings has it (API 29 on).
package androidx.webkit;

import android.os.Build;

public class WebViewFeature {
    public static final String FORCE_DARK = "FORCE_DARK";

    public static boolean isFeatureSupported(String feature) {
        return FORCE_DARK.equals(feature) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
