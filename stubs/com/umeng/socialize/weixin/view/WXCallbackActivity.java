// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng share WeChat module, not served): a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
