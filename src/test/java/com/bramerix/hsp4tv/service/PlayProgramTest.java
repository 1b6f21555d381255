/*
 * Casts content to the TV with type-4 messages and checks where each one plays, which depends on
 * its sources. An in-app source starts MoviePlayerActivity. A source with only a video-detail id
 * goes to the installed app with that id, and a page-only source goes to a browser. Each cast is
 * answered with the same success tip. The operate status tells in-app playback (1) from handing
 * off to another app (2). A type-7 query from another phone returns the playing program and
 * position.
 */
package com.bramerix.hsp4tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bramerix.baselibrary.utils.GsonUtil;
import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Phone;
import com.bramerix.hsp4tv.Screens;
import com.bramerix.hsp4tv.activity.MoviePlayerActivity;
import com.bramerix.hsp4tv.bean.EMMsgDto;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.tvbaselibrary.util.SecondPlayerUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A phone plays a program on the TV by its sources, and asks what the TV plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayProgramTest {

    private Phone phone;
    private HttpService api;
    private Application app;

    @Before
    public void setUp() {
        phone = new Phone();
        api = RetrofitManager.getInstance().createReq(HttpService.class);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    /** Type 4 for a content, with the sources the backend gives it. */
    private void play(String contentId) {
        EMMsgDto message = Phone.message(4);
        User user = new User();
        user.setUserId("u1");
        message.setUser(user);
        // The content sent is the backend's own record, with the sources that decide where it
        // plays.
        message.setEmMsg(new ArrayList<>(Arrays.asList(api.getContentDetail(contentId).toBlocking().first().getData())));
        phone.send("hsp_u1", message);
    }

    private void assertAnswered(int operateStatus) {
        // Every answered play has type 4 and the same fixed success tip, so only the operate
        // status tells the outcomes apart.
        EMMsgDto reply = phone.lastReply("hsp_u1");
        assertEquals(4, reply.getType());
        assertEquals("投屏成功", reply.getTipMsg());
        assertEquals(operateStatus, reply.getOperatStatues());
    }


    @Test
    public void playsInAppElseInCibnElseInABrowserAndReportsWhatPlays() throws Exception {
        // a play without content is passed over; c1 has an in-app source (channel 3): the player
        // plays it and tells the asking phone
        phone.send("hsp_u1", Phone.message(4));
        play("c1");
        assertAnswered(1);
        MoviePlayerActivity player = Screens.startNext(MoviePlayerActivity.class);
        // The player gets the backend's full URL, not the relative video path.
        assertEquals(phone.backend.server.getBaseUrl() + "video/c1.mp4", player.getIntent().getStringExtra("path"));
        // The player's message only holds programName once program details have loaded. The three
        // seconds of idling after that let playback start.
        Await.until(() -> player.getMsg().contains("programName"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(SecondPlayerUtil.getMediaPlayer().isPlaying());
        // The query comes from u2, yet the report goes to u2 and describes what u1 cast.
        phone.send("hsp_u2", Phone.message(7));
        EMMsgDto report = phone.lastReply("hsp_u2");
        assertEquals(7, report.getType());
        JsonObject data = new JsonParser().parse(GsonUtil.toJson(report.getPubConnEntity())).getAsJsonObject().getAsJsonObject("data");
        assertEquals("p1", data.get("programId").getAsString());
        assertEquals("Harbor Lights", data.get("programName").getAsString());
        // curTime must be within 1000 ms of the player's position, since playback moves on between
        // the report and the check.
        assertEquals(SecondPlayerUtil.getMediaPlayer().getCurrentPosition(), data.get("curTime").getAsLong(), 1000);

        // c3 has only a CIBN source (channel 2)
        Screens.install(new Intent("cn.cibn.tv.action.VIDEO_DETAIL"), "cn.cibn.tv");
        play("c3");
        assertAnswered(2);
        assertTrue(player.isFinishing());
        assertEquals("cibn-2003", shadowOf(app).getNextStartedActivity().getStringExtra("videoId"));

        // c5 has only a web page (channel 1)
        Uri page = Uri.parse(phone.backend.server.getBaseUrl() + "page/c5.html");
        // c5's page URL is served by the backend, and the browser handler answers ACTION_VIEW for
        // exactly that URI.
        Screens.install(new Intent(Intent.ACTION_VIEW, page), "browser");
        play("c5");
        assertAnswered(2);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getData());
    }
}
