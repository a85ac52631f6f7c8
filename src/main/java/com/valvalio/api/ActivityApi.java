/*
 * Wraps the server calls behind activities, resources, sign-ups, messages, bulletin-board posts
 * and audits as RxJava streams. Each call goes through two steps. A build method fills a
 * RequestParams.Builder with named string parameters, a server method name and a Gson TypeToken
 * for the expected result, then passes the built request to MobileApi.doOnRequest to get an
 * Observable. A wrapper that takes an EmbaSubscriber hands that Observable and the callback to
 * EmbaRequest.with().setObservable and returns the resulting Subscription. Two wrappers combine
 * two requests with Observable.zip before handing them over.
 */
package com.valvalio.api;

import android.text.TextUtils;

import com.valvalio.activity.request.ActivityRequestModel;
import com.valvalio.beans.ActionBean;
import com.valvalio.beans.ActionBubbleBean;
import com.valvalio.beans.ActionConcernEnterBean;
import com.valvalio.beans.ActionDetailsBean;
import com.valvalio.beans.ActionEnterUserBean;
import com.valvalio.beans.ActionMgrBean;
import com.valvalio.beans.ActionPubListBean;
import com.valvalio.beans.ActionRemindBean;
import com.valvalio.beans.ActionSearchResultBean;
import com.valvalio.beans.ActionSignQrCodeBean;
import com.valvalio.beans.ActionSponsorBean;
import com.valvalio.beans.ActivityConcernBean;
import com.valvalio.beans.ActivityDetailsDescBean;
import com.valvalio.beans.ActivityParticipantsBean;
import com.valvalio.beans.ActivityResourceBean;
import com.valvalio.beans.AuditAcitivityEnterBean;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.beans.MergeActionTagModel;
import com.valvalio.beans.MergeResourceAndPublishBean;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.MyActionBean;
import com.valvalio.beans.MyActionSignMgrBean;
import com.valvalio.beans.MyActionSignUserInfo;
import com.valvalio.beans.MyInvitationBean;
import com.valvalio.beans.PersonalRollbackBean;
import com.valvalio.beans.PubActionCallbackBean;
import com.valvalio.beans.ResourceDetailsBean;
import com.valvalio.beans.RewardPointBean;
import com.valvalio.http.EmbaRequest;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.MobileApi;
import com.valvalio.http.RequestParams;
import com.valvalio.http.ResponseInfo;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscription;

import java.math.BigDecimal;
import java.util.List;

/**
 * Has no fields, and every method is static and makes a fresh builder on each call, so calls share
 * no state and can be made in any order. The build methods come first, then the Subscription
 * wrappers that use them.
 */
public class ActivityApi {

