/*
 * Robolectric tests of MovieDetailActivity on a landscape TV screen, run against a Backend rule
 * fed an enlarged copy of the stub data. Each test reaches the screen the way the app does: open()
 * starts it from a plain host activity and waits until the recommendation row has its adapter. The
 * tests then check the program rows, paging of recommendations on a right key press, the share
 * dialog's QR image and where the full-movie button leads, which depends on which handlers are
 * installed. The last test posts a close event on the default EventBus while the screen is
 * stopped.
 */
package com.bramerix.hsp4tv.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Backend;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.Screens;
import com.bramerix.hsp4tv.activity.MoviePlayerActivity;
import com.bramerix.hsp4tv.bean.CloseActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

/**
 * The detail screen as a list or panel opens it: the program's rows, its recommendations page by
 * page, watching the full movie by source, and sharing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MovieDetailTest {

    /**
     * JUnit makes a new instance for each test, so this initializer, and with it dataFile(), runs
     * once per test and writes a fresh temp file each time.
     */
    @Rule
    public final Backend backend = new Backend(dataFile());

    private Application app;

    /** The data file, with 101 contents added to program p4 so that its recommendations take two pages. */
    private static String dataFile() {
        try {
            // The stub path is relative to the working directory, so the tests must run from the
            // module root.
            JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend/backend.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray contents = data.getAsJsonArray("contents");
            // The 101 added contents give ids r0 to r100. The first assertion below sees 100
            // recommendations and a second page then adds one more, 101 in all.
            for (int i = 0; i < 101; i++) {
                JsonObject content = new JsonObject();
                content.addProperty("contentId", "r" + i);
                content.addProperty("programId", "p4");
                content.addProperty("title", "Stall " + i);
                contents.add(content);
            }
            // The file lives only until the JVM exits, and its path is what the Backend rule
            // serves from.
            File file = File.createTempFile("backend", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            return file.getPath();
        } catch (IOException e) {
            // A checked IOException cannot escape a field initializer under the implicit
            // constructor, so it is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The host activity exists only to call the real entry point, so the intent that entry point
     * builds is what gets tested. The wait on the adapter means the screen has loaded its
     * recommendations before a test touches it.
     */
    private MovieDetailActivity open(String programId) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MovieDetailActivity.jumpToDetailActivity(from, programId, "");
        MovieDetailActivity detail = Screens.startNext(MovieDetailActivity.class);
        Await.until(() -> ((RecyclerView) detail.findViewById(R.id.rlRecommend)).getAdapter() != null);
        return detail;
    }

    @Test
    public void showsTheProgramPagesItsRecommendationsAndSharesItsQrCode() throws Exception {
        MovieDetailActivity detail = open("p4");
        // The program name's parent holds the info rows, and their texts are compared in order:
        // the name, then the director row, then the year row.
        View info = (View) detail.findViewById(R.id.programName).getParent();
        assertEquals(Arrays.asList("Night Market", "导演：Xu Ke", "年代：2020"), Screens.texts(info));

        RecyclerView row = detail.findViewById(R.id.rlRecommend);
        assertEquals(100, row.getAdapter().getItemCount());
        // Idling the main looper for 100 ms lets the row lay out its children, so that position 1
        // has a view holder to focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        row.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        // A right key press from a focused recommendation is expected to fetch the next page,
        // taking the count from 100 to 101.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Await.until(() -> row.getAdapter().getItemCount() == 101);

        detail.findViewById(R.id.btnShare).performClick();
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.ivShare);
        // The QR bitmap must be exactly w_270 pixels wide, a value that depends on the xhdpi
        // qualifier in @Config.
        int side = detail.getResources().getDimensionPixelSize(R.dimen.w_270);
        assertEquals(side, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void watchingTheFullMoviePlaysInAppElseOpensCibnElseABrowser() throws Exception {
        open("p1").findViewById(R.id.btnLookWholeFilm).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("p1", player.getStringExtra("programId"));
        assertTrue(player.getStringExtra("path").endsWith("/video/p1.mp4"));

        // Installed handlers stay for the rest of the test. p2 then goes to the video-detail app
        // with its own videoId, and p4 still goes to the browser even though that app is present.
        Screens.install(new Intent("cn.cibn.tv.action.VIDEO_DETAIL"), "cn.cibn.tv");
        open("p2").findViewById(R.id.btnLookWholeFilm).performClick();
        assertEquals("cibn-1002", shadowOf(app).getNextStartedActivity().getStringExtra("videoId"));

        Uri page = Uri.parse(backend.server.getBaseUrl() + "page/p4.html");
        Screens.install(new Intent(Intent.ACTION_VIEW, page), "browser");
        open("p4").findViewById(R.id.btnLookWholeFilm).performClick();
        assertEquals(page, shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void aCloseFromThePhoneWhileAnotherScreenIsOverItLetsTheDetailScreenGo() {
        Intent intent = new Intent(app, MovieDetailActivity.class).putExtra("programId", "p1");
        ActivityController<MovieDetailActivity> detail = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup();
        // Pausing and stopping the screen stands in for another screen covering it; the close must
        // still finish it, so its subscription has to outlive onStop.
        detail.pause().stop();
        EventBus.getDefault().post(new CloseActivity());
        assertTrue(detail.get().isFinishing());
        detail.destroy();
        // The default EventBus is one instance for the whole process, so a screen left registered
        // after destroy would keep receiving events in later tests.
        assertFalse(EventBus.getDefault().isRegistered(detail.get()));
    }

}
