/*
 * Shows a host's description text, or an empty-state label in its place when there is none.
 */
package ylts.listen.host.com.ui.book.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;

public class HostDescView extends LinearLayout {

    private View mView;
    private TextView tvDesc;
    private TextView tvEmpty;

    public HostDescView(BaseActivity activity) {
        super(activity);
        mView = LayoutInflater.from(activity).inflate(R.layout.view_host_desc, this);
        initView();
    }

    protected void initView() {
        tvDesc = mView.findViewById(R.id.tv_desc);
        tvEmpty = mView.findViewById(R.id.tv_empty);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one hides the description and
     * shows tvEmpty; a non-empty desc only sets the text and leaves both visibilities as the
     * layout defines them.
     */
    public void initData(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        } else {
            tvDesc.setVisibility(GONE);
            tvEmpty.setVisibility(VISIBLE);
        }

    }
}
