/*
 * Shows the installed package's versionName behind a fixed label on the about screen, with a fixed
 * title and the action bar shown.
 */
package ylts.listen.host.com.ui.mine

import android.os.Bundle
import android.widget.TextView
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity

/**
 * 关于我们：应用名和版本号
 */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        // Flag 0 requests no extra package details, since only versionName is read; findViewById
        // below relies on activity_about having been set in onCreate.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.tv_version).text = "版本 $versionName"
    }

    override fun initData() {
    }

    override fun setTitle(): String {
        return "关于我们"
    }

    override fun showActionBar(): Boolean {
        return true
    }
}
