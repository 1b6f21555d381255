/*
 * Drives three player views in a bare activity on Robolectric's ShadowMediaPlayer. setUp registers
 * the test URL as a 90-second medium, so preparation and playback run in virtual time, advanced
 * only through play(millis). Each test checks the playing state on the singleton player its view
 * is expected to use: SingletonExoplayerUtil, SingletonIjkPlayerUtil or SecondPlayerUtil. tearDown
 * releases the Exoplayer and second-player singletons after each test.
 */
package com.bramerix.tvbaselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.bramerix.hsp4tv.view.LongMovieView;
import com.bramerix.tvbaselibrary.base.AbstractTvVideoView;
import com.bramerix.tvbaselibrary.base.AbstractUiController;
import com.bramerix.tvbaselibrary.controller.BasicUiController;
import com.bramerix.tvbaselibrary.controller.TabContentUiController;
import com.bramerix.tvbaselibrary.player.LiveVideoView;
import com.bramerix.tvbaselibrary.player.TabContentVideoView;
import com.bramerix.tvbaselibrary.util.SecondPlayerUtil;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;
import com.bramerix.tvbaselibrary.util.SingletonIjkPlayerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerStackTest {

    /**
     * Never fetched: ShadowMediaPlayer answers this data source from the media info registered in
     * setUp.
     */
    private static final String URL = "http://127.0.0.1/video/c1.mp4";

    private Activity activity;

    @Before
    public void setUp() {
        // A 90000 ms duration and a 100 ms preparation delay: play(200) passes preparation, and
        // the seek bar max of 90 shows the UI counts seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(90000, 100));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        SingletonExoplayerUtil.release();
        SecondPlayerUtil.release();
    }

    /**
     * Runs main-looper tasks due within the given virtual milliseconds; 0 runs only those already
     * due.
     */
    private static void play(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void tabContentVideoPlaysSeeksPausesCompletesAndStopsTickingOffScreen() {
        // The controller is caught as createUi builds it; it must exist once the view is attached,
        // as the lookup of flLoading below needs.
        final TabContentUiController[] ui = new TabContentUiController[1];
        TabContentVideoView view = new TabContentVideoView(activity) {
            @Override
            protected AbstractUiController createUi() {
                ui[0] = new TabContentUiController(getContext());
                return ui[0];
            }
        };
        activity.setContentView(view);
        final boolean[] completed = {false};
        view.setPlayCompleteListener(new AbstractTvVideoView.PlayerComplete() {
            @Override
            public void playComplete() {
                completed[0] = true;
            }
        });
        View loading = ui[0].findViewById(R.id.flLoading);

        // The loading view shows from this call until preparation ends.
        view.recoverVideo(URL, 0);
        assertEquals(View.VISIBLE, loading.getVisibility());
        play(200);
        assertTrue(SingletonExoplayerUtil.getMediaPlayer().isPlaying());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(90, ui[0].getVideoSeekBar().getMax());

        ui[0].showFloatingLayout();
        // One right-key press and release on the seek bar, with the floating layout shown, must
        // move progress to at least 4000 ms.
        ui[0].getVideoSeekBar().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        ui[0].getVideoSeekBar().onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        play(0);
        assertTrue(view.getProgress() >= 4000);

        view.pause();
        long paused = view.getProgress();
        // While paused, three seconds of looper time must leave the progress unchanged.
        play(3000);
        assertEquals(paused, view.getProgress());
        view.start();
        play(1000);
        assertTrue(view.getProgress() > paused);

        assertFalse(completed[0]);
        // 90 seconds is more than the time left in the medium, so completion must have fired by
        // the end.
        play(90000);
        assertTrue(completed[0]);

        // off the screen its progress tick stops: nothing is left on the main looper
        activity.setContentView(new View(activity));
        // One second of idling runs what is due; getNextScheduledTaskTime gives Duration.ZERO only
        // when no task is left queued.
        play(1000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void liveVideoPlaysBehindItsLoadingView() {
        // LiveVideoView is built without a controller override, so its loading view is looked up
        // on the view itself and playback is checked on the Ijk singleton.
        LiveVideoView live = new LiveVideoView(activity);
        activity.setContentView(live);
        live.recoverVideo(URL, 0);
        View loading = live.findViewById(R.id.flLoading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        play(200);
        assertTrue(SingletonIjkPlayerUtil.getMediaPlayer().isPlaying());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void movieVideoReportsPositionAndDuration() {
        LongMovieView movie = new LongMovieView(activity);
        activity.setContentView(movie);
        final int[] reported = new int[2];
        // The listener receives position and duration; its getMsg gives null here.
        movie.setUp(URL, new BasicUiController.CurrentPositionDuration() {
            @Override
            public void currentPositionDuration(int position, int duration) {
                reported[0] = position;
                reported[1] = duration;
            }

            @Override
            public String getMsg() {
                return null;
            }
        });
        // 3200 ms covers the 100 ms preparation and about three seconds of playing: the reported
        // duration must equal the registered 90000 and the position be at least 2000.
        play(3200);
        assertTrue(SecondPlayerUtil.getMediaPlayer().isPlaying());
        assertEquals(90000, reported[1]);
        assertTrue(reported[0] >= 2000);
    }
}
