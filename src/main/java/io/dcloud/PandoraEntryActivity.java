/*
 * Main web-app activity that ties the extension module to the activity lifecycle. onCreate
 * registers the activity with Module, paints the window with the theme background, and reapplies
 * theme colors to the view tree after each global layout and on each ThemeWatcher change;
 * onDestroy removes the registration and the listener. Notification taps arrive as intent extras
 * and become a page event, either on a new intent or when the page reports its launch. File
 * choosing opens the system chooser and passes the resulting path to the callback of the latest
 * request.
 */
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.ralrivex.tongshu.ext.Module;
import com.ralrivex.tongshu.ext.Notification;
import com.ralrivex.tongshu.ext.OnChooseFileResult;
import com.ralrivex.tongshu.ext.ThemeWatcher;

import io.dcloud.extend.theme.Theme;
import io.dcloud.extend.utils.Provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;

public class PandoraEntryActivity extends WebAppActivity{
    /**
     * Unregister action returned by ThemeWatcher.add; null while no listener is attached.
     */
    Runnable themeWatcher;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Module.setMainActivity(this);
        int color = Theme.get().background.primary;
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
        var root = ((android.widget.FrameLayout)findViewById(android.R.id.content)).getChildAt(0);
        // Reapplying on every layout pass recolors views the page adds later, using the current
        // theme.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> applyTheme(root, Theme.get()));
        // Drops any earlier listener so each activity keeps at most one attached.
        stopThemeWatch();
        // Uses the theme matching the reported value rather than the system setting.
        themeWatcher = ThemeWatcher.getInstance().add(dark -> applyTheme(root, Theme.get(dark)));
        Notification.init(this);
    }

    @Override
    public void onNewIntentImpl(Intent intent) {
        // A notification tap on an already running activity is turned into a page event here.
        parseAction(intent);
        super.onNewIntentImpl(intent);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so Module stops forwarding to a dying activity.
        Module.removeMainActivity(this);
        stopThemeWatch();
        super.onDestroy();
    }

    void stopThemeWatch() {
        if (themeWatcher != null) {
            themeWatcher.run();
            themeWatcher = null;
        }
    }


    private void parseAction(Intent intent) {
        var action = intent.getStringExtra("action");
        var data = intent.getBundleExtra("data");
        // 点击通知进入的
        if (Objects.equals(action, Notification.TYPE) && data != null) {
                Map<String, Object> evt = new HashMap<>();
                evt.put("id", data.getString("id"));
                evt.put("type", data.getString("type"));
                evt.put("extra", data.getString("extra"));
                Module.fireEvent(action, evt);
        }
    }

    public void onLaunch() {
        // Re-reads the intent that started the activity, covering taps that launched the app
        // before the page could listen.
        parseAction(getIntent());
    }

    static void applyTheme(View root, Theme theme) {
        // Alpha is masked off so comparisons use RGB only; for example 0xFF202020 becomes
        // 0x202020.
        var primary = theme.background.primary & 0xffffff;
        int light = Theme.get(false).background.primary & 0xffffff;
        int dark = Theme.get(true).background.primary & 0xffffff;
        var supportDark = WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK);
        int forceOption = theme.dark ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF;
        for (var v : traverseViewGroup(root)) {
            if (v instanceof WebView) {
                // Transparent WebViews let the themed window background show through.
                v.setBackgroundColor(Color.TRANSPARENT);
                if (supportDark) {
                    var webView = (WebView) v;
                    var url = webView.getUrl();
                    // Force-dark is set only for pages loaded over http or https; other URLs are
                    // left as they are.
                    if (url != null && url.startsWith("http")) {
                        WebSettingsCompat.setForceDark(webView.getSettings(), forceOption);
                    }
                }
            } else {
                var bg = v.getBackground();
                if (!(bg instanceof ColorDrawable)) {
                    continue;
                }
                var cd = (ColorDrawable) bg;
                var color = cd.getColor() & 0xffffff;
                var alpha = cd.getAlpha();
                // 仅处理页面客户端自己设置的同一 主题的背景,故此排除内置css的默认主题色
                if (color != primary && alpha != 0 && (color == light || color == dark || color == 0xffffff || color == 0)) {
                    // The view's original alpha is kept in the top byte.
                    v.setBackgroundColor((alpha << 24) | primary);
                }
            }
        }
    }

    /**
     * Breadth-first walk that returns the root and all descendants; a TabView is included but its
     * children are not visited.
     */
    static ArrayList<View> traverseViewGroup(View root) {
        ArrayList<View> views = new ArrayList<>();
        views.add(root);
        if (!(root instanceof ViewGroup)) {
            return views;
        }
        var queue = new LinkedList<ViewGroup>();
        queue.add((ViewGroup) root);
        while (!queue.isEmpty()) {
            var viewGroup = queue.removeFirst();
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                var childView = viewGroup.getChildAt(index);
                views.add(childView);
                if (childView instanceof ViewGroup && !(childView instanceof com.dcloud.android.widget.TabView)) {
                    queue.addLast((ViewGroup) childView);
                }
            }
        }
        return views;
    }

    public static final int CHOOSE_FILE_CODE = 100;
    /**
     * Only one pending callback is kept, so a new request replaces the earlier one.
     */
    private OnChooseFileResult onChooseFile;
    public void startChooseFile(String type, OnChooseFileResult callback) {
        onChooseFile = callback;
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        // 打开文件选择器
        try {
            startActivityForResult(
                    Intent.createChooser(chooseFile, "选择文件"),
                    CHOOSE_FILE_CODE
            );
        } catch (Exception e) {
            // If the chooser cannot start, the failure is reported at once with a null path.
            callback.onChooseFileResult(e, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this request code reaches the callback; a cancelled choice
        // produces no callback.
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_FILE_CODE) {
            // Provider turns the returned content URI into the path handed to the page.
            var path = Provider.getPath(this, data.getData());
            if (onChooseFile != null) {
                onChooseFile.onChooseFileResult(null, path);
            }
        }
        // Always calls the base class so results for other request codes are still handled.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
