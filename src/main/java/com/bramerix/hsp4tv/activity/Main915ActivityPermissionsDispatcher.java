/*
 * Runs Main915Activity's update check behind the WRITE_EXTERNAL_STORAGE runtime permission.
 * toStorageCaptureWithPermissionCheck calls toStorageCapture at once when the permission is held;
 * otherwise it stores a pending request holding the ConfigData and asks the system. The activity
 * forwards onRequestPermissionsResult here. A grant runs the stored request, and a refusal goes to
 * the never-ask or denied handler.
 */
package com.bramerix.hsp4tv.activity;

import android.support.v4.app.ActivityCompat;

import com.bramerix.hsp4tv.bean.ConfigData;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class Main915ActivityPermissionsDispatcher {
  /**
   * Results with any other request code fall to the default branch and are ignored.
   */
  private static final int REQUEST_TOSTORAGECAPTURE = 0;

  private static final String[] PERMISSION_TOSTORAGECAPTURE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Static single slot: a second check made before the first result arrives replaces the earlier
   * request and its ConfigData.
   */
  private static GrantableRequest PENDING_TOSTORAGECAPTURE;

  private Main915ActivityPermissionsDispatcher() {
  }

  static void toStorageCaptureWithPermissionCheck(Main915Activity target, ConfigData configData) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOSTORAGECAPTURE)) {
      target.toStorageCapture(configData);
    } else {
      PENDING_TOSTORAGECAPTURE = new Main915ActivityToStorageCapturePermissionRequest(target, configData);
      ActivityCompat.requestPermissions(target, PERMISSION_TOSTORAGECAPTURE, REQUEST_TOSTORAGECAPTURE);
    }
  }

  static void onRequestPermissionsResult(Main915Activity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TOSTORAGECAPTURE:
        // Cleared before the handlers run, so a stale request cannot be granted twice, and one that
        // a handler makes again stays pending for its own result.
        GrantableRequest pending = PENDING_TOSTORAGECAPTURE;
        PENDING_TOSTORAGECAPTURE = null;
      if (PermissionUtils.verifyPermissions(grantResults)) {
          if(pending != null) {
            pending.grant();
          }
      } else {
        // After a refusal, a false rationale flag means the user chose never to be asked again, so
        // the never-ask handler records that; otherwise the denied handler runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TOSTORAGECAPTURE)) {
          target.showNeverAskForStorage();
        } else {
          target.showDeniedForStorage();
        }
      }
        break;
      default:
        break;
    }
  }

  private static final class Main915ActivityToStorageCapturePermissionRequest implements GrantableRequest {
    /**
     * Held weakly so a pending request does not keep a destroyed activity alive; each callback
     * returns without effect once the activity has been collected.
     */
    private final WeakReference<Main915Activity> weakTarget;
    private final ConfigData configData;

    private Main915ActivityToStorageCapturePermissionRequest(Main915Activity target, ConfigData configData) {
      this.weakTarget = new WeakReference<>(target);
      this.configData = configData;
    }

    @Override
    public void proceed() {
      Main915Activity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TOSTORAGECAPTURE, REQUEST_TOSTORAGECAPTURE);
    }

    @Override
    public void cancel() {
      Main915Activity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForStorage();
    }
      @Override
      public void grant() {
          Main915Activity target = weakTarget.get();
          if (target == null) return;
          target.toStorageCapture(configData);
      }
  }
}
