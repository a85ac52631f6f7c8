/*
 * Stores and reads search history rows through the shared greenDAO session from DbUtils, with each
 * row tagged by an integer type so that several histories share one table. insertHistory adds a
 * name only when no row of that type already holds it, and getHistoryLists returns all rows of a
 * type. deleteHistory removes one row by key, and clearHistory removes a whole type. The single
 * instance comes from a lazily loaded holder class.
 */
package com.valvalio.db.dao;

import com.orhanobut.logger.Logger;
import com.valvalio.db.HistoryModel;
import com.valvalio.db.HistoryModelDao;
import com.valvalio.db.toolkit.DbUtils;
import com.valvalio.utils.CollectionUtils;

import java.util.List;

/**
 * <p>
 *     数据库操作管理类
 * </p>
 */
public class HistoryDaoManager {

    private static class SingletonHolder {
        /**
         * The JVM initialises this holder once, on the first getInstance call, so exactly one
         * manager is created.
         */
        private static final HistoryDaoManager INSTANCE = new HistoryDaoManager();
    }

    private HistoryDaoManager() {
    }

    public static HistoryDaoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 插入搜索历史，已存在同名记录时不插入
     */
    public void insertHistory(String name, int type) {
        // Loads the history rows of this type, so each search type keeps its own list.
        List<HistoryModel> list = DbUtils.getDaoSession().getHistoryModelDao().queryBuilder()
                .where(HistoryModelDao.Properties.Type.eq(type)).build().list();
        boolean isHas = false;
        if (!CollectionUtils.isEmpty(list)) {
            for (HistoryModel model : list) {
                // The match is exact, case-sensitive and within the same type, so "Java" and
                // "java" are both stored, and a name already stored under another type is still
                // inserted.
                if (name.equals(model.getName())) {
                    isHas = true;
                    break;
                }
            }
        }
        if (!isHas) {
            HistoryModel historyModel = new HistoryModel();
            historyModel.setName(name);
            historyModel.setType(type);
            long id = DbUtils.getDaoSession().getHistoryModelDao().insertOrReplace(historyModel);
            Logger.d("action-history:" + id);
        }
    }

    /**
     * 通过搜索类型进行查询
     */
    public List<HistoryModel> getHistoryLists(int type) {
        List<HistoryModel> list = DbUtils.getDaoSession().getHistoryModelDao().queryBuilder()
                .where(HistoryModelDao.Properties.Type.eq(type)).build().list();

        return list;

    }

    /**
     * 删除数据库中某条搜索历史
     */
    public void deleteHistory(Long id) {
        DbUtils.getDaoSession().getHistoryModelDao().deleteByKey(id);
    }

    /**
     * 清除 searchType 类型下的所有数据
     */
    public void clearHistory(int searchType) {
        // Deletes in one SQL statement, and entities already loaded stay in the session's identity
        // scope.
        DbUtils.getDaoSession().getHistoryModelDao().queryBuilder()
                .where(HistoryModelDao.Properties.Type.eq(searchType)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

}
