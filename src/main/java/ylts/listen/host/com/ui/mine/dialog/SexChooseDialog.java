/*
 * Shows two choices in a full-width dialog. It reports the picked one to an optional listener as
 * an int: 1 for the rl_man row and 2 for the rl_women row. The dialog then closes, and without a
 * listener it only dismisses.
 */
package ylts.listen.host.com.ui.mine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;

public class SexChooseDialog extends Dialog implements View.OnClickListener{

    private RelativeLayout rlMan, rlWomen;
    private SexChooseCallBackListener mListener;

    public SexChooseDialog(BaseActivity activity){
        super(activity, R.style.CustomDialog);
    }

    public void setListener(SexChooseCallBackListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex_choose);
        // Makes the dialog span the full screen width while its height follows the layout's
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView(){
        rlMan = findViewById(R.id.rl_man);
        rlWomen = findViewById(R.id.rl_women);
        rlMan.setOnClickListener(this);
        rlWomen.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_man:
                // The listener may never have been set, so each branch checks it; dismiss runs
                // either way.
                if (mListener != null) {
                    mListener.callback(1);
                }
                dismiss();
                break;
            case R.id.rl_women:
                if (mListener != null) {
                    mListener.callback(2);
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives 1 or 2 as sent from onClick; no other value is passed from this dialog.
     */
    public interface SexChooseCallBackListener{
        void callback(int type);
    }

}
