package ylts.listen.host.com.download.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import ylts.listen.host.com.base.util.UtilSPutil;

/**
 * Reacts to finished DownloadManager downloads and installs the one whose id is stored under
 * "APK_ID".
 */
public class ApkInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Falls back to -1 when no id was saved, so no completed download then matches it.
            long downloadApkId = UtilSPutil.getInstance(context).getLong("APK_ID",-1);
            // The extra also defaults to -1. The first check keeps a missing saved id and a
            // missing extra from counting as a match.
            if (downloadApkId != -1 && downloadApkId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
                installApk(context, downloadApkId);
            }
        }
    }

    /**
     * 安装apk文件
     */
    private void installApk(Context context, long downloadApkId) {
        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String url = getUrl(dManager, (int) downloadApkId);
        if (url.equals("file://")) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri downloadFileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            downloadFileUri = Uri.fromFile(new File(url));

        } else {
            // getUriForFile throws IllegalArgumentException if no provider with this authority is
            // configured to cover the file's directory.
            downloadFileUri = FileProvider.getUriForFile(context, "ylts.listen.host.com.fileprovider", new File(url));
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
        //FLAG_ACTIVITY_NEW_TASK是为了防止：android.util.AndroidRuntimeException: Calling startActivity() from outside of an
        // Activity context requires the FLAG_ACTIVITY_NEW_TASK flag.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }

    private String getUrl(DownloadManager downManager, int downloadApkId) {
        String fileUri = "file://";
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadApkId);
        Cursor cursor = downManager.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            // Only a successful download yields a path. A pending, paused or failed one returns
            // the sentinel, and installation is skipped.
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                cursor.close();
                return fileUri;
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                fileUri = Uri.parse(fileUri).getPath();
            } else {
                fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            }

            cursor.close();
        }
        return fileUri;
    }
}
