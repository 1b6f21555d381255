/*
 * Drives MainActivity under Robolectric with simulated remote key presses on a landscape TV
 * configuration. It checks visibility, focus and widths, and what the Backend rule recorded as
 * played. setUp builds the activity and waits until the tab container holds exactly one content
 * view whose list is visible, so each test starts from a loaded first tab. The plays helper first
 * advances the main looper one simulated second, then compares only the most recent recorded
 * source. The cast test fetches real entities from the backend and posts them on the default
 * EventBus, then follows the playback through the Exo and Ijk player singletons.
 */
package com.bramerix.hsp4tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Backend;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.Screens;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.LiveBean;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.view.AIRecommendTabContentView;
import com.bramerix.hsp4tv.view.MyAttentionTabContentView;
import com.bramerix.tvbaselibrary.player.LiveVideoView;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;
import com.bramerix.tvbaselibrary.util.SingletonIjkPlayerUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The tabbed home as the remote drives it: the AI tab's small window goes full screen and back,
 * back climbs from a tab's list to the tab row and then offers to exit, and casts from the phone
 * play in the AI tab or, for a live stream, over the tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeNavigationTest {

    /**
     * The tests build every expected media URL from this rule's server base URL, and they read the
     * last entry of its played list as the source played most recently.
     */
    @Rule
    public final Backend backend = new Backend();

    private MainActivity home;
    /**
     * Holds the current tab's content view, so the list and player are looked up inside it rather
     * than in the whole activity.
     */
    private ViewGroup tabContent;

    @Before
    public void setUp() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabContent = home.findViewById(R.id.flTabContentViewContainer);
        // Both conditions are needed: the container can hold a view whose list is not yet shown,
        // and key presses sent before the list loads would have no rows to move through.
        Await.until(() -> tabContent.getChildCount() == 1 && list().getVisibility() == View.VISIBLE);
    }

    /**
     * Looked up on every call instead of cached, because the cast test switches tabs and the view
     * in the container changes.
     */
    private RecyclerView list() {
        return tabContent.findViewById(R.id.contentList);
    }

    private boolean plays(String url) {
        // One simulated second lets queued player work on the main looper run before the source is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the last entry counts, so an earlier play of the same URL cannot make this true;
        // with nothing played yet, the get on index -1 throws.
        return backend.played.get(backend.played.size() - 1).equals(DataSource.toDataSource(url));
    }

    @Test
    public void okOnTheSmallWindowGoesFullScreenAndBackReturnsToIt() {
        // Down then right takes focus from the tab row into the AI tab's content and onto its
        // small player window, as the assertion below requires.
        Screens.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        Screens.press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        View player = tabContent.findViewById(R.id.flPlayerContainer);
        View top = home.findViewById(R.id.llTop);
        View line = ((ViewGroup) top.getParent()).getChildAt(1); // the divider; the tabs' underlines share its id
        assertTrue(player.isFocused());

        // Center is the remote's OK key: full screen must hide the top bar, the divider and the
        // list, and widen the player to the container's width.
        Screens.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, line.getVisibility());
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(tabContent.getWidth(), player.getWidth());

        // Back must undo every one of those changes and leave focus on the small window, which is
        // again narrower than the container.
        Screens.press(home, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals(View.VISIBLE, list().getVisibility());
        assertTrue(player.isFocused() && player.getWidth() < tabContent.getWidth());
    }

    @Test
    public void backInTheListScrollsItUpAndFocusesItsTabThenBackAsksToExit() {
        // Five presses move far enough down that the first laid-out row is no longer adapter
        // position 0.
        for (int i = 0; i < 5; i++) {
            Screens.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue(list().getChildAdapterPosition(list().getChildAt(0)) > 0);

        // The first back scrolls the list to its top and hands focus to the first tab instead of
        // leaving the screen.
        Screens.press(home, KeyEvent.KEYCODE_BACK);
        assertEquals(0, list().getChildAdapterPosition(list().getChildAt(0)));
        RecyclerView tabs = home.findViewById(R.id.tabViewRecyclerView);
        assertTrue(tabs.getChildAt(0).isFocused());

        // The second back, now on the tab row, raises the exit dialog; in this dialog the negative
        // button is the one that finishes the activity.
        Screens.press(home, KeyEvent.KEYCODE_BACK);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.negativeButton).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aCastPlaysFullScreenInTheAiTabAndALiveCastPlaysOverTheTabsUntilBack() throws Exception {
        // Moving to the follow tab means the cast below has to bring the AI tab back on its own.
        Screens.press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(tabContent.getChildAt(0) instanceof MyAttentionTabContentView);
        // Fetched from the same backend, blocking until the first emission, so the test holds the
        // entity exactly as served.
        ContentEntity cast = RetrofitManager.getInstance().createReq(HttpService.class)
                .getContentDetail("c7").toBlocking().first().getData();

        // Posting the entity must switch to the AI tab, hide the top bar, show its title and play
        // its video on the Exo player.
        EventBus.getDefault().post(cast);
        assertTrue(tabContent.getChildAt(0) instanceof AIRecommendTabContentView);
        assertEquals(View.GONE, home.findViewById(R.id.llTop).getVisibility());
        assertEquals(cast.getTitle(), ((TextView) tabContent.findViewById(R.id.textName)).getText().toString());
        assertTrue(plays(backend.server.getBaseUrl() + cast.getVideoUrl()));
        assertTrue(SingletonExoplayerUtil.getMediaPlayer().isPlaying());

        String live = backend.server.getBaseUrl() + "live/room1.m3u8";
        // A LiveBean plays in its own container over the tabs, on the Ijk player, while the Exo
        // player stops.
        EventBus.getDefault().post(new LiveBean(live));
        ViewGroup liveContainer = home.findViewById(R.id.flLiveContainer);
        assertEquals(View.VISIBLE, liveContainer.getVisibility());
        assertTrue(liveContainer.getChildAt(0) instanceof LiveVideoView);
        assertTrue(plays(live));
        assertTrue(SingletonIjkPlayerUtil.getMediaPlayer().isPlaying());
        assertFalse(SingletonExoplayerUtil.getMediaPlayer().isPlaying());

        // Back closes only the live layer: the cast's video must again be the latest source and
        // playing on the Exo player.
        Screens.press(home, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, liveContainer.getVisibility());
        assertFalse(SingletonIjkPlayerUtil.getMediaPlayer().isPlaying());
        assertTrue(plays(backend.server.getBaseUrl() + cast.getVideoUrl()));
        assertTrue(SingletonExoplayerUtil.getMediaPlayer().isPlaying());
    }
}
