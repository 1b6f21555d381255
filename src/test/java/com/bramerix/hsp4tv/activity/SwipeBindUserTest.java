/*
 * Logs the TV in through the backend with a fixed MAC address, saves the user, switches to it and
 * then opens SwipeBindUserActivity via its jump method. The QR image is read back pixel by pixel
 * and decoded with ZXing, then compared with the TV user's QR string. The bound-user list is
 * driven by a click and two long presses. The final binding state is checked on the server through
 * DataUploadService, not only on screen.
 */
package com.bramerix.hsp4tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Backend;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.Screens;
import com.bramerix.hsp4tv.bean.BindUser;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.interfaces.DataUploadService;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.RetrofitManager2;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.bramerix.hsp4tv.utils.AppUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The scan-to-bind screen of the logged-in TV tv1: its QR code, its bound users, a switch by click
 * and an unbind by long press and confirm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SwipeBindUserTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void showsTheQrCodeAndBoundUsersSwitchesOnClickAndUnbindsOnLongPress() throws Exception {
        User tv = RetrofitManager.getInstance().createReq(HttpService.class)
                .loginTv("02:00:00:00:00:00", "TV").toBlocking().first().getData();
        // The TV user is saved and switched to before the screen starts, so the screen opens as
        // this TV.
        AppSharePreferences.saveTvUser(tv);
        AppUtils.switchTvUser();
        SwipeBindUserActivity.jumpToSwipeBindUserActivity(Robolectric.buildActivity(Activity.class).setup().get());
        SwipeBindUserActivity screen = Screens.startNext(SwipeBindUserActivity.class);

        // The image must hold a BitmapDrawable; any other drawable fails the cast.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.tvQrcode)).getDrawable()).getBitmap();
        // Copies every ARGB pixel row by row, with the width as stride, into the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // decode throws if no QR code is found, so an unreadable image fails the test rather than
        // comparing.
        assertEquals(tv.getQrStr(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        final RecyclerView list = screen.findViewById(R.id.bindListRecyclerView);
        // The names come from the backend, so the list is awaited before its holders are used.
        Await.until(() -> Screens.texts(list).equals(Arrays.asList("Ming", "Lan")));
        // A click on the second user makes u2 the current user at once.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("u2", AppSharePreferences.getUesr().getUserId());

        // A long press on the first user asks, in a dialog naming that user, whether to unbind.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("是否与Ming解除绑定"));
        // In this dialog the negative button is the one that goes ahead with the unbinding.
        dialog.findViewById(R.id.negativeButton).performClick();
        // Lan is long-pressed while Ming's unbinding is still on its way
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // Only the first user may leave: the second long press is never confirmed, so its user
        // must stay.
        Await.until(() -> Screens.texts(list).equals(Arrays.asList("Lan")));
        // Read back from the server through the second Retrofit manager, so the unbinding is shown
        // to have reached the backend.
        List<BindUser> bound = RetrofitManager2.getInstance().createReq(DataUploadService.class)
                .getBindingList().toBlocking().first().getData();
        assertEquals(1, bound.size());
        assertEquals("u2", bound.get(0).getData().getUserId());
    }
}
