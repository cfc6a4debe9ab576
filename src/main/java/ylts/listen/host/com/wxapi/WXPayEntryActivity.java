/*
 * Receives WeChat payment results. On creation and on every new intent, the intent is passed to
 * the WeChat API, which reports back through onResp. onResp turns the result code into a
 * MessageEvent on the default EventBus and closes the activity.
 */
package ylts.listen.host.com.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.CustomToast;
import ylts.listen.host.com.common.MessageEvent;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	private TextView tvWxError;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		tvWxError = findViewById(R.id.tv_wx_error);
        // onResp writes to tvWxError, so the view is bound before the intent is handled.
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() matching the latest delivered intent rather than the one onCreate
		// received.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("aaa","支付回调 === "+resp.errCode);
		// Codes 0, -1 and -2 post events 3, 4 and 5 and finish; any other code posts nothing and
		// leaves the activity open.
		switch(resp.errCode) {
			// payment succeeded
			case 0:
                EventBus.getDefault().post(new MessageEvent(3));
                finish();
                break;
			// payment failed
			case -1:
                EventBus.getDefault().post(new MessageEvent(4));
				CustomToast.makeText(this,"支付失败").show();
        tvWxError.setText(resp.errStr);
				finish();
				break;
			// user cancelled
			case -2:
                EventBus.getDefault().post(new MessageEvent(5));
        finish();
				break;
			default:
				break;
		}
	}
}
