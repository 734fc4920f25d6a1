// Stand-in for the web runtime's bridge module base (a host program, not rebuilt here): whoever
// creates a module hands it the runtime instance.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
