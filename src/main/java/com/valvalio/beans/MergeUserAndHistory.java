/*
 * Joins one user's information with that user's viewing history into a single object; the
 * constructor stores both as given. toString embeds each part's own toString output, which makes
 * it handy for logging.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * description: 合并用户信息与浏览历史
 *
 */

public class MergeUserAndHistory implements Serializable{
    private UserInformationBean user;
    private List<ViewHistoryBean> beanList;

    public MergeUserAndHistory(UserInformationBean user, List<ViewHistoryBean> beanList) {
        this.user = user;
        this.beanList = beanList;
    }


    public UserInformationBean getUser() {
        return user;
    }

    public void setUser(UserInformationBean user) {
        this.user = user;
    }

    public List<ViewHistoryBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<ViewHistoryBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public String toString() {
        // Prints the whole history list, so the output grows with the number of entries.
        return "MergeUserAndHistory{" +
                "user=" + user +
                ", beanList=" + beanList +
                '}';
    }
}
