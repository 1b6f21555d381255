/*
 * Drives Main915Activity against a BackendServer on loopback whose config is rewritten for each
 * test. It watches the dialogs, toasts, started activities and permission requests that come back.
 * Every test must call offer first: offer starts the server and points Init.baseUrl at it so the
 * home screen's config request reaches it, and tearDown stops that same server.
 */
package com.bramerix.baselibrary.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.bramerix.baselibrary.Init;
import com.bramerix.baselibrary.utils.ImageManager;
import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.activity.Main915Activity;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;

/**
 * The update check as the home screen runs it after the config loads: the storage permission, the
 * dialogs, the download from the backend and the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class UpdateFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    /** The backend offering versionCode, mandatory or not, to download from the given path. */
    private void offer(int versionCode, int mustUpdate, String download) throws Exception {
        // Reads the stock backend data, changes only the config's versionInfo, and serves that
        // copy. Port 0 lets the system pick the port, which is why the download URL carries the
        // {port} token rather than a number.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend/backend.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject versionInfo = data.getAsJsonObject("config").getAsJsonObject("versionInfo");
        versionInfo.addProperty("versionCode", versionCode);
        versionInfo.addProperty("mustUpdate", mustUpdate);
        versionInfo.addProperty("downloadUrl", "http://127.0.0.1:{port}/download/" + download);
        // Each call writes to its own temp file, deleted when the JVM exits, so the stub data file
        // itself is never changed.
        File file = File.createTempFile("backend", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(0, file.getPath());
        Init.baseUrl = server.getBaseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The update dialog depends on a network reply that arrives on another thread, so the main
     * looper is pumped until a dialog is actually showing.
     */
    private Dialog openHomeAndAwaitDialog() throws Exception {
        Robolectric.buildActivity(Main915Activity.class).setup();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        // With 3004 on offer, no dialog may appear. The test first waits until ImageManager's host
        // has become the loopback address, a sign that the config reply has been handled, and only
        // then checks for a dialog.
        offer(3004, 0, "hsp4tv.apk");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(Main915Activity.class).setup();
        Await.until(() -> ImageManager.getqNiuHost().startsWith("127.0.0.1"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOptionalUpdateIsDismissableAndItsDownloadReachesTheInstaller() throws Exception {
        // An optional update can be dismissed with its negative button. After the dialog is shown
        // again, the positive button downloads the apk. The install intent has the package-archive
        // type and points at a file in external storage named by its last path segment. That file
        // must hold this test's "versionCode":3005, which ties it to this server, and the process
        // must have been killed.
        offer(3005, 0, "hsp4tv.apk");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog update = openHomeAndAwaitDialog();
        assertEquals("以后再说", ((TextView) update.findViewById(R.id.tvNegative)).getText().toString());
        update.findViewById(R.id.tvNegative).performClick();
        assertFalse(update.isShowing());

        update.show();
        update.findViewById(R.id.tvPositive).performClick();
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), install.getData().getLastPathSegment());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).contains("\"versionCode\":3005"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aMandatoryUpdateCannotBeDismissedAndABrokenDownloadOffersARetry() throws Exception {
        // A mandatory update cannot be cancelled and its negative button offers exit. The download
        // path does not exist, so the download fails and a second dialog offers a retry. Pressing
        // retry hides that dialog, which shows again once the retried download fails.
        offer(3005, 1, "missing.apk");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog update = openHomeAndAwaitDialog();
        assertFalse(shadowOf(update).isCancelable());
        assertEquals("退出", ((TextView) update.findViewById(R.id.tvNegative)).getText().toString());

        update.findViewById(R.id.tvPositive).performClick();
        // The failure dialog is told apart from the update dialog by identity and by its having a
        // tvPositive view.
        Await.until(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive) != null);
        Dialog fail = ShadowDialog.getLatestDialog();
        assertEquals("重试", ((TextView) fail.findViewById(R.id.tvPositive)).getText().toString());
        fail.findViewById(R.id.tvPositive).performClick();
        assertFalse(fail.isShowing());
        Await.until(fail::isShowing);
    }

    @Test
    public void eachPermissionAnswerTakesItsPath() throws Exception {
        offer(3005, 1, "hsp4tv.apk");
        // Without a granted storage permission, the home screen asks for it. A denial while the
        // rationale should show gives a warning toast and a new request, and a grant then opens
        // DownAppDialog. On a second screen, a denial without the rationale is stored as never ask
        // again, and a third screen then shows an AlertDialog instead of asking.
        Main915Activity home = Robolectric.buildActivity(Main915Activity.class).setup().get();
        Await.until(() -> shadowOf(home).getLastRequestedPermission() != null);
        Object asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        answer(home, PackageManager.PERMISSION_DENIED);
        assertEquals("拒绝后，将无法升级", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(home).getLastRequestedPermission() != asked);
        answer(home, PackageManager.PERMISSION_GRANTED);
        assertEquals(com.bramerix.hsp4tv.view.DownAppDialog.class, ShadowDialog.getLatestDialog().getClass());

        Main915Activity second = Robolectric.buildActivity(Main915Activity.class).setup().get();
        Await.until(() -> shadowOf(second).getLastRequestedPermission() != null);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        answer(second, PackageManager.PERMISSION_DENIED);
        assertTrue(AppSharePreferences.getNeverAskExternalStorage());

        Robolectric.buildActivity(Main915Activity.class).setup();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** The user's answer to the permission request, as the system hands it back. */
    private static void answer(Activity activity, int result) {
        // Delivers the answer as an activity result to the platform's internal requestPermissions
        // target, with the names and results extras and the last request's code.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(activity).getLastRequestedPermission().requestCode, Activity.RESULT_OK, data);
    }
}
