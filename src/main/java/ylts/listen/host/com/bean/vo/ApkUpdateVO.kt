package ylts.listen.host.com.bean.vo

/**
 * 版本更新信息：versionCode大于当前版本时提示更新，apkUrl为安装包地址，isForce为1时强制更新
 */
data class ApkUpdateVO(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val updateDesc: String?,
    val isForce: Int
)
