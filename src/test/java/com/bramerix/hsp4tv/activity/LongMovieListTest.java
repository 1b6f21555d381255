/*
 * Fetches program p1's contents from the backend and opens LongMovieRecommendedVideoViewActivity
 * through its static jump method from a throwaway activity, with the program's second content.
 * Screens.startNext then yields the screen that the jump started. The test waits for the interact
 * panel and playback, and checks the title and the panel list's order. It then lets the clock run
 * past the video's end and expects the content listed next to play.
 */
package com.bramerix.hsp4tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The long-movie list as the detail screen opens it: a content of program p1 plays at once, the
 * program's contents fill the panel's list, and the next one plays when the video ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LongMovieListTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void playsTheGivenContentListsTheProgramAndPlaysTheNextWhenItEnds() throws Exception {
        List<ContentEntity> p1 = RetrofitManager.getInstance().createReq(HttpService.class)
                .getRecommandList("p1", 0, 100).toBlocking().first().getData();
        // The second content is passed on purpose, so the list order shows it moved to the front.
        LongMovieRecommendedVideoViewActivity.jumpLongMovieRecommendedVideoViewActivity(Robolectric.buildActivity(Activity.class).setup().get(), "p1", p1.get(1));
        LongMovieRecommendedVideoViewActivity screen = Screens.startNext(LongMovieRecommendedVideoViewActivity.class);
        final View panel = screen.findViewById(R.id.phoneTvInteractPanelView);
        final TextView name = screen.findViewById(R.id.textName);
        Await.until(() -> panel.getVisibility() == View.VISIBLE && SingletonExoplayerUtil.getMediaPlayer().isPlaying());
        assertEquals(p1.get(1).getTitle(), name.getText().toString());
        List<String> texts = Screens.texts(panel.findViewById(R.id.listModeRecyclerView));
        // Titles sit at every other text, which means each row gives two texts: the given content
        // comes first, followed by the rest in program order (the first content, then the third).
        assertEquals(Arrays.asList(p1.get(1).getTitle(), p1.get(0).getTitle(), p1.get(2).getTitle()),
                Arrays.asList(texts.get(0), texts.get(2), texts.get(4)));

        // Sixty-one simulated seconds let the current video reach its end; the screen then plays
        // the content listed after the given one, here the program's first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Await.until(() -> SingletonExoplayerUtil.getMediaPlayer().isPlaying());
        assertEquals(p1.get(0).getTitle(), name.getText().toString());
    }
}
