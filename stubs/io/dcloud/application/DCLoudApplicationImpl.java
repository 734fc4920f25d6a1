// Stand-in for the web runtime's application (a host program, not rebuilt here): it hands out the
// app's context.
package io.dcloud.application;

import android.app.Application;
import android.content.Context;

public class DCLoudApplicationImpl extends Application {
    private static DCLoudApplicationImpl self;

    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
    }

    public static DCLoudApplicationImpl self() {
        return self;
    }

    public Context getContext() {
        return this;
    }
}
