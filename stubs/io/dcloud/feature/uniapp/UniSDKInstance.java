// Stand-in for the web runtime's instance (a host program, not rebuilt here): where the runtime
// would pass a global event to the page, this writes its type and data to the log.
package io.dcloud.feature.uniapp;

import android.util.Log;

import java.util.Map;

public class UniSDKInstance {
    public void fireGlobalEventCallback(String type, Map<String, Object> data) {
        Log.i("UniSDKInstance", type + " " + data);
    }
}
