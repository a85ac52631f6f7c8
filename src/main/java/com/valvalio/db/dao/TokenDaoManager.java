/*
 * Saves auth tokens with a creation timestamp and returns the most recent one. insertToken adds a
 * row without removing older ones, getToken picks the newest by timestamp, and clearToken empties
 * the table.
 */
package com.valvalio.db.dao;

import com.orhanobut.logger.Logger;
import com.valvalio.db.TokenModel;
import com.valvalio.db.TokenModelDao;
import com.valvalio.db.toolkit.DbUtils;

import java.util.Date;
import java.util.List;

/**
 * <p>
 *     数据库操作管理类
 * </p>
 */
public class TokenDaoManager {

    private static class SingletonHolder {
        private static final TokenDaoManager INSTANCE = new TokenDaoManager();
    }

    private TokenDaoManager() {
    }

    public static TokenDaoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 插入token
     */
    public void insertToken(String token) {
        TokenModel model = new TokenModel();
        model.setToken(token);
        // Stored as epoch milliseconds, and getToken orders by this value to pick the latest
        // token.
        model.setCreateTime(new Date().getTime());

        long id = DbUtils.getDaoSession().getTokenModelDao().insertOrReplace(model);
        Logger.d("插入数据量:" + id);
    }

    public String getToken() {
        List<TokenModel> list = DbUtils.getDaoSession().getTokenModelDao().queryBuilder()
                .orderDesc(TokenModelDao.Properties.CreateTime).build().list();
        if (list != null && list.size() > 0) {
            return list.get(0).getToken();
        } else {
            return null;
        }
    }

    /**
     * 清除所有token
     */
    public void clearToken() {
        DbUtils.getDaoSession().getTokenModelDao().deleteAll();
    }

}
