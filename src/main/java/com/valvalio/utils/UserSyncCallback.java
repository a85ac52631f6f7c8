package com.valvalio.utils;

/**
 * 用户信息同步回调
 */
public interface UserSyncCallback {
    /**
     * 同步完成
     */
    void onComplete();
}
