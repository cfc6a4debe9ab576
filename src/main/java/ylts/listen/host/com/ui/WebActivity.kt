/*
 * Shows one web page in a WebView under an action bar titled from the intent. getIntentData stores
 * the url and title extras, initView binds the WebView, and initData loads the stored url.
 */
package ylts.listen.host.com.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity

/**
 * 网页：extras url（地址）、title（标题栏文字），从任何Activity打开，不关闭打开它的页面
 */
class WebActivity : BaseActivity() {
    private lateinit var webView: WebView
    private var url: String? = null
    private var webTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
    }

    /**
     * Returns null when the launching intent had no title extra.
     */
    override fun setTitle(): String? {
        return webTitle
    }

    override fun showActionBar(): Boolean {
        return true
    }

    override fun initView() {
        webView = findViewById(R.id.web_view)
        // 页面内的链接留在本页打开
        webView.webViewClient = WebViewClient()
    }

    override fun initData() {
        // Nothing loads when the url extra is missing, which leaves a blank page. The url must be
        // read before this runs.
        url?.let { webView.loadUrl(it) }
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
        url = intent.getStringExtra("url")
        webTitle = intent.getStringExtra("title")
    }
}
