/*
 * Opens MoviePlayerActivity from a throwaway activity with a full URL, a program id, an empty
 * argument and a relative URL. It then reads getMsg, the JSON message prepared for the phone. A
 * media info provider makes only the expected source playable, so playback itself proves the path
 * reached the player. The message's data fields are compared with the backend's program and with
 * the player's own duration and position.
 */
package com.bramerix.hsp4tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Backend;
import com.bramerix.hsp4tv.Screens;
import com.bramerix.tvbaselibrary.util.SecondPlayerUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The full-screen movie as the detail screen opens it: it plays its path, and the message for the
 * phone carries the program and how far it has played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MoviePlayerTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void playsItsPathAndReportsTheProgramAndPosition() throws Exception {
        String path = backend.server.getBaseUrl() + "video/p1.mp4";
        // only this path has media, so the player plays only if it was given this path
        DataSource media = DataSource.toDataSource(path);
        // Gives that source a 60000 ms duration; every other source gets null and so has no media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(media) ? new ShadowMediaPlayer.MediaInfo(60000, 100) : null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MoviePlayerActivity.jumpToPlayerFullscreenActivity(from, path, "p1", "", "video/p1.mp4");
        MoviePlayerActivity player = Screens.startNext(MoviePlayerActivity.class);
        // Waits until the message carries the program fields, then lets three seconds pass so the
        // player runs and its position has been reported.
        Await.until(() -> player.getMsg().contains("programName"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(SecondPlayerUtil.getMediaPlayer().isPlaying());

        JsonObject data = new JsonParser().parse(player.getMsg()).getAsJsonObject().getAsJsonObject("data");
        assertEquals("Harbor Lights", data.get("programName").getAsString());
        assertEquals("video/p1.mp4", data.get("programUrl").getAsString());
        // The duration from the media info above, sent as a string.
        assertEquals("60000", data.get("videoTime").getAsString());
        // reported each second: at most a second behind the player
        assertEquals(SecondPlayerUtil.getMediaPlayer().getCurrentPosition(), data.get("curTime").getAsLong(), 1000);
    }
}
