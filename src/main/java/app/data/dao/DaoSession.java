/*
 * Builds the per-session DAO from the config that DaoMaster registered. Each session clones that
 * config, so its identity scope is not shared with other sessions. The DAO is registered under
 * AppInfo, which makes AppInfo the entity type this session stores.
 */
package app.data.dao;

import applock.apps.privacy.secruity.cleaner.free.gen.InstallDataDao;

import app.data.model.AppInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public final InstallDataDao installDataDao;

    public final DaoConfig installDataDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
        daoConfigMap) {
        super(db);

        installDataDaoConfig = daoConfigMap.get(InstallDataDao.class).clone();
        installDataDaoConfig.initIdentityScope(type);

        installDataDao = new InstallDataDao(installDataDaoConfig, this);

        registerDao(AppInfo.class, installDataDao);
    }

    public InstallDataDao getInstallDataDao() {
        return installDataDao;
    }

}
