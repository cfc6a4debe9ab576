/*
 * Keeps the user's session through UtilSPutil under the keys userId, token and userInfo, and
 * mirrors the user object in the static mUserResult. setUserResult writes all three keys and the
 * field, and loginOut clears them. initUserInfo restores mUserResult from the stored JSON, so it
 * has to run before isLogin can return true in a new process.
 */
package ylts.listen.host.com.manager;

import android.content.Context;
import android.text.TextUtils;

import com.caltanix.caltanix.util.UtilGson;
import ylts.listen.host.com.base.util.UtilSPutil;
import ylts.listen.host.com.bean.UserResult;

/**
 * 用户信息
 */
public class UserManager {
    /**
     * This is process-wide state shared by every caller. It is null until setUserResult or
     * initUserInfo assigns it.
     */
    public static UserResult mUserResult;

    public static String getUserId(Context context) {
        // A missing id reads as "-1", which both canGetUserInfo and isLogin treat as logged out.
        String userId = UtilSPutil.getInstance(context).getString("userId", "-1");
        return userId;
    }

    public static boolean canGetUserInfo(Context context) {
        // Requires a non-empty token and a stored id. Unlike isLogin, it does not look at the
        // in-memory user object.
        if (TextUtils.isEmpty(getToken(context)) || TextUtils.equals(getUserId(context), "-1")) {
            return false;
        } else {
            return true;
        }

    }

    public static String getToken(Context context){
        String token = UtilSPutil.getInstance(context).getString("token");
        return token;
    }

    public static void initUserInfo(Context context) {
        String userResultStr = UtilSPutil.getInstance(context).getString("userInfo", null);
        // An empty or absent string leaves mUserResult as it was rather than clearing it.
        if (!TextUtils.isEmpty(userResultStr)) {
            mUserResult = UtilGson.jsonToObject(userResultStr, UserResult.class);
        }

    }

    public static void loginOut(Context context) {
        UtilSPutil.getInstance(context).setString("userId", null);
        UtilSPutil.getInstance(context).setString("token", null);
        UtilSPutil.getInstance(context).setString("userInfo", null);
        mUserResult = null;
    }

    public static void setUserResult(Context context, UserResult userResult) {
        UtilSPutil.getInstance(context).setString("token", userResult.getToken());
        UtilSPutil.getInstance(context).setString("userId", userResult.getUid());
        UtilSPutil.getInstance(context).setString("userInfo", UtilGson.toJson(userResult));
        mUserResult = userResult;
    }

    public static UserResult getUserResult() {
        return mUserResult;
    }
    public static boolean isLogin(Context context) {
        // The user counts as logged in only when an id is stored and the in-memory copy is loaded.
        if (TextUtils.equals(getUserId(context), "-1") || mUserResult == null) {
            return false;
        } else {
            return true;
        }
    }

}
