/*
 * Performs app-wide startup in onCreate. Only in the main process, where the process name equals
 * the package name, it stores the instance for getInstance and pre-initializes analytics. Full
 * analytics, crash reporting, ad and push setup run only when the saved "agree" or
 * "privacy_tip_show" flag is true. It then sets the page-collection mode and the share-platform
 * settings. Every process fills AppData's file, download and cache paths from app-specific
 * external directories and reads the saved speed type. On Android P and later, non-main processes
 * give WebView a data-directory suffix equal to their process name.
 */
package ylts.listen.host.com.base

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import android.webkit.WebView
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.socialize.PlatformConfig
import dagger.hilt.android.HiltAndroidApp
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.common.PushHelper
import ylts.listen.host.com.common.ad.GMAdManagerHolder

@HiltAndroidApp
class BaseApplication : Hilt_BaseApplication() {
    companion object {
        private var application: BaseApplication? = null

        /**
         * Returns the instance that onCreate stored in the main process. Before that, or in any
         * other process, it constructs a new BaseApplication and stores it instead.
         */
        fun getInstance(): BaseApplication {
            if (application == null) {
                application = BaseApplication()
            }
            return application!!
        }
    }

    override fun onCreate() {
        super.onCreate()
        val context: Context = this
        val processName = getProcessName(context)
        val packageName = packageName

        if (packageName == processName) {
            Log.d("aaa", "Application====初始化")
            application = this
            //预初始化
            UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", null);
            val agree = UtilSPutil.getInstance(context).getBoolean("agree", false);
            val privacyTipShow = UtilSPutil.getInstance(context).getBoolean("privacy_tip_show", false);
            // If either saved flag is true, the full SDK startup runs. If both are false, only
            // preInit has run at this point.
            if(agree||privacyTipShow){
                UMConfigure.init(this,"YOUR_UMENG_APPKEY" , null, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
                //初始化Bugly
                CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true)
                GMAdManagerHolder.init(this)
                // 友盟消息推送
                if (UMUtils.isMainProgress(context)) {
                    // When UMUtils reports the main process, push setup runs on a separate thread.
                    // Otherwise it runs inline on the calling thread.
                    Thread { PushHelper.init(this@BaseApplication) }.start()
                } else {
                    PushHelper.init(this)
                }
            }

            // 页面统计，区分自动，手动
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
            //微信 appid appsecret
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
            PlatformConfig.setWXFileProvider("ylts.listen.host.com.fileprovider")
            /* 友盟分享 */
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
            PlatformConfig.setQQFileProvider("ylts.listen.host.com.fileprovider")
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppData.FILE_PATH = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath.toString()
            AppData.DOWNLOAD_PATH = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath.toString()
            AppData.CACHE_PATH = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath.toString()
        }else{
            AppData.FILE_PATH = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath.toString()
            AppData.DOWNLOAD_PATH = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath.toString()
            AppData.CACHE_PATH = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath.toString()
        }

        // Defaults to 1 when no speedType has been saved yet.
        AppData.speedType = UtilSPutil.getInstance(context).getInt("speedType", 1);

        //网页适配9.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Since Android P, each process that uses WebView needs its own data directory, so
            // only non-main processes add a suffix and the main process keeps the default.
            if (packageName != processName) {//判断不等于默认进程名称
                if (processName != null)
                    WebView.setDataDirectorySuffix(processName);
            }
        }

    }


    //获取进程号对应的进程名
    private fun getProcessName(context: Context?): String? {
        if (context == null) {
            return null
        }
        val am = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Matches each running process entry against this process's pid. It returns null if no
        // entry matches.
        for (processInfo in am.runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }

}
