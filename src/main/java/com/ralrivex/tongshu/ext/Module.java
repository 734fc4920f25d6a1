/*
 * Bridges JavaScript calls from the uni-app page to native features: dark-mode queries and theme
 * reports, file choosing, class-presence checks, notifications, screen state and launch events.
 * The most recently constructed module is kept statically so native code can push global events
 * back to the page through fireEvent. The registered main activity is also kept statically; its
 * lifecycle sets and clears it, and file choosing and launch handling are forwarded to it. When no
 * activity is registered, chooseFile reports an error through the callback and onEvent does
 * nothing.
 */
package com.ralrivex.tongshu.ext;

import android.content.Context;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.application.DCLoudApplicationImpl;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.Map;
import java.util.Objects;

public class Module extends UniModule {
    /**
     * Last constructed module; fireEvent sends through it, so events go to the newest page
     * instance.
     */
    static private Module instance;
    static private PandoraEntryActivity mainActivity;
    public Module() {
        instance = this;
    }

    public static void fireEvent(String type, Map<String, Object> data) {
        Module instance = Module.instance;
        // Events raised before any module exists are dropped silently.
        if (instance == null) return;
        instance.mUniSDKInstance.fireGlobalEventCallback(type, data);
    }

    @UniJSMethod(uiThread = false)
    public boolean isDarkMode() {
        // Reads the system night-mode setting, not the value last reported through onThemeChange.
        return isDark(DCLoudApplicationImpl.self().getContext());
    }

    @UniJSMethod(uiThread = true)
    public void onThemeChange(JSONObject event) {
        // The page reports its theme under the key "dark"; every ThemeWatcher listener is
        // notified.
        ThemeWatcher.getInstance().onThemeChange(event.getBoolean("dark"));

    }

    @UniJSMethod(uiThread = true)
    public void chooseFile(JSONObject args, UniJSCallback callback) {
        // The JS callback receives either {err: message} or {file: path}; with a null callback the
        // result is discarded.
        OnChooseFileResult fileResult = (err, file) -> {
            Log.w("console", err);
            if (callback != null) {
                JSONObject res = new JSONObject();
                if (err != null) {
                    res.put("err", err.toString());
                } else {
                    res.put("file", file);
                }
                callback.invoke(res);
            }
        };

        if (mainActivity == null) {
            fileResult.onChooseFileResult(new Exception("no provider"), null);
        } else {
            var type = args.getString("type");
            if (type == null) {
                // Without a "type" argument the chooser accepts any MIME type.
                type = "*/*";
            }
            mainActivity.startChooseFile(type, fileResult);
        }
    }

    @UniJSMethod(uiThread = false)
    public boolean hasIntegrated(JSONObject args) {
        var name = args.getString("name");
        try {
            // Returns true only if a class with this fully qualified name can be loaded, letting
            // the page probe for optional native integrations.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException ignore) {
            return false;
        }
    }

    /**
     * 创建并显示通知
     *
     * @param config Json 配置
     */
    @UniJSMethod(uiThread = true)
    public void notify(JSONObject config) {
        // Copies page fields into Options; a missing channel falls back to the "message" channel.
        var options = new Notification.Options();
        options.channel = config.getString("channel");
        if (options.channel == null) {
            options.channel = Notification.MESSAGE_CHANNEL_ID;
        }
        options.id = config.getInteger("id");
        options.type = config.getString("type");
        options.title = config.getString("title");
        options.desc = config.getString("desc");
        options.num = config.getInteger("num");
        options.extra = config.getString("extra");
        var context = DCLoudApplicationImpl.self().getContext();
        Notification.notify(context, options);
    }

    public static boolean isDark(Context context) {
        // Masks uiMode to the night bits, so other mode bits such as the device type do not affect
        // the result.
        return ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES);
    }

    // 监听 html 侧的事件
    @UniJSMethod(uiThread = true)
    public void onEvent(JSONObject event) {
        var name = event.getString("event");
        // Only "onLaunch" is handled: it replays the launching intent so a notification tap that
        // started the app reaches the page once the page is ready.
        if (Objects.equals(name, "onLaunch")) {
            var activity = mainActivity;
            if (activity != null) {
                activity.onLaunch();
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public boolean isInteractive(JSONObject data) {
        PowerManager powerManager = (PowerManager) DCLoudApplicationImpl.self().getContext().getSystemService(Context.POWER_SERVICE);
        // True while the device is in an interactive state, such as with the screen on.
        return powerManager.isInteractive();
    }

    public static void setMainActivity(PandoraEntryActivity activity) {
        mainActivity = activity;
    }

    public static void removeMainActivity(PandoraEntryActivity activity) {
        // Clears only when the same activity unregisters, so a newer activity registered before
        // the old one is destroyed stays registered.
        if (mainActivity == activity) {
            mainActivity = null;
        }
    }
}
