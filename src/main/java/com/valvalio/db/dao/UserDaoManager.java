/*
 * Keeps the logged-in user's profile as a single row in the UserModel table and converts it to and
 * from UserInformationBean. insertUser copies the bean's fields, storing the permission list as a
 * JSON string, and empties the table first. getUser rebuilds a fresh bean from the first row and
 * parses that JSON back. The shortcut getters and costIntegral all go through getUser, which
 * queries the database on every call, so changes to a returned bean persist only after insertUser.
 */
package com.valvalio.db.dao;

import com.alibaba.fastjson.JSON;
import com.valvalio.beans.AppPermission;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.db.UserModel;
import com.valvalio.db.toolkit.DbUtils;

import java.util.List;

public class UserDaoManager {

    private static class SingletonHolder {
        private static final UserDaoManager INSTANCE = new UserDaoManager();
    }

    /**
     * Returns null when no profile is stored, and each getUser call here runs its own query.
     */
    public String getAuthentication() {
        if (null != getUser()) {
            return getUser().getAuthentication();
        } else {
            return null;
        }
    }

    /**
     * Points are stored as text, and a null or non-numeric value parses to 0, as does a missing
     * profile; for example "120" gives 120 and "abc" gives 0.
     */
    public Long getIntegral() {
        if (null != getUser()) {
            try {
                return Long.parseLong(getUser().getIntegral());
            } catch (NumberFormatException e) {
                return 0L;
            }
        } else {
            return 0L;
        }
    }

    public List<AppPermission> getAppPermission() {
        if (null != getUser()) {
            return getUser().getAppPermission();
        } else {
            return null;
        }
    }

    /**
     * Synchronized on the manager, so two deductions through it cannot both read the same balance
     * before either writes.
     */
    public synchronized void costIntegral(long integral) {
        if (null != getUser()) {
            UserInformationBean user = getUser();
            // As in getIntegral, a non-numeric or null integral counts as zero.
            long currentIntegral;
            try {
                currentIntegral = Long.parseLong(user.getIntegral());
            } catch (NumberFormatException e) {
                currentIntegral = 0L;
            }
            // Deducts only when the balance covers the cost: a balance of 100 and a cost of 30
            // stores "70", while a cost of 150 leaves the balance unchanged with no signal to the
            // caller.
            if (integral <= currentIntegral) {
                user.setIntegral(String.valueOf(currentIntegral - integral));
                // Writes back the whole profile, replacing the stored row.
                insertUser(user);
            }
        }
    }

    private UserDaoManager() {
    }

    public static UserDaoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 更新或者插入用户
     */
    public void insertUser(UserInformationBean user) {
        UserModel model = new UserModel();
        model.setAuthentication(user.getAuthentication());
        model.setUserId(user.getUserId());
        model.setCountryCode(user.getCountryCode());
        model.setIntegral(user.getIntegral());
        model.setInvitationUrl(user.getInvitationUrl());
        model.setIndustry(user.getIndustry());
        model.setHeadImgUrl(user.getHeadImgUrl());
        model.setHasMessage(user.getHasMessage());
        model.setCustomerName(user.getCustomerName());
        model.setMobile(user.getMobile());
        model.setPosition(user.getPosition());
        model.setRealName(user.getRealName());
        model.setSchool(user.getSchool());
        model.setSessional(user.getSessional());
        model.setVipCode(user.getVipCode());
        model.setVipName(user.getVipName());
        model.setVipIcon(user.getVipIcon());
        model.setAuthIcon(user.getAuthIcon());
        model.setEmail(user.getEmail());
        model.setRecommendAuthenticationFlag(user.getRecommendAuthenticationFlag());
        // Stored as a JSON string, which getUser parses back into AppPermission objects.
        model.setAppPermission(JSON.toJSONString(user.getAppPermission()));
        model.setOperationFlag(user.getOperationFlag());
        // Emptying the table first keeps a single row, which getUser relies on because it reads
        // the first row without ordering.
        DbUtils.getDaoSession().getUserModelDao().deleteAll();
        DbUtils.getDaoSession().getUserModelDao().insertOrReplace(model);
    }

    /**
     * 获取用户信息
     * 
     * @return 用户基础信息
     */
    public UserInformationBean getUser() {
        List<UserModel> list = DbUtils.getDaoSession().getUserModelDao().queryBuilder().build()
                .list();
        if (list != null && list.size() > 0) {
            UserInformationBean user = new UserInformationBean();
            UserModel userModel = list.get(0);
            user.setAuthentication(userModel.getAuthentication());
            user.setCountryCode(userModel.getCountryCode());
            user.setCustomerName(userModel.getCustomerName());
            user.setHasMessage(userModel.getHasMessage());
            user.setHeadImgUrl(userModel.getHeadImgUrl());
            user.setIndustry(userModel.getIndustry());
            user.setIntegral(userModel.getIntegral());
            user.setInvitationUrl(userModel.getInvitationUrl());
            user.setMobile(userModel.getMobile());
            user.setPosition(userModel.getPosition());
            user.setRealName(userModel.getRealName());
            user.setSchool(userModel.getSchool());
            user.setSessional(userModel.getSessional());
            user.setUserId(userModel.getUserId());
            user.setAuthIcon(userModel.getAuthIcon());
            user.setVipIcon(userModel.getVipIcon());
            user.setEmail(userModel.getEmail());
            user.setVipCode(userModel.getVipCode());
            user.setVipName(userModel.getVipName());
            user.setAppPermission(JSON.parseArray(userModel.getAppPermission(), AppPermission.class));
            user.setRecommendAuthenticationFlag(userModel.getRecommendAuthenticationFlag());
            user.setOperationFlag(userModel.getOperationFlag());
            return user;
        }
        return null;
    }

    /**
     * 删除数据
     */
    public void clearUser() {
        // After this, getUser returns null and the getters fall back to null or 0.
        DbUtils.getDaoSession().getUserModelDao().deleteAll();
    }

}
