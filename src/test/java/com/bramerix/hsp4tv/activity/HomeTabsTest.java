/*
 * Starts MainActivity against the Backend rule and checks what each tab's content view shows once
 * its data arrives. A tab is opened by giving focus to its item in the tab row. shownTab then
 * waits until the container holds exactly one view whose class name matches that position. rows
 * reads titles only from laid-out list children, so the expected title lists stop at what fits on
 * the 540dp-high screen, while item counts come from the adapter. lastSource reads the Backend's
 * played list, and model uses reflection to read Glide's request on an image view.
 */
package com.bramerix.hsp4tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.baselibrary.utils.Utils;
import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Backend;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.Screens;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;
import com.bumptech.glide.request.GenericRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tabbed home as a TV user meets it: the start, each tab's content from the backend as the tabs
 * are opened in turn, the empty and no-network views, and a click on a list item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeTabsTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void startsLoggedInAndEachTabShowsItsContentInTurn() throws Exception {
        // Glide keeps its request in the avatar's tag, so a non-null tag marks that the avatar
        // load was issued at the end of start-up.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView avatar = home.findViewById(R.id.ciHead);
        Await.until(() -> avatar.getTag() != null);
        // Start-up must have stored the logged-in TV user, the bound user and the current user in
        // preferences.
        assertEquals("tv1", AppSharePreferences.getTvUser().getUserId());
        assertEquals("u1", AppSharePreferences.getBindUser().getUserId());
        assertEquals("u1", AppSharePreferences.getUesr().getUserId());
        // the image host comes from the config
        assertTrue(model(avatar).startsWith(backend.server.getBaseUrl() + "img/u1.jpg?"));

        // the tab row takes focus at the end of the start, which opens the AI recommend tab
        View ai = shownTab(home, 0);
        // The wait only ensures rows exist; the one-second idle that follows lets the autoplay
        // start before the source is checked.
        Await.until(() -> rows(ai).size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The adapter holds five items while only three rows are laid out, so the count and the
        // row titles differ.
        assertEquals(5, list(ai).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Harbor Lights trailer", "Harbor Lights episode 1 clip", "Roads West: the desert"), rows(ai));
        assertEquals(View.VISIBLE, ai.findViewById(R.id.flPlayerContainer).getVisibility());
        // The AI tab starts playing its first item by itself.
        assertEquals(DataSource.toDataSource(backend.server.getBaseUrl() + "video/c1.mp4"), lastSource());
        assertTrue(SingletonExoplayerUtil.getMediaPlayer().isPlaying());

        // Each open waits for the new tab's own class, so a view left over from the previous tab
        // never satisfies the check.
        View follows = open(home, 1);
        Await.until(() -> rows(follows).size() > 0);
        assertEquals(4, list(follows).getAdapter().getItemCount());
        View works = open(home, 2);
        Await.until(() -> rows(works).size() > 0);
        assertEquals(Arrays.asList("On set with Chen Yu", "Dumplings at home"), rows(works));
        View favourites = open(home, 3);
        Await.until(() -> rows(favourites).size() > 0);
        assertEquals(Arrays.asList("Harbor Lights trailer", "On set with Chen Yu"), rows(favourites));
        View history = open(home, 4);
        Await.until(() -> rows(history).size() > 0);
        assertEquals(Arrays.asList("Harbor Lights episode 1 clip", "Roads West: mountain pass"), rows(history));

        View bind = open(home, 5);
        // The bind tab must list the bound users' names from the backend and show a QR image.
        Await.until(() -> Screens.texts(bind).equals(Arrays.asList("Ming", "Lan")));
        assertNotNull(((ImageView) bind.findViewById(R.id.tvQrcode)).getDrawable());
        View settings = open(home, 6);
        // The expected text is built with Utils.getVersion, so it follows the build's version
        // instead of a fixed number.
        assertEquals(Arrays.asList("当前版本" + Utils.getVersion()), Screens.texts(settings));

        // a tab opened again loads and plays its list anew
        View aiAgain = open(home, 0);
        Await.until(() -> rows(aiAgain).size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DataSource.toDataSource(backend.server.getBaseUrl() + "video/c1.mp4"), lastSource());
        assertTrue(SingletonExoplayerUtil.getMediaPlayer().isPlaying());
    }

    @Test
    public void aTabWithoutDataShowsItsEmptyViewAndWithoutNetworkItsNoNetworkView() throws Exception {
        // Set before the activity starts; the test relies on this address leaving the follow tab
        // without content.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("AA:BB:CC:DD:EE:FF");
        MainActivity home = started();

        View follows = open(home, 1);
        View empty = follows.findViewById(R.id.llEmptyView);
        // The empty view appears only after the tab's load returns, so it is awaited rather than
        // checked at once.
        Await.until(() -> empty.getVisibility() == View.VISIBLE);
        // the whole list; the second text names the phone app, so only its end is written here
        List<String> texts = Screens.texts(empty);
        assertEquals(2, texts.size());
        assertEquals("什么都没有关注", texts.get(0));
        assertTrue(texts.get(1).endsWith("App关注你喜欢的，生活从此美如花"));
        // Compares the resource the drawable was created from, not its pixels.
        assertEquals(R.mipmap.ic_no_attent, shadowOf(((ImageView) follows.findViewById(R.id.ivEmptyPic)).getDrawable()).getCreatedFromResId());
        // The list is hidden while the empty view shows.
        assertEquals(View.GONE, follows.findViewById(R.id.contentList).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; it is set after start-up so that only the
        // next tab's load sees it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View works = open(home, 2);
        // Checked right after open with no wait: the no-network view must be visible and the
        // loading text hidden.
        assertEquals(View.VISIBLE, works.findViewById(R.id.llNotNetView).getVisibility());
        assertEquals(View.GONE, works.findViewById(R.id.tvLoading).getVisibility());
    }

    @Test
    public void clickingAListItemPlaysIt() throws Exception {
        MainActivity home = started();
        View ai = shownTab(home, 0);
        Await.until(() -> rows(ai).size() > 0);
        // Position 2 is the third row and is laid out on screen, so its view holder is not null.
        list(ai).findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The click must play that item's video and fill in its author and its row's duration
        // label.
        assertEquals(DataSource.toDataSource(backend.server.getBaseUrl() + "video/c4.mp4"), lastSource());
        assertTrue(SingletonExoplayerUtil.getMediaPlayer().isPlaying());
        assertEquals("Editor Zhou", ((TextView) ai.findViewById(R.id.tvNickName)).getText().toString());
        TextView duration = list(ai).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvDuration);
        assertEquals("05:00 [音频]", duration.getText().toString());
    }

    @Test
    public void aTabOpenedOutOfTurnKeepsItsPlace() throws Exception {
        MainActivity home = started();
        // back in the list of the works tab, opened straight after the AI tab, returns to its tab
        View works = open(home, 2);
        Await.until(() -> rows(works).size() > 0);
        // One down moves focus into the works list; back must then focus the works tab at position
        // 2, not the first tab.
        Screens.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        Screens.press(home, KeyEvent.KEYCODE_BACK);
        assertTrue(((RecyclerView) home.findViewById(R.id.tabViewRecyclerView)).getChildAt(2).isFocused());
        // the follows tab, opened after it, shows its own content
        open(home, 1);
    }

    /** The home once its start has run to the end, when the tab row takes focus. */
    private static MainActivity started() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> home.findViewById(R.id.ciHead).getTag() != null);
        return home;
    }

    /** Moves the focus to the tab at this position, as the remote does, and gives its content. */
    private static View open(MainActivity home, int position) throws Exception {
        RecyclerView tabs = home.findViewById(R.id.tabViewRecyclerView);
        // The holder is null for a tab item that is not laid out, so only positions shown in the
        // row can be opened; requesting focus is what switches the tab.
        tabs.findViewHolderForAdapterPosition(position).itemView.requestFocus();
        return shownTab(home, position);
    }

    private static View shownTab(MainActivity home, int position) throws Exception {
        ViewGroup container = home.findViewById(R.id.flTabContentViewContainer);
        // Indexed by tab position, so the order must match the tab row; a position outside 0 to 6
        // throws, and a renamed view class no longer matches.
        String[] types = {"AIRecommend", "MyAttention", "MyWorks", "MyCollect", "MyFootprint", "SwipeCodeBind", "Setting"};
        // Requiring exactly one child also means the previous tab's view must already be removed.
        Await.until(() -> container.getChildCount() == 1
                && container.getChildAt(0).getClass().getSimpleName().equals(types[position] + "TabContentView"));
        return container.getChildAt(0);
    }

    private static RecyclerView list(View tab) {
        return tab.findViewById(R.id.contentList);
    }

    /** The titles of the list rows laid out on the screen. */
    private static List<String> rows(View tab) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(tab);
        // A hidden list yields no rows, so waits on a non-empty result also wait for the list to
        // become visible.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvDesc)).getText().toString());
        }
        return titles;
    }

    private DataSource lastSource() {
        // Throws when nothing has been played yet.
        return backend.played.get(backend.played.size() - 1);
    }

    /** What Glide was asked to load into this view. */
    private static String model(ImageView view) throws Exception {
        // The model field of GenericRequest is private, so reflection opens it; the tag must hold
        // such a request, which started() waits for.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        // String.valueOf turns a null model into the text "null" instead of throwing.
        return String.valueOf(model.get(view.getTag()));
    }
}
