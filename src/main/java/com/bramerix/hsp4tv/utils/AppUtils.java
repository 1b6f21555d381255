/*
 * Stateless helpers that each stand alone, with no order of calls between them. They render ZXing
 * QR bitmaps, open another app's page by implicit intent, swap which stored user is current, and
 * read a permission and manifest meta-data.
 */
package com.bramerix.hsp4tv.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class AppUtils {

    /** The CIBN app's video detail page, and the extra that names the video. */
    private static final String CIBN_DETAIL_ACTION = "cn.cibn.tv.action.VIDEO_DETAIL";
    private static final String CIBN_VIDEO_ID = "videoId";

    /**
     * A QR code of content, width by height pixels; null if it cannot be encoded.
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            // Row-major pixel array: pixel (x, y) sits at y * width + x, so in a 200-wide image
            // (3, 2) is index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and all others opaque white, so no pixel is
                    // left transparent.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Callers must handle null; no partial bitmap is returned.
            return null;
        }
    }

    /**
     * Opens the CIBN app's detail page of the video; false when no such app is installed. From a
     * service, newTask must be true.
     */
    public static boolean jumpCIBNVideoDetailActivity(Context context, String thirdpartyId, boolean newTask) {
        Intent intent = new Intent(CIBN_DETAIL_ACTION);
        intent.putExtra(CIBN_VIDEO_ID, thirdpartyId);
        if (newTask) {
            // Needed when context is not an Activity, because starting an activity from such a
            // context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checking first avoids the ActivityNotFoundException that startActivity throws when no
        // installed app handles the action.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Makes the bound user the current one that AppSharePreferences.getUesr reads.
     */
    public static void switchBindUser() {
        AppSharePreferences.saveUser(AppSharePreferences.getBindUser());
    }

    /**
     * Makes the TV's own user the current one.
     */
    public static void switchTvUser() {
        AppSharePreferences.saveUser(AppSharePreferences.getTvUser());
    }

    /**
     * True while the storage permission is not granted.
     */
    public static boolean checkStorage(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The distribution channel named in the manifest's UMENG_CHANNEL meta-data.
     */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is required; without it metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the manifest has no meta-data or no UMENG_CHANNEL key; a value stored as a
            // number is not returned by getString.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
