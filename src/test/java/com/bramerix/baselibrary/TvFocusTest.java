/*
 * Exercises the TV list widgets on real RecyclerViews laid out in a 1000 by 1000 activity. It
 * covers BaseRefreshAdapter's append-or-replace refresh, FirstClassView's key handling for a tab
 * row, and how RecyclerGridManagers and RecyclerLayoutManagers answer a focus search that starts
 * from a child. Each test calls items only after setting the layout manager, so the children exist
 * for findViewByPosition. Focus answers are compared by identity with the laid-out child views.
 */
package com.bramerix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.baselibrary.mvp.base.BaseRefreshAdapter;
import com.bramerix.baselibrary.tv.FirstClassView;
import com.bramerix.baselibrary.tv.RecyclerGridManagers;
import com.bramerix.baselibrary.tv.RecyclerLayoutManagers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TvFocusTest {

    /**
     * Minimal adapter whose rows are focusable 50 by 50 text views showing the list's strings.
     * With 12 items in 4 columns, or 5 in a row, every row fits inside the 1000-pixel view and
     * gets laid out.
     */
    static class Adapter extends BaseRefreshAdapter<String, RecyclerView.ViewHolder> {
        Adapter(Activity activity) {
            super(activity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setFocusable(true);
            view.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getList().get(position));
        }
    }

    /**
     * Fills a new adapter with item0 to item(count-1), attaches it, and forces a measure and
     * layout pass at exactly 1000 by 1000. The children therefore exist at once, without running
     * the looper.
     */
    private Adapter items(Activity activity, RecyclerView view, int count) {
        Adapter adapter = new Adapter(activity);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add("item" + i);
        }
        adapter.refreshAdapter(true, list);
        view.setAdapter(adapter);
        activity.setContentView(view, new ViewGroup.LayoutParams(1000, 1000));
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
        return adapter;
    }

    @Test
    public void refreshAdapterAppendsAndReplacesTheRowsOfAShownList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        RecyclerLayoutManagers manager = new RecyclerLayoutManagers(activity);
        list.setLayoutManager(manager);
        Adapter adapter = items(activity, list, 1);
        // Starting from item0, a refresh that does not replace appends a and b at positions 1 and
        // 2. A null list then changes nothing, so position 2 still shows b.
        adapter.refreshAdapter(false, Arrays.asList("a", "b"));
        adapter.refreshAdapter(false, null);
        // The adapter's change reaches the children only through a layout pass that is still
        // pending, so the main looper is drained before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", ((TextView) manager.findViewByPosition(2)).getText().toString());
        // A replacing refresh drops all earlier rows: x and y remain at positions 0 and 1, and
        // position 2 has no view.
        adapter.refreshAdapter(true, Arrays.asList("x", "y"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x", ((TextView) manager.findViewByPosition(0)).getText().toString());
        assertEquals("y", ((TextView) manager.findViewByPosition(1)).getText().toString());
        assertNull(manager.findViewByPosition(2));
    }

    @Test
    public void firstClassViewSwallowsDownWithoutDataFlagsTheRightBorderAndClicksOnOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirstClassView tabs = new FirstClassView(activity);
        tabs.setLayoutManager(new RecyclerLayoutManagers(activity, RecyclerView.HORIZONTAL, false));
        items(activity, tabs, 3);
        final int[] downs = {0};
        tabs.setDownFromTab(new FirstClassView.DownFromTab() {
            @Override
            public void downFromTab() {
                downs[0]++;
            }
        });
        // Down on the tab row is consumed whether or not the fragment has data, but DownFromTab
        // fires only after setFragmentIsHaveData(true).
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(tabs.dispatchKeyEvent(down));
        assertEquals(0, downs[0]);
        tabs.setFragmentIsHaveData(true);
        assertTrue(tabs.dispatchKeyEvent(down));
        assertEquals(1, downs[0]);

        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Of three tabs, right from activated tab 1 leaves the right-border flag false, while
        // right from tab 2, the last, sets it.
        tabs.setItemActivated(1);
        tabs.dispatchKeyEvent(right);
        assertFalse(tabs.getRightBorder());
        tabs.setItemActivated(2);
        tabs.dispatchKeyEvent(right);
        assertTrue(tabs.getRightBorder());

        // A centre press and release on the selected tab clicks that child view exactly once.
        final int[] clicks = {0};
        tabs.getChildAt(1).setOnClickListener(v -> clicks[0]++);
        tabs.setSelection(1);
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(1, clicks[0]);
    }

    @Test
    public void gridManagerTargetsByPositionAndStaysAtTheEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        RecyclerGridManagers manager = new RecyclerGridManagers(activity, 4);
        grid.setLayoutManager(manager);
        items(activity, grid, 12);
        final int[] searched = new int[2];
        manager.setInterceptFocusSearchListener(new RecyclerGridManagers.InterceptFocusSearchListener() {
            @Override
            public void focusSearch(int itemCount, int position) {
                searched[0] = itemCount;
                searched[1] = position;
            }
        });
        // In a 4-column grid, left from 6 gives 5, and left from 4, the first item of its row,
        // wraps to 3 at the end of the row above. Down returns null, leaving the search to
        // RecyclerView's default. Right from the last item, 11, keeps it focused and reports 12 to
        // the listener as both item count and position.
        View six = manager.findViewByPosition(6);
        assertSame(manager.findViewByPosition(5), manager.onInterceptFocusSearch(six, View.FOCUS_LEFT));
        assertSame(manager.findViewByPosition(3), manager.onInterceptFocusSearch(manager.findViewByPosition(4), View.FOCUS_LEFT));
        assertNull(manager.onInterceptFocusSearch(six, View.FOCUS_DOWN));
        View eleven = manager.findViewByPosition(11);
        assertSame(eleven, manager.onInterceptFocusSearch(eleven, View.FOCUS_RIGHT));
        assertEquals(12, searched[0]);
        assertEquals(12, searched[1]);

        // In a horizontal grid of 3 rows the items run down each column, so down from position 4
        // moves to 5.
        RecyclerGridManagers rows = new RecyclerGridManagers(activity, 3, RecyclerView.HORIZONTAL, false);
        grid.setLayoutManager(rows);
        items(activity, grid, 12);
        assertSame(rows.findViewByPosition(5), rows.onInterceptFocusSearch(rows.findViewByPosition(4), View.FOCUS_DOWN));
    }

    @Test
    public void layoutManagerMovesAlongTheAxisAndStaysAtTheEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        RecyclerLayoutManagers manager = new RecyclerLayoutManagers(activity, RecyclerView.HORIZONTAL, false);
        list.setLayoutManager(manager);
        items(activity, list, 5);
        View first = manager.findViewByPosition(0);
        View last = manager.findViewByPosition(4);
        // In a horizontal list, right and down both move to the next position. Left from the first
        // item, and right or up from the last, return the same view, which keeps the focus at the
        // ends.
        assertSame(manager.findViewByPosition(1), manager.onInterceptFocusSearch(first, View.FOCUS_RIGHT));
        assertSame(manager.findViewByPosition(1), manager.onInterceptFocusSearch(first, View.FOCUS_DOWN));
        assertSame(first, manager.onInterceptFocusSearch(first, View.FOCUS_LEFT));
        assertSame(last, manager.onInterceptFocusSearch(last, View.FOCUS_RIGHT));
        assertSame(last, manager.onInterceptFocusSearch(last, View.FOCUS_UP));
    }
}
