/*
 * Process-wide registry of listeners for the dark or light theme the page reports. onThemeChange
 * records the latest value and calls each listener in registration order; add returns a Runnable
 * that unregisters that listener. The copy-on-write list lets listeners be added or removed during
 * a notification without breaking the loop.
 */
package com.ralrivex.tongshu.ext;

import java.util.concurrent.CopyOnWriteArrayList;

public class ThemeWatcher {
    private final static ThemeWatcher instance;

    CopyOnWriteArrayList<OnChange> callbacks;
    private Boolean dark;

    private ThemeWatcher() {
        callbacks = new CopyOnWriteArrayList<>();
        dark = null;
    }

    static {
        instance = new ThemeWatcher();
    }

    public static ThemeWatcher getInstance() {
        return instance;
    }

    public Runnable add(OnChange callback) {
        callbacks.add(callback);
        return () -> remove(callback);
    }

    public void remove(OnChange callback) {
        callbacks.remove(callback);
    }

    void onThemeChange(boolean dark) {
        this.dark = dark;
        for (var cb :
                callbacks) {
            cb.onThemeChange(dark);
        }
    }

    public Boolean getLastTheme() {
        // Null until the page has reported a theme at least once.
        return dark;
    }

    public interface OnChange {
        void onThemeChange(boolean dark);
    }
}
