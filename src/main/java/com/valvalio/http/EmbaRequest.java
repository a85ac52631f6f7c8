/*
 * Lazily created, process-wide singleton whose one job is to subscribe a caller's Subscriber to an
 * Observable after the RxSchedulers.io() transformer has been composed onto it.
 */
package com.valvalio.http;

import com.valvalio.utils.RxSchedulers;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class EmbaRequest {

    /**
     * volatile is what makes the double-checked locking in with() correct: without it another
     * thread could see a non-null reference to an object that is not fully constructed.
     */
    private static volatile EmbaRequest sInstance;
    private EmbaRequest() {
    }
    public static EmbaRequest with() {
        if (sInstance == null) {
            synchronized (EmbaRequest.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new EmbaRequest();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param observable 目标Observable
     * @param s 观察者
     */
    public Subscription setObservable(Observable observable, Subscriber s) {
        // The returned Subscription is the caller's handle for unsubscribing, for example when the
        // screen that started the request goes away.
        return observable.compose(RxSchedulers.io())
                .subscribe(s);
    }


}
