/*
 * Exercises the home screen's usage-statistics recording end to end under Robolectric. Each test
 * builds MainActivity, drives it with clicks, focus changes and virtual main-looper time, then
 * reads the StaBean715 rows back from the GreenDao session by event type. The Backend rule
 * supplies the server whose base URL and synced data the upload checks use. The helpers are
 * shared: tab waits for a tab's content view to be attached, and rows reloads and filters the
 * whole table on every call.
 */
package com.bramerix.hsp4tv.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.baselibrary.Init;
import com.bramerix.baselibrary.utils.DefaultExecutorSupplier;
import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Backend;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.activity.MainActivity;
import com.bramerix.hsp4tv.statistics.bean715.StaBean715;
import com.bramerix.hsp4tv.utils.GreenDaoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Usage statistics as the tabbed home records them in the database and uploads them at its next
 * start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StatisticsTest {

    /**
     * A JUnit rule on an instance field, so each test gets its own Backend; Init.baseUrl is
     * pointed back at its server after the failing start below.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void playingSwitchingAndLeavingATabStoreTheirRows() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = tab(home, 0).findViewById(R.id.contentList);
        // More than two children must be laid out so that adapter positions 1 and 2 have view
        // holders to click.
        Await.until(() -> list.getChildCount() > 2);
        // Two clicks must yield exactly two type-4 rows, oldest first: c1 with pTime 1 after two
        // played seconds, then c4 with pTime 2 after three more.
        play(2);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        play(3);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Await.until(() -> rows(4).size() == 2);
        // String.matches must match the whole event, hence the leading and trailing .*; the
        // pattern also needs cId followed directly by pTime, so a change in the serialized field
        // order breaks it.
        assertTrue(rows(4).get(0).getEvent().matches(".*\"cId\":\"c1\",\"pTime\":1,.*"));
        assertTrue(rows(4).get(1).getEvent().matches(".*\"cId\":\"c4\",\"pTime\":2,.*"));

        ((RecyclerView) home.findViewById(R.id.tabViewRecyclerView)).findViewHolderForAdapterPosition(1).itemView.requestFocus();
        // Focusing tab 1 in the tab bar leaves tab 0, which must store one type-5 row with a
        // positive start and an end not before it.
        Await.until(() -> rows(5).size() == 1);
        assertTrue(rows(5).get(0).getST() > 0 && rows(5).get(0).getET() >= rows(5).get(0).getST());
    }

    @Test
    public void aBindUserSwitchIsStoredAndTheNextStartUploadsAndClearsTheRows() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until ciHead has been given a tag before switching to tab 5.
        Await.until(() -> home.findViewById(R.id.ciHead).getTag() != null);
        ((RecyclerView) home.findViewById(R.id.tabViewRecyclerView)).findViewHolderForAdapterPosition(5).itemView.requestFocus();
        RecyclerView bound = tab(home, 5).findViewById(R.id.bindListRecyclerView);
        // Tab 5 must list two bound users; clicking the second must store one type-10 row naming
        // u2.
        Await.until(() -> bound.getChildCount() == 2);
        bound.getChildAt(1).performClick();
        Await.until(() -> rows(10).size() == 1);
        assertTrue(rows(10).get(0).getEvent().contains("\"uId\":\"u2\""));

        // a start whose upload fails keeps the rows
        ThreadPoolExecutor background = (ThreadPoolExecutor) DefaultExecutorSupplier.getInstance().forBackgroundTasks();
        // With nothing served at this address, this start's upload fails.
        Init.baseUrl = "http://127.0.0.1:1/";
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting until the background pool has completed every task it was given makes sure the
        // failed upload has run before the rows are counted.
        Await.until(() -> background.getCompletedTaskCount() == background.getTaskCount());
        // Restored before the next start, so its upload reaches the test server.
        Init.baseUrl = backend.server.getBaseUrl();
        assertEquals(1, rows(10).size());

        // The count before the start, so the new upload is the entry at index uploads.
        int uploads = backend.server.getSyncedData().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        Await.until(() -> backend.server.getSyncedData().size() > uploads);
        String uploaded = backend.server.getSyncedData().get(uploads);
        // The stored event is a JSON string inside the uploaded data, so its quotes arrive
        // escaped: u2 is searched for with backslashes, while type 10 is a plain number field.
        assertTrue(uploaded.contains("\"type\":10") && uploaded.contains("\\\"uId\\\":\\\"u2\\\""));
        // The rows go only once this upload has succeeded.
        Await.until(() -> rows(10).isEmpty());
    }

    /**
     * Advances the paused main looper by virtual seconds, running every task due in that span; no
     * real time passes.
     */
    private static void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the container's single child once it holds the view of that tab: position 5 is
     * recognized by its bind list, every other position by contentList.
     */
    private static View tab(MainActivity home, int position) throws Exception {
        ViewGroup container = home.findViewById(R.id.flTabContentViewContainer);
        Await.until(() -> container.getChildCount() == 1 && container.getChildAt(0).findViewById(
                position == 5 ? R.id.bindListRecyclerView : R.id.contentList) != null);
        return container.getChildAt(0);
    }

    /** The stored rows of this event type, oldest first. */
    private static List<StaBean715> rows(int type) {
        // Every row is loaded and filtered in memory, keeping loadAll's order, so each poll sees
        // what is stored now.
        List<StaBean715> rows = new ArrayList<>();
        for (StaBean715 row : GreenDaoManager.getInstance().getSession().loadAll(StaBean715.class)) {
            if (row.getType() == type) {
                rows.add(row);
            }
        }
        return rows;
    }
}
