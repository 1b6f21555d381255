/*
 * Drives the three phone cast screens in turn through the Phone fixture, with every message sent
 * as user u1. The test checks that each cast gets a reply of its own type, starts its screen and
 * makes the backend record the played URL. A later cast finishes the screen before it. List and
 * detail play through the ExoPlayer singleton, and live plays through the Ijk singleton.
 */
package com.bramerix.hsp4tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bramerix.baselibrary.utils.GsonUtil;
import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Phone;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.Screens;
import com.bramerix.hsp4tv.activity.PhoneDetailCastScreenActivity;
import com.bramerix.hsp4tv.activity.PhoneListCastScreenViewActivity;
import com.bramerix.hsp4tv.activity.PhoneLiveCastScreenViewActivity;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.EMMsgDto;
import com.bramerix.hsp4tv.bean.LiveEntity;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;
import com.bramerix.tvbaselibrary.util.SingletonIjkPlayerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A phone casts a list, then a detail, then a live stream: each opens its screen, which plays what
 * was cast, and the phone is answered with the message's type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CastScreensTest {

    private Phone phone;
    private HttpService api;

    @Before
    public void setUp() {
        phone = new Phone();
        api = RetrofitManager.getInstance().createReq(HttpService.class);
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    /**
     * Every cast here carries u1 as its sender.
     */
    private EMMsgDto fromU1(int type) {
        EMMsgDto message = Phone.message(type);
        User user = new User();
        user.setUserId("u1");
        message.setUser(user);
        return message;
    }

    private ContentEntity content(String id) {
        // Fetches the content from the backend and blocks, so the cast carries the backend's own
        // fields and video URLs.
        return api.getContentDetail(id).toBlocking().first().getData();
    }

    private DataSource video(String path) {
        // Gives a URL in the same form the backend records in played, so "last played" can be
        // compared with equals.
        return DataSource.toDataSource(phone.backend.server.getBaseUrl() + path);
    }

    @Test
    public void listDetailAndLiveCastsOpenTheirScreensPlayAndAreAnswered() throws Exception {
        // the hot list (urlType 8) from the item clicked on and the three after it
        EMMsgDto list = fromU1(3);
        // The user's own clip is built locally. It has a relative videoUrl and no programId, so
        // the row can name no program.
        ContentEntity own = GsonUtil.fromJson("{\"contentId\":\"c9\",\"title\":\"My own clip\",\"videoUrl\":\"video/c9.mp4\"}", ContentEntity.class);
        list.setEmMsg(new ArrayList<>(Arrays.asList(content("c7"), own, content("c2"), content("c5"))));
        list.setUrlType(8);
        list.setUrlTitle("Hot");
        phone.send("hsp_u1", list);
        assertEquals(3, phone.lastReply("hsp_u1").getType());
        PhoneListCastScreenViewActivity listScreen = Screens.startNext(PhoneListCastScreenViewActivity.class);
        RecyclerView panel = listScreen.findViewById(R.id.listModeRecyclerView);
        // The panel settles at nine rows, more than the four items cast.
        Await.until(() -> panel.getAdapter().getItemCount() == 9);
        assertEquals(video("video/c7.mp4"), phone.backend.played.get(phone.backend.played.size() - 1));
        assertTrue(SingletonExoplayerUtil.getMediaPlayer().isPlaying());
        assertTrue(Screens.texts(listScreen.findViewById(R.id.phoneTvInteractPanelView)).contains("Hot"));
        // when the first video ends the next one plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(video("video/c9.mp4"), phone.backend.played.get(phone.backend.played.size() - 1));
        // a click on a row plays it; after the last row the list returns to its top, where the
        // phone user's own clip belongs to no program and names none
        panel.findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        panel.findViewHolderForAdapterPosition(8).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("My own clip"), Screens.texts(panel.findViewHolderForAdapterPosition(1).itemView));

        EMMsgDto detail = fromU1(9);
        detail.setEmMsg(new ArrayList<>(Arrays.asList(content("c6"))));
        phone.send("hsp_u1", detail);
        assertEquals(9, phone.lastReply("hsp_u1").getType());
        // A detail cast arriving while the list screen is up finishes that screen before the
        // detail screen starts.
        assertTrue(listScreen.isFinishing());
        PhoneDetailCastScreenActivity detailScreen = Screens.startNext(PhoneDetailCastScreenActivity.class);
        // One second of idling lets the detail screen start ExoPlayer on c6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(video("video/c6.mp4"), phone.backend.played.get(phone.backend.played.size() - 1));
        assertTrue(SingletonExoplayerUtil.getMediaPlayer().isPlaying());
        View detailPanel = detailScreen.findViewById(R.id.phoneTvInteractPanelView);
        // The panel must show the content's title, its owner's name and its program's name.
        assertTrue(Screens.texts(detailPanel).containsAll(Arrays.asList("Weekend lake trip", "Lan", "Weekend trips")));

        EMMsgDto live = fromU1(6);
        LiveEntity channel = new LiveEntity();
        channel.setChannelName("Channel 1");
        channel.setLiveProgramName("Evening News");
        // The live URL points at the backend, so the request is recorded in played like the videos
        // are.
        channel.setLiveUrl(phone.backend.server.getBaseUrl() + "live/ch1.m3u8");
        live.setLiveUrl(channel);
        phone.send("hsp_u1", live);
        assertEquals(6, phone.lastReply("hsp_u1").getType());
        assertTrue(detailScreen.isFinishing());
        PhoneLiveCastScreenViewActivity liveScreen = Screens.startNext(PhoneLiveCastScreenViewActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(video("live/ch1.m3u8"), phone.backend.played.get(phone.backend.played.size() - 1));
        // Live streams play on the Ijk singleton, not on ExoPlayer.
        assertTrue(SingletonIjkPlayerUtil.getMediaPlayer().isPlaying());
        View livePanel = liveScreen.findViewById(R.id.phoneTvInteractPanelView);
        assertTrue(Screens.texts(livePanel).containsAll(Arrays.asList("Channel 1", "Evening News")));
    }
}
