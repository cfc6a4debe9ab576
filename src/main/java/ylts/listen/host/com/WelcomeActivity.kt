/*
 * Runs the launch screen. On first use it shows a privacy dialog, then a permissions dialog and a
 * storage permission request. On later launches it either goes straight to MainActivity or, from
 * the fourth launch on, loads a splash ad and shows it in the container. Ad callbacks, permission
 * results and a return from background all end in goToMainActivity, whose isJump flag lets only
 * the first caller navigate and finish. Lifecycle flags decide whether coming back to the
 * foreground should skip ahead to the main screen.
 */
package ylts.listen.host.com

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo
import com.bytedance.msdk.adapter.util.UIUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.umeng.commonsdk.UMConfigure
import pub.devrel.easypermissions.EasyPermissions
import ylts.listen.host.com.base.util.UtilIntent
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.common.dialog.PermissionsDialog
import ylts.listen.host.com.ui.home.PrivacyDialog

class WelcomeActivity : FragmentActivity(), EasyPermissions.PermissionCallbacks {

    private lateinit var mSplashContainer: FrameLayout
    private var mHasLoaded: Boolean = false

    /**
     * Set in onStop when the screen leaves the foreground outside the privacy flow; onResume then
     * jumps to the main screen.
     */
    private var mForceGoMain: Boolean = false
    private var isJump: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        initView()
    }

    private fun initView() {
        mSplashContainer = findViewById(R.id.splash_container)
        // Created before the branch, so the ad object exists both for loadGMSplashAd and for
        // destroy in onDestroy.
        mTTSplashAd = GMSplashAd(this, "YOUR_SPLASH_AD_UNIT_ID")
        if (!UtilSPutil.getInstance(this).getBoolean("privacy_tip_show", false)) {
            showPrivacyDialog()
        } else {
            val welcome = UtilSPutil.getInstance(this).getInt("welcome", 0)
            // The first three launches after privacy is accepted go straight to the main screen:
            // stored 0 becomes 1, 1 becomes 2, and 2 becomes 3. Once it reads 3 the counter is no
            // longer incremented, and every later launch loads the ad.
            if (welcome > 2) {
                //加载广告
                loadGMSplashAd()
            } else {
                UtilSPutil.getInstance(this).setInt("welcome", welcome + 1)
                //跳转到主页
                goToMainActivity()
            }
        }
    }

    private var mTTSplashAd: GMSplashAd? = null

    private fun loadGMSplashAd() {
        mTTSplashAd?.setAdSplashListener(object : GMSplashAdListener {
            /**
             * 开屏广告点击回调
             */
            override fun onAdClicked() {
                Log.d("aaa", "聚合广告点击")
                // Clicking the ad also leaves the splash; if dismiss fires afterwards, isJump
                // stops a second navigation.
                goToMainActivity()
            }


            /**
             * 开屏广告展示回调
             */
            override fun onAdShow() {
                Log.d("aaa", "聚合广告显示")
            }

            /**
             * 开屏广告展示失败回调
             */
            override fun onAdShowFail(p0: AdError) {
                Log.d("aaa", "聚合广告显示失败=====$p0")
                goToMainActivity()
            }

            /**
             * 开屏广告跳过
             */
            override fun onAdSkip() {
                Log.d("aaa", "聚合广告跳过")
                goToMainActivity()
            }

            /**
             * 开屏广告消失回调
             */
            override fun onAdDismiss() {
                Log.d("aaa", "聚合广告消失")
                goToMainActivity()
            }
        })
        //创建开屏广告请求参数AdSlot
        val adSlotSplash: GMAdSlotSplash? = GMAdSlotSplash.Builder()
            .setImageAdSize(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this))
            .setSplashPreLoad(true)
            .setMuted(false)
            //单位ms,开屏广告请求超时时间
            .setTimeOut(AD_TIME_OUT)
            .setSplashButtonType(1) //设置下载类广告点击区域
            .setDownloadType(1) //1：应用下载类型广告，2：落地页类型广告
            .build()
        val networkRequestInfo: GMNetworkRequestInfo = GdtNetworkRequestInfo("YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_SLOT_ID")
        // Load failure and timeout both go to the main screen; only success shows the ad, and the
        // ad's own listener callbacks then end the splash.
        mTTSplashAd?.loadAd(adSlotSplash, networkRequestInfo, object : GMSplashAdLoadCallback {
            override fun onSplashAdLoadFail(p0: AdError) {
                Log.d("aaa", "聚合广告加载失败=====$p0")
                //跳转到主页
                goToMainActivity()
            }

            override fun onSplashAdLoadSuccess() {
                if (mTTSplashAd != null) {
                    mTTSplashAd!!.showAd(mSplashContainer)
                }
            }

            override fun onAdLoadTimeout() {
                Log.d("aaa", "聚合广告超时")
                goToMainActivity()
            }

        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which reports back through onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Log.d("aaa", "onPermissionsGranted")
        //进入主界面
        goToMainActivity()
    }

    /**
     * Denial does not block startup: the app continues to the main screen either way.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Log.d("aaa", "onPermissionsDenied")
        //进入主界面
        goToMainActivity()
    }

    fun goToMainActivity() {
        // Several callbacks can fire in one launch, for example an ad click followed by dismiss,
        // so this flag makes navigation and finish happen once.
        if (!isJump) {
            isJump = true
            Log.d("aaa", "跳转过去了")
            UtilIntent.intentDIYLeftToRight(this@WelcomeActivity, MainActivity::class.java)
            finish()
        }
    }

    companion object {
        /**
         * 开屏广告加载超时时间,单位ms
         */
        private const val AD_TIME_OUT = 3000
        private const val MSG_GO_MAIN = 1
    }

    private var isShowPrivacy: Boolean = false
    private var isClickPrivacy: Boolean = false

    override fun onResume() {
        Log.d("aaa", "onResume=======$isClickPrivacy")
        // Returning from the privacy link resets the click flag, so it only covers that one trip
        // away.
        if (isClickPrivacy) {
            isClickPrivacy = false
        }
        // Set by onStop; because goToMainActivity is guarded, repeated resumes navigate at most
        // once.
        if (mForceGoMain) goToMainActivity()
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        Log.d("aaa", "onStop=======$isClickPrivacy")
        //未点击隐私协议且未显示隐私弹窗时，回到前台后直接跳转主页
        if (!isClickPrivacy && !isShowPrivacy) {
            // isShowPrivacy is never cleared, so once the privacy dialog has been shown in this
            // instance, a stop never sets this flag.
            mForceGoMain = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the splash ad object created in initView.
        mTTSplashAd?.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes these key events, so they don't reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showPrivacyDialog() {
        // Marks the privacy flow as started, so onStop will not set the force-jump flag.
        isShowPrivacy = true
        val privacyDialog = PrivacyDialog()
        privacyDialog.listener = object : PrivacyDialog.PrivacyCallBackListener {
            override fun agree() {
                // Stores consent under "agree" before initializing analytics and moving on to the
                // permission dialog.
                UtilSPutil.getInstance(this@WelcomeActivity).setBoolean("agree", true)
                //初始化友盟统计SDK
                UMConfigure.init(this@WelcomeActivity, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET")
                //获取权限
                val permissionsDialog = PermissionsDialog()
                permissionsDialog.setListener(object : PermissionsDialog.PermissionCallBackListener {
                    override fun agree() {
                        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        // If storage access is already granted, the request is skipped; otherwise
                        // the answer comes back through onRequestPermissionsResult with request
                        // code 100.
                        if (EasyPermissions.hasPermissions(this@WelcomeActivity, *perms)) {
                            //已经有这个权限，则直接进入
                            goToMainActivity()
                        } else {
                            // Do not have permissions, request them now
                            EasyPermissions.requestPermissions(this@WelcomeActivity, "为了APP的正常使用需要开启存储权限", 100, *perms)
                        }
                    }

                    override fun refuse() {
                        goToMainActivity()
                    }
                })
                permissionsDialog.setStyle(0, R.style.CustomDialog)
                permissionsDialog.show(this@WelcomeActivity.supportFragmentManager, "PermissionsDialog")
            }

            override fun refuse() {
                // Refusing privacy closes the launch screen without ever opening the main screen.
                finish()
            }

            override fun click() {
                // Tapping the privacy link marks a deliberate trip away, so the following onStop
                // does not force the jump.
                isClickPrivacy = true
            }
        }
        privacyDialog.setStyle(0, R.style.CustomDialog)
        privacyDialog.show(supportFragmentManager, "PrivacyDialog")
    }

}
