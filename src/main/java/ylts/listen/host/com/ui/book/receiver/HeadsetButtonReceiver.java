/*
 * Turns a headset hook-button press into a click on the listener held by UtilHeadSet, if one is
 * set.
 */
package ylts.listen.host.com.ui.book.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class HeadsetButtonReceiver extends BroadcastReceiver {

    public HeadsetButtonReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
//        接收到线控事件的通知
        if("android.intent.action.MEDIA_BUTTON".equals(intent.getAction()))
        {
            KeyEvent event=intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            int keyCode=event.getKeyCode();
        }

        // The key event is read from the extra whatever the intent's action is.
        KeyEvent mkeyEvent=(KeyEvent)intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
/**获取关键信息和动作信息**/
        int keyCode=mkeyEvent.getKeyCode();
        int keyAction=mkeyEvent.getAction();

        // Only the press (ACTION_DOWN) counts, so the release of the same press does not fire a
        // second click.
        if(keyCode==KeyEvent.KEYCODE_HEADSETHOOK&&keyAction==KeyEvent.ACTION_DOWN)
        {
            // With no listener registered, the press is dropped.
            if(UtilHeadSet.getInstance().getHeadSetListener()!=null){
                Log.d("aaa", "线控点击了");
                UtilHeadSet.getInstance().getHeadSetListener().onClick();
            }
        }

    }

}
