/*
 * Publishes a project resource with its title, description, image keys, domain labels and demand
 * id, and reads the answer as a RewardPointBean. The public submitProject gets the observable from
 * buildSubmitProject and subscribes the caller's subscriber through EmbaRequest. The class is used
 * through its single instance.
 */
package com.valvalio.api;

import com.valvalio.beans.RewardPointBean;
import com.valvalio.http.EmbaRequest;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.MobileApi;
import com.valvalio.http.RequestParams;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscription;

/**
 * 项目资源 Api
 */
public class GroupConcernRequest {

    /**
     * The one shared instance. The private constructor below stops other code from creating more.
     */
    public static final GroupConcernRequest instance = new GroupConcernRequest();

    private GroupConcernRequest() {
    }

    /**
     * 发布项目：标题、描述、图片 key 的 JSON、所属领域的 JSON、项目需求 id；回复带积分奖励
     */
    public Subscription submitProject(String title, String resourcesDesc, String image, String label, String demandId,
                                      EmbaSubscriber<RewardPointBean> subscriber) {
        return EmbaRequest.with().setObservable(buildSubmitProject(title, resourcesDesc, image, label, demandId), subscriber);
    }

    private Observable<RewardPointBean> buildSubmitProject(String title, String resourcesDesc, String image, String label, String demandId) {
        // Sends the server method "setHomeResources" with the five arguments passed on unchanged,
        // nulls included. The anonymous TypeToken subclass supplies RewardPointBean as the
        // response type, which matches the subscriber's type in submitProject.
        return MobileApi.doOnRequest(new RequestParams.Builder()
                .putMethod("setHomeResources")
                .putParams("title", title)
                .putParams("resourcesDesc", resourcesDesc)
                .putParams("image", image)
                .putParams("label", label)
                .putParams("demandId", demandId)
                .setResponseType(new TypeToken<RewardPointBean>() {
                }.getType())
                .build());
    }
}
