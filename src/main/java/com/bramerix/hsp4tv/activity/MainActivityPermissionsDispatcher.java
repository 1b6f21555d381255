/*
 * Gates MainActivity's update check behind the WRITE_EXTERNAL_STORAGE runtime permission. When the
 * permission is already held, toStorageCapture runs at once. Otherwise a request carrying the
 * ConfigData is parked in a static field, and the system prompt is shown with request code 1.
 * MainActivity must pass its result to onRequestPermissionsResult, which grants the parked request
 * or routes a refusal to the never-ask or denied handler.
 */
package com.bramerix.hsp4tv.activity;

import android.support.v4.app.ActivityCompat;

import com.bramerix.hsp4tv.bean.ConfigData;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  /**
   * Only results carrying this code are handled; every other code reaches the default branch and
   * is dropped.
   */
  private static final int REQUEST_TOSTORAGECAPTURE = 1;

  private static final String[] PERMISSION_TOSTORAGECAPTURE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Holds one request at most, so a check made while another is still waiting overwrites it and
   * its ConfigData.
   */
  private static GrantableRequest PENDING_TOSTORAGECAPTURE;

  private MainActivityPermissionsDispatcher() {
  }

  static void toStorageCaptureWithPermissionCheck(MainActivity target, ConfigData configData) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOSTORAGECAPTURE)) {
      target.toStorageCapture(configData);
    } else {
      PENDING_TOSTORAGECAPTURE = new MainActivityToStorageCapturePermissionRequest(target, configData);
      ActivityCompat.requestPermissions(target, PERMISSION_TOSTORAGECAPTURE, REQUEST_TOSTORAGECAPTURE);
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode,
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
          // A false rationale flag after a refusal means the prompt will no longer appear, so
          // showNeverAskForStorage runs; when it is true, showDeniedForStorage runs.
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

  private static final class MainActivityToStorageCapturePermissionRequest implements GrantableRequest {
    /**
     * A weak reference lets MainActivity be collected while a request is parked; proceed, cancel
     * and grant then return without effect.
     */
    private final WeakReference<MainActivity> weakTarget;
    private final ConfigData configData;

    private MainActivityToStorageCapturePermissionRequest(MainActivity target, ConfigData configData) {
      this.weakTarget = new WeakReference<>(target);
      this.configData = configData;
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TOSTORAGECAPTURE, REQUEST_TOSTORAGECAPTURE);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForStorage();
    }

    @Override
    public void grant() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.toStorageCapture(configData);
    }
  }
}
