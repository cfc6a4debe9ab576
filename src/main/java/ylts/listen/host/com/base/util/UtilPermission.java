package ylts.listen.host.com.base.util;

import android.app.Activity;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 运行时权限，基于EasyPermissions
 */
public class UtilPermission {

    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static void requestPermissions(Activity activity, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(activity, "为了APP的正常使用需要开启存储权限", requestCode, perms);
    }
}
