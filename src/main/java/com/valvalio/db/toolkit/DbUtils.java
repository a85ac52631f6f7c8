/*
 * Opens the emba.db database once through greenDAO's DevOpenHelper and hands out one shared
 * DaoSession to the DAO managers.
 */
package com.valvalio.db.toolkit;

import com.valvalio.EMApplication;
import com.valvalio.db.DaoMaster;
import com.valvalio.db.DaoSession;

/**
 * <p>
 *     数据库初始化
 * </p>
 */

public class DbUtils {
    private static final String DB_NAME = "emba.db";
    private DaoSession daoSession;

    private static class SingletonHolder {
        private static final DbUtils INSTANCE = new DbUtils();
    }

    /**
     * Runs on the first getDaoSession call and opens a writable database with the application
     * context.
     */
    private DbUtils() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(EMApplication.getAppContext(), DB_NAME,
                null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoSession() {
        return SingletonHolder.INSTANCE.daoSession;
    }

}