    /**
     * Requests one page of the activity list. loadActivities turns its int page into text with
     * String.valueOf, so page 2 arrives here as "2". The return type is a raw Observable, so the
     * compiler does not check the ActionBean token against the subscriber's type parameter in the
     * wrapper, and the two must be kept matching by hand.
     */
    private static Observable buildActivities(String currentPage) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putParams("currentPage", currentPage)
                        .putMethod("getActivitys")
                        .setResponseType(new TypeToken<ActionBean>() {
                        }.getType()).build()
        );
    }

    /**
     * Typed to BigDecimal to match its token, so this sign-up yields a decimal value rather than a
     * ResponseInfo. All five fields are added without null or empty checks. Any encoding of
     * scheduleCostList and people into strings is done by the caller. enterActivity passes its
     * arguments in this same order.
     */
    private static Observable<BigDecimal> buildEnterActivity(String activityId,
                                                      String userName,
                                                      String mobile,
                                                      String scheduleCostList,
                                                      String people) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putMethod("setActivityEnter")
                        .putParams("activityId", activityId)
                        .putParams("userName", userName)
                        .putParams("mobile", mobile)
                        .putParams("scheduleCostList", scheduleCostList)
                        .putParams("people", people)
                        .setResponseType(new TypeToken<BigDecimal>() {}.getType()).build()
        );
    }

    /**
     * Takes no parameters. It is used by loadResources and by both zipped loaders, and each of
     * them calls it again, so every use builds a separate request instead of sharing a cached one.
     */
    private static Observable<List<ActivityResourceBean>> buildResources() {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putMethod("getActivityResources")
                        .setResponseType(new TypeToken<List<ActivityResourceBean>>() {}.getType()).build()
        );
    }

    /**
     * Used only by mergeActionTags. There it is zipped with the resource list, so a participant
     * list on its own never reaches a caller of this class.
     */
    private static Observable<List<ActivityParticipantsBean>> buildParticipants() {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putMethod("getActivityParticipants")
                        .setResponseType(new TypeToken<List<ActivityParticipantsBean>>() {}.getType()).build()
        );
    }

    /**
     * Adds all eight fields unconditionally, with no null or empty filtering. applyActivity passes
     * its arguments in exactly this order. Because every parameter is a String, swapping two of
     * them would still compile and would send values under the wrong keys.
     */
    private static Observable buildApplyActivity(String applyUser,
                                          String resourcesId,
                                          String participantsId,
                                          String companyName,
                                          String companyWebsite,
                                          String companyIntroduction,
                                          String theme,
                                          String contactWay) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putMethod("setActivityApply")
                        .putParams("applyUser", applyUser)
                        .putParams("resourcesId", resourcesId)
                        .putParams("participantsId", participantsId)
                        .putParams("companyName", companyName)
                        .putParams("companyWebsite", companyWebsite)
                        .putParams("companyIntroduction", companyIntroduction)
                        .putParams("theme", theme)
                        .putParams("contactWay", contactWay)
                        .setResponseType(new TypeToken<ResponseInfo>() {}.getType()).build()
        );
    }

    /**
     * Sends only the method name and no paging or filter values, so the whole reminder list comes
     * back in one response typed as a list of ActionRemindBean.
     */
    private static Observable buildReminds() {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putMethod("getActivityReminds")
                        .setResponseType(new TypeToken<List<ActionRemindBean>>() {}.getType()).build()
        );
    }

    private static Observable buildMarkRemindRead(String remindId) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putMethod("setActivityRemindReaded")
                        .putParams("remindId", remindId)
                        .setResponseType(new TypeToken<List<ActionRemindBean>>() {}.getType()).build()
        );
    }

    /**
     * The search text is added as given, with no empty check, so an empty string still goes out as
     * the content parameter.
     */
    private static Observable buildSearch(String content) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putMethod("getActivityHotSearchResult")
                        .putParams("content", content)
                        .setResponseType(new TypeToken<List<ActionSearchResultBean>>() {}.getType()).build()
        );
    }

    /**
     * Adds a fixed mediaType of "app" next to the activity id, so every detail request built here
     * carries that value and callers cannot change it.
     */
    private static Observable buildActivityDetail(String activityId) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putMethod("getActivityDetail")
                        .putParams("activityId", activityId)
                        .putParams("mediaType", "app")
                        .setResponseType(new TypeToken<ActionDetailsBean>() {}.getType()).build()
        );
    }

    /**
     * Shares its shape with buildCancelConcern. Both send only activityId and a ResponseInfo token
     * and differ solely in the method name, so which of the two is called decides whether the
     * concern is set or cancelled.
     */
    private static Observable buildConcern(String activityId) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putParams("activityId", activityId)
                        .putMethod("setActivityConcern")
                        .setResponseType(new TypeToken<ResponseInfo>() {}.getType()).build()
        );
    }

    private static Observable buildCancelConcern(String activityId) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putParams("activityId", activityId)
                        .putMethod("setActivityConcernCancel")
                        .setResponseType(new TypeToken<ResponseInfo>() {}.getType()).build()
        );
    }

    /**
     * Another single-id call with a ResponseInfo result, used by markActivityInterested. It has
     * the same structure as the concern pair but uses its own server method.
     */
    private static Observable buildInterested(String activityId) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putMethod("setActivityInterested")
                        .putParams("activityId", activityId)
                        .setResponseType(new TypeToken<ResponseInfo>() {}.getType()).build()
        );
    }


    /**
     * Chooses the server method by comparing type with the exact, case-sensitive string "enter".
     * "enter" selects getMyEnterActivitys. "Enter", "concern", an empty string or null all select
     * getMyConcernActivitys, because "enter".equals(null) is false.
     */
    public static Observable<List<ActionConcernEnterBean>> buildMyActivityList(String type, String currentPage) {
        RequestParams.Builder builder = new RequestParams.Builder()
                .putParams("currentPage", currentPage);
        if ("enter".equals(type)) {
            builder.putMethod("getMyEnterActivitys");
        } else {
            builder.putMethod("getMyConcernActivitys");
        }
        // The response type is set once after the branch, so both the entered list and the
        // concerned list are parsed as ActionConcernEnterBean items.
        builder.setResponseType(new TypeToken<List<ActionConcernEnterBean>>() {
        }.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Public with no wrapper in this class, so callers subscribe the returned Observable
     * themselves. Only the page number is sent.
     */
    public static Observable<List<ActionPubListBean>> buildMyPublishActivities(String currentPage) {
        RequestParams.Builder builder = new RequestParams.Builder()
                .putParams("currentPage", currentPage);
        builder.putMethod("getMyPublishActivitys");
        builder.setResponseType(new TypeToken<List<ActionPubListBean>>() {
        }.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * type and currentPage are always added. activityId is added only when TextUtils.isEmpty finds
     * it non-empty, so null and "" both leave the activityId parameter out of the request
     * entirely.
     */
    public static Observable<List<MyActionBean.ListBean>> buildMySelfActivities(String type, String activityId, String currentPage) {
        RequestParams.Builder builder = new RequestParams.Builder()
                .putParams("type", type)
                .putParams("currentPage", currentPage);
        if(!TextUtils.isEmpty(activityId)) {
            builder.putParams("activityId", activityId);
        }
        builder.putMethod("getMySelfActivitysAll");
        builder.setResponseType(new TypeToken<List<MyActionBean.ListBean>>() {
        }.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Fetches one resource by id. The private builder is reached through loadResourceDetail, which
     * passes the id through unchanged.
     */
    private static Observable buildResourceDetail(String resourcesId) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putParams("resourcesId", resourcesId)
                        .putMethod("getResourcesDetail")
                        .setResponseType(new TypeToken<ResourceDetailsBean>() {}.getType()).build()
        );
    }

    /**
     * Public and typed to MsgBean, so the posted resource message comes back as a message object
     * rather than a plain status. postResourceMessage wraps it.
     */
    public static Observable<MsgBean> buildResourceMessage(String resourcesId, String content) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putParams("resourcesId", resourcesId)
                        .putParams("content", content)
                        .putMethod("setResourcesMsg")
                        .setResponseType(new TypeToken<MsgBean>() {}.getType()).build()
        );
    }

    /**
     * Public but raw-typed and paired with buildCancelResourceConcern. The two send the same
     * single resourcesId and differ only in method name, mirroring the activity concern pair.
     */
    public static Observable buildConcernResource(String resourcesId) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putParams("resourcesId", resourcesId)
                        .putMethod("setResourcesConcern")
                        .setResponseType(new TypeToken<ResponseInfo>() {}.getType()).build()
        );
    }

    public static Observable buildCancelResourceConcern(String resourcesId) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putParams("resourcesId", resourcesId)
                        .putMethod("setResourcesConcernCancel")
                        .setResponseType(new TypeToken<ResponseInfo>() {}.getType()).build()
        );
    }

    /**
     * payType is an int and is turned into text here, so payType 1 goes out as "1". The id is
     * added after it. Parameter order inside the builder carries no meaning for the keys.
     */
    private static Observable buildPayActivityEnter(String activityId, int payType) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putParams("payType", String.valueOf(payType))
                        .putParams("activityId", activityId)
                        .putMethod("setActivityEnterPay")
                        .setResponseType(new TypeToken<ResponseInfo>() {}.getType()).build()
        );
    }

    /**
     * Uses plain null checks, not TextUtils.isEmpty. A null monthFlag or content is left out, but
     * an empty string passes the check and is sent as an empty value. userId is added in every
     * case.
     */
    private static Observable buildRecommendUsers(String userId, String monthFlag, String content) {
        RequestParams.Builder builder = new RequestParams.Builder()
                .putParams("userId", userId);
        if (monthFlag != null) {
            builder.putParams("monthFlag", monthFlag);
        }
        if (content != null) {
            builder.putParams("content", content);
        }
        builder.putMethod("getRecommendUserList")
                .setResponseType(new TypeToken<List<MyInvitationBean>>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Fetches the description model for one activity. Its nested ActivityEnterUserBean and
     * ActivitySponsorBean types are reused by buildEnterUsers and buildSponsors.
     */
    private static Observable buildActivityDescription(String activityId) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putParams("activityId", activityId)
                        .putMethod("getActivityDetailDesc")
                        .setResponseType(new TypeToken<ActivityDetailsDescBean>() {}.getType()).build()
        );
    }

    /**
     * Not the same call as buildEnterUsersPage. This one uses getActivityEnterUser with
     * ActivityDetailsDescBean.ActivityEnterUserBean items and takes activityId first. The other
     * uses getActivityEnterUsers with ActionEnterUserBean and takes currentPage first.
     */
    private static Observable buildEnterUsers(String activityId, String currentPage) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putParams("activityId", activityId)
                        .putParams("currentPage", currentPage)
                        .putMethod("getActivityEnterUser")
                        .setResponseType(new TypeToken<List<ActivityDetailsDescBean.ActivityEnterUserBean>>() {}.getType()).build()
        );
    }

    /**
     * Returns a single ActionSponsorBean for the activity, unlike buildSponsors, which returns a
     * list of the nested sponsor type.
     */
    public static Observable<ActionSponsorBean> buildActivitySponsor(String activityId) {
        return MobileApi.doOnRequest(
                new RequestParams.Builder()
                        .putParams("activityId", activityId)
                        .putMethod("getActivitySponsor")
                        .setResponseType(new TypeToken<ActionSponsorBean>() {}.getType()).build()
        );
    }

    /**
     * activityId, sponsorType and content are always added. sponsorId is added only when
     * non-empty, so null or "" sends the request with no sponsorId key at all.
     */
    private static Observable buildSaveSponsor(String activityId,
                                        String sponsorType,
                                        String content,
                                        String sponsorId) {
        RequestParams.Builder builder = new RequestParams.Builder()
                .putParams("activityId", activityId)
                .putParams("sponsorType", sponsorType)
                .putParams("content", content);
        if (!TextUtils.isEmpty(sponsorId)) {
            builder.putParams("sponsorId", sponsorId);
        }
        builder.putMethod("setActivitySponsor")
                .setResponseType(new TypeToken<ResponseInfo>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Starts from an empty builder and adds activityId only when it is not null. An empty string
     * still passes this check and is sent. This differs from the builders that use
     * TextUtils.isEmpty.
     */
    private static Observable<PersonalRollbackBean> buildPersonalActivity(String activityId) {
        RequestParams.Builder builder = new RequestParams.Builder();
        if (activityId != null) {
            builder.putParams("activityId", activityId);
        }
        builder.putMethod("getPersonalActivity")
                .setResponseType(new TypeToken<PersonalRollbackBean>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Copies an ActivityRequestModel field by field. activityId, activityImage, fee, the three
     * region fields, holdPalce and image are added only when not null, so an empty string for any
     * of them is still sent. The remaining fields are added with no check.
     */
    private static Observable<ResponseInfo> buildSavePersonalActivity(ActivityRequestModel model) {
        RequestParams.Builder builder = new RequestParams.Builder();
        if (model.getActivityId() != null) {
            builder.putParams("activityId", model.getActivityId());
        }
        if (model.getActivityImage() != null) {
            builder.putParams("activityImage", model.getActivityImage());
        }
        builder.putParams("theme", model.getTheme());
        // String.valueOf turns each date into text. A primitive value such as 1500000000000
        // becomes "1500000000000", while a null object would become the four-letter text "null"
        // and still be sent.
        builder.putParams("holdStartDate", String.valueOf(model.getHoldStartDate()));
        builder.putParams("holdEndDate", String.valueOf(model.getHoldEndDate()));
        if (model.getFee() != null) {
            builder.putParams("fee", model.getFee());
        }
        builder.putParams("totalNumber", model.getTotalNumber());
        builder.putParams("activityType", model.getActivityType());
        if (model.getHoldProvince() != null) {
            builder.putParams("holdProvince", model.getHoldProvince());
        }
        if (model.getHoldCity() != null) {
            builder.putParams("holdCity", model.getHoldCity());
        }
        if (model.getHoldDistrict() != null) {
            builder.putParams("holdDistrict", model.getHoldDistrict());
        }
        if (model.getHoldPalce() != null) {
            builder.putParams("holdPalce", model.getHoldPalce());
        }
        builder.putParams("activityDesc", model.getActivityDesc());
        if (model.getImage() != null) {
            builder.putParams("image", model.getImage());
        }
        builder.putParams("label", model.getLabel());
        builder.putParams("publishType", model.getPublishType());
        builder.putParams("resourcesId", model.getResourcesId());
        // The method name and response token are set after all parameters and just before build(),
        // as in the other multi-step builders.
        builder.putMethod("setPersonalActivity")
                .setResponseType(new TypeToken<ResponseInfo>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * The free sign-up sends costIntegral instead of scheduleCostList and is typed to
     * ResponseInfo. The paid sign-up and the mixed sign-up are typed to BigDecimal.
     */
    private static Observable<ResponseInfo> buildEnterFree(String activityId, String userName,
                                                    String mobile, String costIntegral,
                                                    String people) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("userName", userName);
        builder.putParams("mobile", mobile);
        builder.putParams("costIntegral", costIntegral);
        builder.putParams("people", people);
        builder.putMethod("setActivityEnterFree")
                .setResponseType(new TypeToken<ResponseInfo>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * The image is added only when non-empty, so a text-only post leaves the key out. The result
     * type is RewardPointBean rather than the MsgBean used by the bulletin-board and resource
     * posts.
     */
    private static Observable<RewardPointBean> buildPostMessage(String activityId,
                                                         String content,
                                                         String image) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("content", content);
        if (!TextUtils.isEmpty(image)) {
            builder.putParams("image", image);
        }
        builder.putMethod("setActivityMsg")
                .setResponseType(new TypeToken<RewardPointBean>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Has the same three-field shape as buildReplyBbs, but the target id goes under the key msgsId
     * instead of bbsId. Both are typed to MsgReplyDataBean.
     */
    public static Observable<MsgReplyDataBean> buildReplyMessage(String msgsId, String userId, String content) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("msgsId", msgsId);
        builder.putParams("userId", userId);
        builder.putParams("content", content);
        builder.putMethod("setActivityMsgReply")
                .setResponseType(new TypeToken<MsgReplyDataBean>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Both paging values arrive as text because loadMessageImages converts its ints. For example,
     * page 1 with size 20 is sent as "1" and "20". This is the only builder here that sends a
     * pageSize.
     */
    private static Observable<List<ImageUrlBean>> buildMessageImages(String activityId,
                                                              String currentPage,
                                                              String pageSize) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("currentPage", currentPage);
        builder.putParams("pageSize", pageSize);
        builder.putMethod("getActivityMsgImage")
                .setResponseType(new TypeToken<List<ImageUrlBean>>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Sends activityId and page and expects a list of MsgBean. buildBbses expects the same type
     * through a different server method.
     */
    private static Observable<List<MsgBean>> buildMessages(String activityId, String currentPage) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("currentPage", currentPage);
        builder.putMethod("getActivityMsgs")
                .setResponseType(new TypeToken<List<MsgBean>>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Returns a list of ActivityDetailsDescBean.ActivitySponsorBean, the nested type, not
     * ActionSponsorBean.
     */
    private static Observable<List<ActivityDetailsDescBean.ActivitySponsorBean>> buildSponsors(String activityId) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putMethod("getactivitySponsors")
                .setResponseType(new TypeToken<List<ActivityDetailsDescBean.ActivitySponsorBean>>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Sends only the activity id and expects an ActionSignQrCodeBean. signActivity, which uses the
     * same single id, is a separate call with a ResponseInfo result.
     */
    private static Observable<ActionSignQrCodeBean> buildSignQrCode(String activityId) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putMethod("scanActivitySignQRCode")
                .setResponseType(new TypeToken<ActionSignQrCodeBean>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    private static Observable<ResponseInfo> buildSignActivity(String activityId) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putMethod("setActivitySign")
                .setResponseType(new TypeToken<ResponseInfo>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Takes currentPage before activityId, the reverse of buildEnterUsers. loadEnterUsersPage
     * passes its arguments in this order after converting the int page.
     */
    private static Observable<List<ActionEnterUserBean>> buildEnterUsersPage(String currentPage, String activityId) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("currentPage", currentPage);
        builder.putMethod("getActivityEnterUsers")
                .setResponseType(new TypeToken<List<ActionEnterUserBean>>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Puts activityId into the builder before currentPage, although the method takes them in the
     * opposite order. loadBbses passes the page first.
     */
    private static Observable<List<MsgBean>> buildBbses(String currentPage, String activityId) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("currentPage", currentPage);
        builder.putMethod("getActivityBbses")
                .setResponseType(new TypeToken<List<MsgBean>>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Sends the post id as bbsId, along with the userId and the reply text. All three are added
     * without checks.
     */
    private static Observable<MsgReplyDataBean> buildReplyBbs(String bbsId, String userId, String content) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("bbsId", bbsId);
        builder.putParams("userId", userId);
        builder.putParams("content", content);
        builder.putMethod("setActivityBbsReply")
                .setResponseType(new TypeToken<MsgReplyDataBean>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Posting to the board returns the created item as a MsgBean rather than a status object.
     */
    private static Observable<MsgBean> buildPostBbs(String activityId, String content) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("content", content);
        builder.putMethod("setActivityBbs")
                .setResponseType(new TypeToken<MsgBean>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * The deposit sign-up sends only the id, name and mobile, with no cost, schedule or head
     * count, and is typed to BigDecimal like the paid sign-up.
     */
    private static Observable<BigDecimal> buildDepositEnter(String activityId, String userName, String mobile) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("userName", userName);
        builder.putParams("mobile", mobile);
        builder.putMethod("setActivityEnterDeposit")
                .setResponseType(new TypeToken<BigDecimal>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Takes people, costIntegral and scheduleCostList in that order. enterActivityMix receives
     * them in the order scheduleCostList, people, costIntegral and reorders them when calling
     * here, so each value still reaches its own key.
     */
    private static Observable<BigDecimal> buildEnterMix(String activityId,
                                                 String userName,
                                                 String mobile,
                                                 String people,
                                                 String costIntegral,
                                                 String scheduleCostList) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("userName", userName);
        builder.putParams("mobile", mobile);
        builder.putParams("people", people);
        builder.putParams("costIntegral", costIntegral);
        builder.putParams("scheduleCostList", scheduleCostList);
        builder.putMethod("setActivityEnterMix")
                .setResponseType(new TypeToken<BigDecimal>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * realName is added only when non-empty. Passing null or "" therefore requests the list with
     * no name parameter.
     */
    public static Observable<List<ActionMgrBean>> buildEntersList(String currentPage, String realName) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("currentPage", currentPage);
        if (!TextUtils.isEmpty(realName)) {
            builder.putParams("realName", realName);
        }
        builder.putMethod("getActivityEntersList")
                .setResponseType(new TypeToken<List<ActionMgrBean>>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Has the same parameters and the same optional message as buildUpdateMyEnterInfo. Only the
     * server method differs, so the two must not be swapped.
     */
    private static Observable<ResponseInfo> buildUpdateEnterInfo(String enterId, String enterFlag, String message) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("enterId", enterId);
        builder.putParams("enterFlag", enterFlag);
        if (!TextUtils.isEmpty(message)) {
            builder.putParams("message", message);
        }
        builder.putMethod("updateActivityEnterInfo")
                .setResponseType(new TypeToken<ResponseInfo>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * data is always sent. detail is added only when non-empty, so an empty detail sends a request
     * without that key.
     */
    private static Observable<ResponseInfo> buildSaveActivity(String data, String detail) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("data", data);
        if (!TextUtils.isEmpty(detail)) {
            builder.putParams("detail", detail);
        }
        builder.putMethod("saveActivityNew")
                .setResponseType(new TypeToken<ResponseInfo>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * enterFlag is added first and only when non-empty. currentPage and activityId are always
     * sent.
     */
    public static Observable<List<MyActionSignMgrBean>> buildMyEntersList(String currentPage, String activityId, String enterFlag) {
        RequestParams.Builder builder = new RequestParams.Builder();
        if (!TextUtils.isEmpty(enterFlag)) {
            builder.putParams("enterFlag", enterFlag);
        }
        builder.putParams("currentPage", currentPage);
        builder.putParams("activityId", activityId);
        builder.putMethod("getMyActivityEntersList")
                .setResponseType(new TypeToken<List<MyActionSignMgrBean>>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    public static Observable<ResponseInfo> buildUpdateMyEnterInfo(String enterId, String enterFlag, String message) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("enterId", enterId);
        builder.putParams("enterFlag", enterFlag);
        if (!TextUtils.isEmpty(message)) {
            builder.putParams("message", message);
        }
        builder.putMethod("updateMyActivityEnterInfo")
                .setResponseType(new TypeToken<ResponseInfo>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    public static Observable<ResponseInfo> buildMyEnter(String activityId, String userId) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("userId", userId);
        builder.putMethod("getMyActivityEnter")
                .setResponseType(new TypeToken<MyActionSignUserInfo>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Unlike the other paged calls, this one takes the page as a String, and loadAuditActivities
     * passes it through without any conversion.
     */
    public static Observable<List<AuditAcitivityEnterBean>> buildAuditActivities(String currentPage) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("currentPage", currentPage);
        builder.putMethod("getAuditActivitiesList")
                .setResponseType(new TypeToken<List<AuditAcitivityEnterBean>>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * handleFlag is always sent together with the activity id. The message is added only when
     * non-empty.
     */
    public static Observable<ResponseInfo> buildUpdateAuditState(String activityId, String handleFlag, String message) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("handleFlag", handleFlag);
        if (!TextUtils.isEmpty(message)) {
            builder.putParams("message", message);
        }
        builder.putMethod("updateActivitiesAuditState")
                .setResponseType(new TypeToken<ResponseInfo>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Returns a single ActivityConcernBean rather than a list, even though it is paged by
     * currentPage.
     */
    public static Observable<ActivityConcernBean> buildMyConcerns(String activityId,
                                                           String currentPage) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("currentPage", currentPage);
        builder.putMethod("getMyActivityConcerns")
                .setResponseType(new TypeToken<ActivityConcernBean>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * noReply is added only when non-empty. currentPage and activityId are always sent. The result
     * type is the same MsgBean list used by buildBbses.
     */
    public static Observable<List<MsgBean>> buildBbsesByReplyType(String noReply,
                                                           String activityId,
                                                           String currentPage) {
        RequestParams.Builder builder = new RequestParams.Builder();
        if (!TextUtils.isEmpty(noReply)) {
            builder.putParams("noReply", noReply);
        }
        builder.putParams("currentPage", currentPage);
        builder.putParams("activityId", activityId);
        builder.putMethod("getActivityBbsesByReplyType")
                .setResponseType(new TypeToken<List<MsgBean>>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * All three values are added without checks, so the caller must supply the board type and item
     * id that together identify what to delete.
     */
    public static Observable<ResponseInfo> buildDeleteBbs(String activityId,
                                                   String bbsType,
                                                   String itemId) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putParams("bbsType", bbsType);
        builder.putParams("itemId", itemId);
        builder.putMethod("deleteActivityBbs")
                .setResponseType(new TypeToken<ResponseInfo>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Public with no extra parameters beyond the id. loadActivityDetailBack wraps it, and it
     * returns a PubActionCallbackBean.
     */
    public static Observable<PubActionCallbackBean> buildActivityDetailBack(String activityId) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParams("activityId", activityId);
        builder.putMethod("getActivityDetailBack")
                .setResponseType(new TypeToken<PubActionCallbackBean>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * Sends no parameters at all. Only the method name and the ActionBubbleBean token are set.
     */
    private static Observable<ActionBubbleBean> buildBubble() {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putMethod("getAirBubbleAndNum")
                .setResponseType(new TypeToken<ActionBubbleBean>() {}.getType());
        return MobileApi.doOnRequest(builder.build());
    }
    /*
        public
    */
    public static Subscription mergeActionTags(EmbaSubscriber<MergeActionTagModel> callback) {
        // Observable.zip emits once both streams have emitted, pairing their first items. The
        // lambda receives resources first but builds the model with participants first, to match
        // the MergeActionTagModel constructor order. If either request errors, the zipped stream
        // errors and neither list reaches the callback.
        return EmbaRequest.with().setObservable(Observable.zip(
                buildResources(),
                buildParticipants(),
                (resources, participants) -> new MergeActionTagModel(participants, resources)
        ), callback);
    }

    /**
     * Converts the int page with String.valueOf, so page 3 is sent as "3".
     */
    public static Subscription loadActivities(int currentPage, EmbaSubscriber<ActionBean> callback) {
        return EmbaRequest.with().setObservable(buildActivities(String.valueOf(currentPage)),
                callback);
    }

    public static Subscription enterActivity(String activityId,
                                  String userName,
                                  String mobile,
                                  String scheduleCostList,
                                  String people,
                                  EmbaSubscriber<BigDecimal> callback) {
        // Forwards the five sign-up fields in the order the builder declares them. The BigDecimal
        // callback type matches the builder's typed Observable.
        return EmbaRequest.with().setObservable(buildEnterActivity(activityId,
                userName,
                mobile,
                scheduleCostList,
                people), callback);
    }

    public static Subscription loadResources(EmbaSubscriber<List<ActivityResourceBean>> callback) {
        return EmbaRequest.with().setObservable(buildResources(), callback);
    }

    public static Subscription applyActivity(String applyUser,
                                  String resourcesId,
                                  String participantsId,
                                  String companyName,
                                  String companyWebsite,
                                  String companyIntroduction,
                                  String theme,
                                  String contactWay,
                                  EmbaSubscriber<ResponseInfo> callback) {
        return EmbaRequest.with().setObservable(
                buildApplyActivity(
                        applyUser,
                        resourcesId,
                        participantsId,
                        companyName,
                        companyWebsite,
                        companyIntroduction,
                        theme,
                        contactWay
                ), callback
        );
    }

    public static Subscription loadReminds(EmbaSubscriber<List<ActionRemindBean>> callback) {
        return EmbaRequest.with().setObservable(buildReminds(), callback);
    }

    public static Subscription markRemindRead(String remindId, EmbaSubscriber<ResponseInfo> callback) {
        return EmbaRequest.with().setObservable(buildMarkRemindRead(remindId), callback);
    }

    public static Subscription searchActivities(String content,
                                     EmbaSubscriber<List<ActionSearchResultBean>> call) {
        return EmbaRequest.with().setObservable(buildSearch(content), call);
    }

    public static Subscription loadActivityDetail(String activityId, EmbaSubscriber<ActionDetailsBean> c) {
        return EmbaRequest.with().setObservable(buildActivityDetail(activityId), c);
    }

    public static Subscription markActivityInterested(String activityId, EmbaSubscriber<ResponseInfo> c) {
        return EmbaRequest.with().setObservable(buildInterested(activityId), c);
    }

    public static Subscription concernActivity(String activityId, EmbaSubscriber<ResponseInfo> c) {
        return EmbaRequest.with().setObservable(buildConcern(activityId), c);
    }

    public static Subscription cancelActivityConcern(String activityId, EmbaSubscriber<ResponseInfo> c) {
        return EmbaRequest.with().setObservable(buildCancelConcern(activityId), c);
    }

    public static Subscription loadMySelfActivities(String type,
                                         String activityId,
                                         int currentPage,
                                         EmbaSubscriber<List<MyActionBean.ListBean>> c)  {
        // Converts the page by string concatenation, so 3 becomes "3", the same as String.valueOf.
        // The type and activityId are passed on unchanged, including a null or empty activityId.
        return EmbaRequest.with().setObservable(buildMySelfActivities(type, activityId, "" + currentPage), c);
    }

    public static Subscription loadResourceDetail(String resourcesId,
                                       EmbaSubscriber<ResourceDetailsBean> c) {
        return EmbaRequest.with().setObservable(buildResourceDetail(resourcesId), c);
    }

    public static Subscription postResourceMessage(String resourcesId,
                                        String content,
                                        EmbaSubscriber<MsgBean> c) {
        return EmbaRequest.with().setObservable(buildResourceMessage(resourcesId, content), c);
    }

    public static Subscription concernResource(String resourcesId, EmbaSubscriber<ResponseInfo> c) {
        return EmbaRequest.with().setObservable(buildConcernResource(resourcesId), c);
    }

    public static Subscription cancelResourceConcern(String resourcesId, EmbaSubscriber<ResponseInfo> c) {
        return EmbaRequest.with().setObservable(buildCancelResourceConcern(resourcesId), c);
    }

    public static Subscription payActivityEnter(String activityId,
                                     int payType,
                                     EmbaSubscriber<ResponseInfo> callback) {
        // Passes payType as an int. The conversion to text happens inside the builder.
        return EmbaRequest.with().setObservable(
                buildPayActivityEnter(activityId, payType),
                callback
        );
    }

    public static Subscription loadRecommendUsers(String userId, String monthFlag, String content, EmbaSubscriber<List<MyInvitationBean>> callback) {
        // Hands monthFlag and content over unchanged. A null here leaves the key out, while an
        // empty string is still sent.
        return EmbaRequest.with().setObservable(buildRecommendUsers(userId, monthFlag, content), callback);
    }

    public static Subscription loadActivityDescription(String activityId,
                                            EmbaSubscriber<ActivityDetailsDescBean> callback) {
        return EmbaRequest.with().setObservable(buildActivityDescription(activityId), callback);
    }

    public static Subscription loadEnterUsers(String activityId,
                                   int currentPage,
                                   EmbaSubscriber<List<ActivityDetailsDescBean.ActivityEnterUserBean>> c) {
        // Converts the page to text before calling the builder, which takes it as its second
        // argument after activityId.
        return EmbaRequest.with().setObservable(buildEnterUsers(activityId, String.valueOf(currentPage)), c);
    }

    public static Subscription loadPersonalActivityWithResources(String activityId, EmbaSubscriber<MergeResourceAndPublishBean> callback) {
        // Zips the personal activity with the resource list. The constructor reference receives
        // the PersonalRollbackBean first and the resource list second. A null activityId reaches
        // buildPersonalActivity, which then leaves the id out.
        return EmbaRequest.with().setObservable(Observable.zip(
                buildPersonalActivity(activityId),
                buildResources(),
                MergeResourceAndPublishBean::new
        ), callback);
    }

    public static Subscription savePersonalActivity(ActivityRequestModel model
            , EmbaSubscriber<ResponseInfo> callback) {
        return EmbaRequest.with().setObservable(buildSavePersonalActivity(model), callback);
    }

    public static Subscription enterActivityFree(String activityId,
                                      String userName,
                                      String mobile,
                                      String costIntegral,
                                      String people,
                                      EmbaSubscriber<ResponseInfo> callback) {
        // Forwards the free sign-up fields in the builder's own order. The callback gets a
        // ResponseInfo rather than a BigDecimal.
        return EmbaRequest.with().setObservable(
                buildEnterFree(activityId, userName, mobile, costIntegral, people),
                callback
        );
    }

    public static Subscription postActivityMessage(String activityId,
                                        String content,
                                        String image,
                                        EmbaSubscriber<RewardPointBean> callback) {
        return EmbaRequest.with().setObservable(
                buildPostMessage(activityId, content, image),
                callback
        );
    }

    public static Subscription replyActivityMessage(String msgsId,
                                         String userId,
                                         String content,
                                         EmbaSubscriber<MsgReplyDataBean> callback) {
        return EmbaRequest.with().setObservable(
                buildReplyMessage(msgsId, userId, content),
                callback
        );
    }

    public static Subscription loadMessageImages(String activityId,
                                      int currentPage,
                                      int pageSize,
                                      EmbaSubscriber<List<ImageUrlBean>> callback) {
        // Converts both page and page size to text, so loadMessageImages(id, 2, 20) sends "2" and
        // "20".
        return EmbaRequest.with().setObservable(
                buildMessageImages(activityId, String.valueOf(currentPage), String.valueOf(pageSize)),
                callback
        );
    }

    public static Subscription loadMessages(String activityId, int currentPage, EmbaSubscriber<List<MsgBean>> callback) {
        return EmbaRequest.with().setObservable(buildMessages(activityId, String.valueOf(currentPage)), callback);
    }

    public static Subscription loadSponsors(String activityId, EmbaSubscriber<List<ActivityDetailsDescBean.ActivitySponsorBean>> c) {
        return EmbaRequest.with().setObservable(buildSponsors(activityId), c);
    }

    public static Subscription loadSignQrCode(String activityId, EmbaSubscriber<ActionSignQrCodeBean> c) {
        return EmbaRequest.with().setObservable(buildSignQrCode(activityId), c);
    }

    public static Subscription signActivity(String activityId, EmbaSubscriber<ResponseInfo> c) {
        return EmbaRequest.with().setObservable(buildSignActivity(activityId), c);
    }

    public static Subscription loadEnterUsersPage(int currentPage, String activityId, EmbaSubscriber<List<ActionEnterUserBean>> callback) {
        // Converts the page to text and keeps page-first order, matching buildEnterUsersPage.
        return EmbaRequest.with().setObservable(buildEnterUsersPage(String.valueOf(currentPage), activityId), callback);
    }

    public static Subscription loadBbses(int currentPage, String activityId, EmbaSubscriber<List<MsgBean>> callback) {
        // Converts the page to text and passes it first, as buildBbses expects.
        return EmbaRequest.with().setObservable(buildBbses(String.valueOf(currentPage), activityId), callback);
    }

    public static Subscription replyBbs(String bbsId,
                             String userId,
                             String content,
                             EmbaSubscriber<MsgReplyDataBean> callback) {
        return EmbaRequest.with().setObservable(buildReplyBbs(bbsId, userId, content), callback);
    }

    public static Subscription postBbs(String activityId, String content, EmbaSubscriber<MsgBean> callback) {
        return EmbaRequest.with().setObservable(buildPostBbs(activityId, content), callback);
    }

    public static Subscription depositActivityEnter(String activityId,
                                         String userName,
                                         String mobile,
                                         EmbaSubscriber<BigDecimal> callback) {
        // Passes only the three deposit fields. The BigDecimal callback matches the builder's
        // typed result.
        return EmbaRequest.with().setObservable(buildDepositEnter(activityId, userName, mobile),
                callback);
    }

    public static Subscription enterActivityMix(String activityId,
                                     String userName,
                                     String mobile,
                                     String scheduleCostList,
                                     String people,
                                     String costIntegral,
                                     EmbaSubscriber<BigDecimal> callback) {
        // Reorders its arguments to the builder's people, costIntegral, scheduleCostList order.
        // For example, enterActivityMix(id, n, m, "L", "2", "50") sends people "2", costIntegral
        // "50" and scheduleCostList "L".
        return EmbaRequest.with().setObservable(
                buildEnterMix(activityId, userName, mobile, people, costIntegral, scheduleCostList),
                callback
        );
    }

    public static Subscription saveActivitySponsor(String activityId,
                                        String sponsorType,
                                        String content,
                                        String sponsorId,
                                        EmbaSubscriber<ResponseInfo> callback) {
        // Passes sponsorId through as given. An empty or null id makes the builder omit that key.
        return EmbaRequest.with().setObservable(buildSaveSponsor(activityId,
                sponsorType,
                content,
                sponsorId),
                callback);
    }

    public static Subscription updateEnterInfo(String enterId, String enterFlag, String message,
                                    EmbaSubscriber<ResponseInfo> callback) {
        // Routes to updateActivityEnterInfo, not to the updateMyActivityEnterInfo call used by
        // updateMyEnterInfo.
        return EmbaRequest.with().setObservable(buildUpdateEnterInfo(enterId, enterFlag, message),
                callback);
    }

    public static Subscription saveActivity(String data, String detail, EmbaSubscriber<ResponseInfo> callback) {
        return EmbaRequest.with().setObservable(buildSaveActivity(data, detail), callback);
    }

    public static Subscription updateMyEnterInfo(String enterId,
                                      String enterFlag,
                                      String message,
                                      EmbaSubscriber<ResponseInfo> callback) {
        return EmbaRequest.with().setObservable(buildUpdateMyEnterInfo(enterId, enterFlag, message), callback);
    }

    public static Subscription loadMyEnter(String activityId, String userId, EmbaSubscriber<MyActionSignUserInfo> callback) {
        return EmbaRequest.with().setObservable(buildMyEnter(activityId, userId), callback);
    }

    public static Subscription loadAuditActivities(String currentPage, EmbaSubscriber<List<AuditAcitivityEnterBean>> callback) {
        // The page is already a String here and is passed on unchanged.
        return EmbaRequest.with().setObservable(buildAuditActivities(currentPage), callback);
    }

    public static Subscription updateAuditState(String activityId,
                                     String handleFlag,
                                     String message,
                                     EmbaSubscriber<ResponseInfo> callback) {
        return EmbaRequest.with().setObservable(buildUpdateAuditState(activityId, handleFlag, message), callback);
    }

    public static Subscription deleteBbs(String activityId,
                              String bbsType,
                              String itemId,
                              EmbaSubscriber<ResponseInfo> callback) {
        // Forwards all three delete keys unchanged.
        return EmbaRequest.with().setObservable(buildDeleteBbs(activityId, bbsType, itemId), callback);
    }

    public static Subscription loadActivityDetailBack(String activityId,
                                           EmbaSubscriber<PubActionCallbackBean> callback) {
        return EmbaRequest.with().setObservable(buildActivityDetailBack(activityId), callback);
    }

    public static Subscription loadBubble(EmbaSubscriber<ActionBubbleBean> callback) {
        // Takes only a callback, because the bubble request sends no parameters.
        return EmbaRequest.with().setObservable(buildBubble(), callback);
    }

}
