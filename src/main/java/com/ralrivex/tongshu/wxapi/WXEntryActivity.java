/*
 * Activity that inherits all its behavior from AbsWXCallbackActivity.
 */
package com.ralrivex.tongshu.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
