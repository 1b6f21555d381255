/*
 * Runs the in-app update flow from a VersionInfo set beforehand. checkUpdate compares version
 * codes, fills both dialogs with shared listeners and shows the update dialog. Its positive button
 * starts download, which streams the apk on the background pool and posts percentages to the main
 * thread. On success the apk is installed; on failure the fail dialog appears, and its positive
 * button runs the same download again. Both install and a refused mandatory update end in exit.
 */
package com.bramerix.baselibrary.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.bramerix.baselibrary.utils.DefaultExecutorSupplier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a newer version: the update dialog, the download with its progress, the failure dialog
 * with a retry, and the system installer at the end.
 */
public class UpdateManager {

    /**
     * A fixed name in the external storage root, so each download overwrites the previous file.
     */
    private static final String APK_NAME = "hsp4tv.apk";

    private final Context context;
    /**
     * Bound to the main looper; every dialog change made from the download thread goes through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VersionInfo versionInfo;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Shows the update dialog when the backend's version is newer than this app's. A mandatory
     * update offers only to update or to quit.
     */
    public void checkUpdate(final DownAppDialog failDialog, final DownAppDialog updateDialog,
                            final DownProgressDialog progressDialog, final Callback callback) {
        // Only a strictly higher code counts: 12 against an installed 11 shows the dialog, while
        // 11 against 11 returns silently, as does a null versionInfo.
        if (versionInfo == null || versionInfo.getVersionCode() <= currentVersionCode()) {
            return;
        }
        final boolean mustUpdate = versionInfo.getMustUpdate() == 1;
        DownAppDialog.NegativeGoneListener negativeGone = new DownAppDialog.NegativeGoneListener() {
            @Override
            public boolean negativeGone() {
                return mustUpdate;
            }
        };
        // One listener serves both dialogs, so the fail dialog's retry runs exactly the same
        // download. Both dialogs are dismissed because either may be the one showing.
        DownAppDialog.PositiveClickListener download = new DownAppDialog.PositiveClickListener() {
            @Override
            public void positiveClick(View view) {
                updateDialog.dismiss();
                failDialog.dismiss();
                download(failDialog, progressDialog, callback);
            }
        };
        // For a mandatory update the negative button quits the app instead of closing the dialog,
        // so the old version cannot go on being used.
        DownAppDialog.NegativeClickListener negative = new DownAppDialog.NegativeClickListener() {
            @Override
            public void negativeClick(View view) {
                if (mustUpdate) {
                    exit(callback);
                } else {
                    updateDialog.dismiss();
                    failDialog.dismiss();
                }
            }
        };
        updateDialog.title = "发现新版本 " + versionInfo.getVersionName();
        updateDialog.describe = versionInfo.getDescribe();
        updateDialog.positiveClickListener = download;
        updateDialog.negativeClickListener = negative;
        updateDialog.negativeGoneListener = negativeGone;
        // The fail dialog is filled now but shown only from the download's error path.
        failDialog.title = "下载失败";
        failDialog.describe = "新版本下载失败，请重试";
        failDialog.positiveClickListener = download;
        failDialog.negativeClickListener = negative;
        failDialog.negativeGoneListener = negativeGone;
        updateDialog.show();
    }

    private int currentVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void download(final DownAppDialog failDialog, final DownProgressDialog progressDialog, final Callback callback) {
        // Shown on the calling thread before the work is queued, so the user sees it even while
        // the task waits for a free pool thread.
        progressDialog.show();
        final File apk = new File(Environment.getExternalStorageDirectory(), APK_NAME);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(versionInfo.getDownloadUrl()).openConnection();
                    // A non-200 reply takes the same path as a network error, through the
                    // IOException catch.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // This is -1 when the server sends no length; progress then stays at 0
                    // percent.
                    int length = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int shown = -1;
                        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Only a changed percentage goes to the main thread, not every chunk.
                            int percent = length > 0 ? (int) (done * 100 / length) : 0;
                            // For example, a length of 400,000 with 100,000 bytes done gives 25.
                            // done is a long, so done * 100 cannot overflow for large files.
                            if (percent != shown) {
                                shown = percent;
                                showProgress(progressDialog, percent);
                            }
                        }
                    }
                    // Install starts only after the try block has closed both streams, so the file
                    // is complete.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            install(apk, callback);
                        }
                    });
                } catch (IOException e) {
                    // Any IOException, including one part way through, leaves a partial file on
                    // disk and shows the fail dialog in place of the progress dialog.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            failDialog.show();
                        }
                    });
                }
            }
        });
    }

    private void showProgress(final DownProgressDialog progressDialog, final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The update is dropped while getProgressBar returns null; the next changed
                // percentage tries again.
                if (progressDialog.getProgressBar() != null) {
                    progressDialog.getProgressBar().setProgress(percent);
                    progressDialog.getTvTitle().setText("正在下载 " + percent + "%");
                }
            }
        });
    }

    /**
     * Hands the apk to the system installer, then ends this process so that it can be replaced.
     */
    private void install(File apk, Callback callback) {
        // The authority must match a FileProvider declared with this package name plus
        // .fileprovider, and that provider must cover the external storage root, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        exit(callback);
    }

    private void exit(Callback callback) {
        if (callback != null) {
            callback.execute();
        }
        // Kills the process at once, with no activity teardown, right after the installer is
        // launched or the user refuses.
        Process.killProcess(Process.myPid());
    }

    /**
     * Runs right before the process is killed.
     */
    public interface Callback {
        void execute();
    }
}
