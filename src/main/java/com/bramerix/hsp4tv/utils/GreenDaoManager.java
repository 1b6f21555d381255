/*
 * Lazily opens one greenDAO session over hsp4tv.db and shares it across the app; StaBean715 rows
 * are inserted through its generated DAO.
 */
package com.bramerix.hsp4tv.utils;

import com.bramerix.baselibrary.Init;
import com.bramerix.hsp4tv.gen.DaoMaster;
import com.bramerix.hsp4tv.gen.DaoSession;
import com.bramerix.hsp4tv.statistics.bean715.StaBean715;

/**
 * The statistics database, opened once for the whole app.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "hsp4tv.db";

    private static GreenDaoManager instance;

    private final DaoSession session;

    private GreenDaoManager() {
        // Init.context must be set before the first getInstance call. The OpenHelper creates the
        // schema when the file is new.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(Init.context, DB_NAME);
        // getWritableDb opens or creates the file on the calling thread, so the first getInstance
        // does disk work.
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }

    public void insertStaBean715(StaBean715 staBean715) {
        session.getStaBean715Dao().insert(staBean715);
    }
}
