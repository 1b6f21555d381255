/*
 * Builds RecommendedVideoPlayerActivity directly from an intent that carries the program keyword
 * and the content to start with. Native graphics mode and xhdpi let Screens.show draw the floating
 * layout for real. The plays helper advances the looper one second, then requires the Exo player
 * to be playing and the last recorded source to be that content's video under the backend URL.
 * Down and up step between contents, left opens the floating layout and pauses, and two presses of
 * back first close the layout and then finish the screen.
 */
package com.bramerix.hsp4tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Backend;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.Screens;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The recommended video player: a content of program p1 plays full screen ahead of the program's
 * other contents, and the remote steps through them, opens the floating layout, which draws, and leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendedVideoPlayerTest {

    @Rule
    public final Backend backend = new Backend();

    private boolean plays(ContentEntity content) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return SingletonExoplayerUtil.getMediaPlayer().isPlaying()
                && backend.played.get(backend.played.size() - 1)
                        .equals(DataSource.toDataSource(backend.server.getBaseUrl() + content.getVideoUrl()));
    }

    @Test
    public void upAndDownStepThroughTheProgramLeftOpensTheFloatingLayoutThatDrawsAndBackLeaves() throws Exception {
        HttpService http = RetrofitManager.getInstance().createReq(HttpService.class);
        // Starting at c2 means down must reach c1 and up return to c2, so the screen orders c1
        // right after c2.
        ContentEntity c2 = http.getContentDetail("c2").toBlocking().first().getData();
        ContentEntity c1 = http.getContentDetail("c1").toBlocking().first().getData();
        // the media host, as the home screen takes it from the config at start
        ImageUtils.setqNiuHost(http.getConfig().toBlocking().first().getData().getQiNiuInfo().getQiNiuHost());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendedVideoPlayerActivity.class)
                .putExtra("keywords", "p1").putExtra("contentEntity", c2);
        // Built with the intent directly, so no launching activity or startNext is involved here.
        RecommendedVideoPlayerActivity screen = Robolectric.buildActivity(RecommendedVideoPlayerActivity.class, intent).setup().get();
        View player = screen.findViewById(R.id.flPlayerContainer);
        Await.until(() -> player.getVisibility() == View.VISIBLE);
        assertTrue(plays(c2));
        // Full screen: the player is exactly as wide as the root.
        assertEquals(screen.findViewById(R.id.root).getWidth(), player.getWidth());

        Screens.press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(plays(c1));
        Screens.press(screen, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(plays(c2));

        View floating = screen.findViewById(R.id.rlFloating);
        // Left must show the floating layout with the current title and stop playback.
        Screens.press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, floating.getVisibility());
        assertEquals(c2.getTitle(), ((TextView) screen.findViewById(R.id.textName)).getText().toString());
        assertFalse(SingletonExoplayerUtil.getMediaPlayer().isPlaying());
        Screens.show(screen, "recommended-floating");

        // The first back only closes the floating layout and resumes playback; the screen stays
        // open until the second back.
        Screens.press(screen, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, floating.getVisibility());
        assertTrue(SingletonExoplayerUtil.getMediaPlayer().isPlaying());
        assertFalse(screen.isFinishing());

        Screens.press(screen, KeyEvent.KEYCODE_BACK);
        assertTrue(screen.isFinishing());
    }
}
