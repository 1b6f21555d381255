/*
 * A JUnit rule: before starts the server on a free port from the chosen data file and points
 * Init.baseUrl at it, and after stops that server.
 */
package com.bramerix.hsp4tv;

import com.bramerix.baselibrary.Init;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The backend stand-in on loopback for one test, the app pointed at it, and the player simulated:
 * every video plays 60 s with 100 ms preparation, and the sources it was given are kept in order.
 */
public final class Backend extends ExternalResource {

    public BackendServer server;
    /** Every source the simulated players were given, in order. */
    public final List<DataSource> played = new ArrayList<>();
    private final String dataFile;

    public Backend() {
        // The default serves the stock stub data.
        this("stubs/backend/backend.json");
    }

    public Backend(String dataFile) {
        this.dataFile = dataFile;
    }

    @Override
    public void before() {
        server = BackendServer.start(0, dataFile);
        Init.baseUrl = server.getBaseUrl();
        // The provider is asked once for each source a simulated player meets, so played keeps the
        // sources in the order the app requested them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 100);
        });
    }

    @Override
    public void after() {
        server.stop();
    }
}
