// Stand-in for the web runtime's callback type (a host program, not rebuilt here): the runtime
// hands one in for each page callback.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
