/*
 * Moves the user profile between the server and a local store reached through UserDaoManager.
 * loadUserInfo reads the stored user through an Observable and hands it to the caller's
 * subscriber. The three fetch methods request the profile through UserRequest and insert any
 * non-null result locally. They differ only in whom they notify afterwards: nobody, a
 * UserSyncCallback, or an EmbaSubscriber.
 */
package com.valvalio.utils;

import com.valvalio.api.UserRequest;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.http.EmbaSubscriber;

import rx.Observable;
import rx.Subscriber;

/**
 * 用户信息同步
 */

public class UserInfoSync {
    /**
     * 加载本地用户信息
     */
    public static void loadUserInfo(Subscriber<UserInformationBean> subscriber) {
        // Emits one user then completes. The RxSchedulers.io transformer applied before
        // subscribing decides where the read and delivery run.
        Observable.create((Observable.OnSubscribe<UserInformationBean>) emitter -> {
            // Skips the store read when the subscriber has already unsubscribed.
            if (!emitter.isUnsubscribed()) {
                try {
                    emitter.onNext(UserDaoManager.getInstance().getUser());
                    emitter.onCompleted();
                } catch (Throwable t) {
                    // Any failure in the read, including from getUser, reaches the subscriber's
                    // onError instead of being thrown.
                    emitter.onError(t);
                }
            }
        }).compose(RxSchedulers.<UserInformationBean>io())
                .subscribe(subscriber);

    }

    /**
     * 获取用户信息并保存到本地
     */
    public static void fetchAndCacheUser() {
        UserRequest.INSTANCE.getUserInfo(new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                saveUser((UserInformationBean) o);
            }

            public void saveUser(UserInformationBean bean) {
                // A null response saves nothing, and no caller is told either way.
                if (bean != null) {
                    UserDaoManager.getInstance().insertUser(bean);
                }
            }
        });
    }

    /**
     * 获取用户信息并缓存到本地, 成功后回调{@link UserSyncCallback#onComplete()}
     */
    public static void fetchAndCacheUserThen(UserSyncCallback callback) {
        UserRequest.INSTANCE.getUserInfo(new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                saveUser((UserInformationBean) o);
            }

            public void saveUser(UserInformationBean bean) {
                if (bean != null) {
                    UserDaoManager.getInstance().insertUser(bean);
                    // Runs only after a non-null user is saved; a null response or a failed
                    // request never reaches the callback.
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * 获取用户信息并缓存到本地, 成功后把用户信息交给 subscriber
     */
    public static void fetchAndCacheUserThen(EmbaSubscriber<UserInformationBean> subscriber) {
        UserRequest.INSTANCE.getUserInfo(new EmbaSubscriber<UserInformationBean>() {
            @Override
            public void onNext(UserInformationBean bean) {
                if (bean != null) {
                    UserDaoManager.getInstance().insertUser(bean);
                }
                // Unlike the callback variant, the subscriber gets onNext even for a null user,
                // and errors are forwarded; no other inner subscriber event is passed on.
                subscriber.onNext(bean);
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }
        });
    }
}
