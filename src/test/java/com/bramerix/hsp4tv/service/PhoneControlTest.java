/*
 * Tests the TV tv1 under phone control through the Phone fixture. Bind and unbind messages refresh
 * the scan-to-bind list and change the current user. The draw message (type 10) reports what the
 * screen in front is showing. Action messages animate the detail cast screen only for the bound
 * user, and a batched close finishes the cast screen. Activities are built by next() from the
 * intents the app starts, and their lifecycle is stepped by hand so the order of screens matches
 * the device.
 */
package com.bramerix.hsp4tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerix.baselibrary.utils.GsonUtil;
import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Phone;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.Screens;
import com.bramerix.hsp4tv.activity.MoviePlayerActivity;
import com.bramerix.hsp4tv.activity.PhoneDetailCastScreenActivity;
import com.bramerix.hsp4tv.activity.SwipeBindUserActivity;
import com.bramerix.hsp4tv.activity.detail.MovieDetailActivity;
import com.bramerix.hsp4tv.bean.EMMsgDto;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.interfaces.DataUploadService;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.RetrofitManager2;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.bramerix.hsp4tv.view.DetailPanel;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * The phone drives the TV tv1 over the IM channel: bind and unbind, drawing the TV, the detail
 * cast screen's animations and closing the cast screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PhoneControlTest {

    private Phone phone;
    private User u1;

    @Before
    public void setUp() {
        phone = new Phone();
        // u1 is taken from the backend's bind list, so messages carry the same User the backend
        // knows.
        u1 = RetrofitManager2.getInstance().createReq(DataUploadService.class)
                .getBindingList().toBlocking().first().getData().get(0).getData();
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    /**
     * This changes only the backend. The TV finds out through the phone message sent after it.
     */
    private void unbind(String userId) {
        RetrofitManager2.getInstance().createReq(DataUploadService.class)
                .deleteBindingPhone(userId).toBlocking().first();
    }

    /**
     * user may be null, for messages that carry no sender.
     */
    private static EMMsgDto message(int type, User user) {
        EMMsgDto message = Phone.message(type);
        message.setUser(user);
        return message;
    }

    /** u1 casts content c3 (program p1, owner u1, neither followed nor favourite) to the detail cast screen. */
    private ActivityController<PhoneDetailCastScreenActivity> castC3() {
        EMMsgDto cast = message(9, u1);
        cast.setEmMsg(Collections.singletonList(RetrofitManager.getInstance().createReq(HttpService.class)
                .getContentDetail("c3").toBlocking().first().getData()));
        phone.send("hsp_u1", cast);
        assertEquals(9, phone.lastReply("hsp_u1").getType());
        return next(PhoneDetailCastScreenActivity.class);
    }

    /**
     * Takes the next started intent, checks its target class and fully sets up that activity from
     * it, so the activity sees the extras the app put in.
     */
    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private void assertDrawReply(String id, int playType) {
        // A draw reply is type 10 and carries the id and play type of what the TV shows.
        EMMsgDto reply = phone.lastReply("hsp_u1");
        assertEquals(10, reply.getType());
        assertEquals(id, reply.getTvPlayId());
        assertEquals(playType, reply.getTvPlayType());
    }

    private static int image(ImageView view) {
        // Compares by the resource id the drawable came from, which lets icon state be asserted
        // without comparing bitmaps.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bindAndUnbindRefreshTheScanToBindList() throws Exception {
        SwipeBindUserActivity.jumpToSwipeBindUserActivity(Robolectric.buildActivity(Activity.class).setup().get());
        RecyclerView list = Screens.startNext(SwipeBindUserActivity.class).findViewById(R.id.bindListRecyclerView);
        // The list first shows both bound users.
        Await.until(() -> Screens.texts(list).equals(Arrays.asList("Ming", "Lan")));

        unbind("u1");
        // After u1 is unbound on the backend, a bind message from u2 makes the TV refresh. One
        // user remains, and u2 becomes the current user.
        phone.send("hsp_u2", message(1, null));
        assertEquals(1, phone.lastReply("hsp_u2").getType());
        Await.until(() -> Screens.texts(list).equals(Arrays.asList("Lan")));
        assertEquals("u2", AppSharePreferences.getUesr().getUserId());

        unbind("u2");
        // Once u2 is also gone, a type-8 message returns the current user to the TV's own id, tv1,
        // and leaves the list empty.
        phone.send("hsp_u2", message(8, null));
        Await.until(() -> "tv1".equals(AppSharePreferences.getUesr().getUserId()));
        assertTrue(Screens.texts(list).isEmpty());
    }

    @Test
    public void drawTvAnswersFromTheScreenShownAndIsRefusedWhileADetailPageIsUp() throws Exception {
        ActivityController<PhoneDetailCastScreenActivity> castScreen = castC3();
        phone.send("hsp_u1", message(10, u1));
        // With the cast screen in front, a draw reports c3 with play type 1.
        assertDrawReply("c3", 1);

        castScreen.get().findViewById(R.id.btnDetail).performClick();
        castScreen.pause().stop();
        ActivityController<MovieDetailActivity> detail = next(MovieDetailActivity.class);
        phone.send("hsp_u1", message(10, u1));
        // While the movie detail page covers the cast screen, a draw is refused. It answers an
        // empty id with play type 4.
        assertDrawReply("", 4);

        // Back press follows the device order: the detail page pauses, the cast screen restarts
        // and resumes, and only then does the detail page stop. A draw then reports c3 again.
        detail.get().onBackPressed();
        detail.pause();
        castScreen.restart().resume();
        detail.stop().destroy();
        phone.send("hsp_u1", message(10, u1));
        assertDrawReply("c3", 1);
    }

    @Test
    public void theDetailCastScreenAnimatesTheBoundPhonesActionsAndDropsAStrangers() throws Exception {
        PhoneDetailCastScreenActivity screen = castC3().get();
        ImageView good = screen.findViewById(R.id.ivGood);
        ImageView collect = screen.findViewById(R.id.ivCollect);
        ImageView share = screen.findViewById(R.id.ivShare);
        ImageView follow = screen.findViewById(R.id.ivAttentStatus);
        assertEquals(R.mipmap.icon_good, image(good));
        assertEquals(R.mipmap.icon_collect, image(collect));
        assertEquals(R.mipmap.ic_unfollow, image(follow));
        // A one-element array, so the anonymous listener can count added hearts through a final
        // local.
        int[] hearts = {0};
        ((ViewGroup) screen.findViewById(R.id.animation)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hearts[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Status 1 on types 11, 12, 13 and 16 sets good, collect, share and follow, as the icons
        // checked below show. Each message is answered with its own type.
        for (int type : new int[]{11, 12, 13, 16}) {
            EMMsgDto action = message(type, u1);
            action.setOperatStatues(1);
            phone.send("hsp_u1", action);
            assertEquals(type, phone.lastReply("hsp_u1").getType());
        }
        // A run of ten hearts each for good, collect and share; none for follow.
        Await.until(() -> hearts[0] == 3 * DetailPanel.COUNT_ANIMATION);
        assertEquals(R.mipmap.icon_good_pressed, image(good));
        assertEquals(R.mipmap.icon_collect_pressed, image(collect));
        assertEquals(R.mipmap.icon_share_pressed, image(share));
        assertEquals(R.mipmap.ic_followed, image(follow));

        // u1's cast made u1 the current user; u3's un-like (status 0) would reset the good icon.
        User stranger = new User();
        stranger.setUserId("u3");
        phone.send("hsp_u3", message(11, stranger));
        assertEquals(11, phone.lastReply("hsp_u3").getType());
        // Idling after the stranger's answer lets any animation or icon change run. Neither the
        // good icon nor the heart count changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.icon_good_pressed, image(good));
        assertEquals(3 * DetailPanel.COUNT_ANIMATION, hearts[0]);
    }

    @Test
    public void closeShutsTheCastScreens() throws Exception {
        PhoneDetailCastScreenActivity castScreen = castC3().get();
        MoviePlayerActivity.jumpToPlayerFullscreenActivity(castScreen, "video/p1.mp4", "p1", "", "video/p1.mp4");
        MoviePlayerActivity inAppPlayer = next(MoviePlayerActivity.class).get();
        // Replies are counted now, so the check at the end can show that the batch sent none.
        int replies = phone.replies("hsp_u1").size();

        // the SDK hands over a batch: an unbinding, then the close
        phone.service.get().msgListener.onMessageReceived(Arrays.asList(
                EMMessage.createTxtSendMessage(GsonUtil.toJson(message(8, u1)), "hsptv_tv1"),
                EMMessage.createTxtSendMessage(GsonUtil.toJson(message(15, u1)), "hsptv_tv1")));
        assertTrue(castScreen.isFinishing());
        // The close finishes the cast screen but leaves the in-app player running.
        assertFalse(inAppPlayer.isFinishing());
        assertEquals(replies, phone.replies("hsp_u1").size());
    }
}
