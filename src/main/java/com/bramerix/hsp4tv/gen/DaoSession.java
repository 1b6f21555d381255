/*
 * Holds the greenDAO session for the StaBean715 table. The constructor copies that DAO's config,
 * gives the copy an identity scope of the requested type, then builds and registers the DAO.
 * Callers get the DAO from the getter, and clear empties its entity cache.
 */
package com.bramerix.hsp4tv.gen;

import com.bramerix.hsp4tv.statistics.bean715.StaBean715;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig staBean715DaoConfig;

    private final StaBean715Dao staBean715Dao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the shared config in the map.
        staBean715DaoConfig = daoConfigMap.get(StaBean715Dao.class).clone();
        staBean715DaoConfig.initIdentityScope(type);

        staBean715Dao = new StaBean715Dao(staBean715DaoConfig, this);

        registerDao(StaBean715.class, staBean715Dao);
    }
    
    public void clear() {
        staBean715DaoConfig.clearIdentityScope();
    }

    public StaBean715Dao getStaBean715Dao() {
        return staBean715Dao;
    }

}
