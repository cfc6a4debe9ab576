/*
 * Shows a description, or an empty-state view in its place when there is no text. The text comes
 * from the "desc" argument on first creation or from saved state after recreation, and it is saved
 * back under the same key so it survives recreation.
 */
package ylts.listen.host.com.ui.book.fragment

import ylts.listen.host.com.base.base.BaseFragment
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import dagger.hilt.android.AndroidEntryPoint

import ylts.listen.host.com.R

@AndroidEntryPoint
class HostDescFragment : Hilt_HostDescFragment() {

    private lateinit var tvDesc: TextView
    private lateinit var tvEmpty: TextView
    private var desc: String?=null

    override fun showActionBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.view_host_desc
    }

    override fun setActionBar(): Int {
        return 0
    }

    override fun initView() {
        tvDesc = findViewById(R.id.tv_desc)
        tvEmpty = findViewById(R.id.tv_empty)
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either case hides the description and
     * shows the empty view.
     */
    override fun initData() {
        if (!TextUtils.isEmpty(desc)){
            tvDesc.text = desc
        }else{
            tvDesc.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
        }
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
        desc = if (savedInstanceState!=null){
            savedInstanceState.getString("desc")
        }else{
            arguments?.getString("desc")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("desc", desc)
    }
}
