/*
 * Holds the server method names as String constants. Each value, not the constant's name, is what
 * callers pass on, and the two do not always match letter for letter, so search by value as well
 * as by name. Interface fields are implicitly public static final, and these compile-time
 * constants are inlined into every class that reads them, so changing a value requires recompiling
 * those classes. Most values are single camel-case names. The Alipay and WeChat payment ones are
 * slash-separated paths.
 */
package com.valvalio.http;

/**
 * 常量
 */

public interface EmbaUrls {

    /**
     * The constant name splits as GE_TNEWS but holds "getNews", the list counterpart of
     * GET_NEWS_DETAIL.
     */
    String GE_TNEWS="getNews";
    String EXIT_LOGIN="loginout";
    /**
     * Identity authentication comes as a set/get/show trio. The show variant is a separate method
     * name from the plain get.
     */
    String SET_IDENTITY_AUTHENTICATION="setIdentityAuthentication";
    String GET_IDENTITY_AUTHENTICATION="getIdentityAuthentication";
    String GET_IDENTITY_AUTHENTICATION_SHOW="getIdentityAuthenticationShow";
    /**
     * Two separate recommendation lists: the general one and the "right user" one.
     */
    String GET_RECOMMEND_USER_LIST="getRecommendUserList";
    String GET_RIGHT_USER_RECOMMEND_LIST="getRightUserRecommendList";
    String SET_MOBILE_SHOW_FLAG="setMobileShowFlag";
    String GET_USER_INFO="getUserInfo";
    /**
     * Device registration, followed by simple lookup lists for areas and schools.
     */
    String ADD_DEVICE_INFO = "addDeviceInfo";
    String GET_AREAS ="getAreas";
    String GET_EMBA_SCHOOLS= "getEmbaSchools";
    String SET_USER_INTEREST ="setUserInterest";
    /**
     * Openid binding and WeChat login are separate method names.
     */
    String SET_USER_OPENID ="setUserOpenid";
    String WECHAT_LOGIN="wechatLogin";
    String CHECK_APP_VERSION="checkAppVersion";
    String REMIND_USER_PERFECT_INFO = "remindUserPerfectInfo";
    String IMPROVE_BASIC_INFO = "improveBasicInfo";
    String GET_INTEREST_LIST="getInterestList";
    /**
     * Phone login group: area-code list, verification-code request, code-based login, and password
     * login.
     */
    String GET_MOBILE_AREA_CODE_LIST = "getMobileAreaCodeList";
    String GET_VERIFY_CODE ="getVerifycode";
    String VERIFY_CODE_LOGIN="verifycodeLogin";
    String LOGIN="login";
    /**
     * Follow and its cancel counterpart; the cancel value is the base value with "Cancel"
     * appended, the same pattern used by the concern and upvote pairs further down.
     */
    String SET_FOLLOW_USER_CANCEL="setFollowUserCancel";
    String SET_FOLLOW_USER="setFollowUser";
    String GET_USER_FANS="getUserFans";
    String GET_USER_CONNECTIONS="getUserConnections";
    /**
     * Six home recommendation feeds that share the getHomeRecommends prefix and differ only in the
     * trailing entity name.
     */
    String GET_HOME_RECOMMENDS_COOPERATION="getHomeRecommendsCooperation";
    String GET_HOME_RECOMMENDS_RESOURCE="getHomeRecommendsResource";
    String GET_HOME_RECOMMENDS_ACTIVITYS="getHomeRecommendsActivitys";
    String GET_HOME_RECOMMENDS_CAPITAL="getHomeRecommendsCapital";
    String GET_HOME_RECOMMENDS_EXPERT="getHomeRecommendsExpert";
    String GET_HOME_RECOMMENDS_COMPANY="getHomeRecommendsCompany";
    String GET_PRIVATE_COOPERATIONS="getPrivateCooperations";
    String GET_PRIVATE_COOPERATION_DETAIL="getPrivateCooperationDetail";
    String GET_HOME_ALUMNIS="getHomeAlumnis";
    String GET_ACTIVITY_MSGS="getActivityMsgs";
    String SET_PRIVATE_COOPERATION_RELEASE="setPrivateCooperationRelease";
    String GET_CAPITAL_DETAIL="getCapitalDetail";
   /**
    * The value is spelled getBannaByIndustry. Callers receive that exact string, whatever the
    * constant is called.
    */
   String GET_BANNER_BY_INDUSTRY="getBannaByIndustry";
    String GET_INDUSTRY_LIST="getIndustryList";
    String GET_CAPITALS="getCapitals";
    /**
     * The constant name has no underscore before CANCEL, but its value still follows the
     * setXConcernCancel pattern.
     */
    String SET_COOPERATION_CONCERNCANCEL="setCooperationConcernCancel";
    String SET_COOPERATION_CONCERN="setCooperationConcern";
    String GET_CUSTOMER_DETAIL="getCustomerDetail";
    String SET_CUSTOMER_CONCERN_CANCEL="setCustomerConcernCancel";
    String SET_CUSTOMER_CONCERN="setCustomerConcern";
    String SET_COOPERATION_MSG_REWARD="setCooperationMsgReward";
    String GET_COOPERATION_MSG_REWARD="getCooperationMsgReward";
    /**
     * Only these payment values, and their feedback counterparts below, are slash paths under an
     * alipay/ or wxpay/ prefix rather than single names.
     */
    String ALIPAY_PAYMENT="alipay/app_pay";
    String WECHAT_PAYMENT="wxpay/apppay";
    String SET_COOPERATION_MSG="setCooperationMsg";
    String GET_USER_INTEGRAL="getUserIntegral";
    /**
     * The success-return feedback paths reuse the alipay/ and wxpay/ prefixes of the matching
     * payment paths above.
     */
    String ALIPAY_PAYMENT_FEEDBACK="alipay/app_pay_success_return";
    String WECHAT_PAYMENT_FEEDBACK="wxpay/app_pay_success_return";
    /**
     * Hot-search pairs, a list name plus a "Result" name, recur for resources, cooperations,
     * experts and activities. Alumni has only the list name.
     */
    String GET_CAPITAL_HOT_SEARCH="getCapitalHotSearch";
    String GET_CAPITAL_HOT_SEARCH_RESULT="getCapitalHotSearchResult";
    String GET_RESOURCES_DETAIL="getResourcesDetail";
    String SET_RESOURCES_CONCERN_CANCEL="setResourcesConcernCancel";
    String SET_RESOURCES_CONCERN="setResourcesConcern";
    String GET_RESOURCES_DEMAND="getResourcesDemand";
    String GET_SUCCESS_CASE_COOPERATIONS="getSuccessCaseCooperations";
    String GET_VIP_INFO_DESC="getVipInfoDesc";
    String GET_VIP_INFO_DETAIL="getVipInfoDetail";
    String SET_MESSAGE="setMessage";
    /**
     * The upgrade-fee query sits next to the offline ("line pay") upgrade submission.
     */
    String SET_USER_UPGRADE_LINE_PAY="setUserUpgradeLinePay";
    String GET_USER_UPGRADE_FEE="getUserUpgradeFee";
    String GET_PUBLIC_COOPERATIONS="getPublicCooperations";
    String SET_COOPERATION_RELEASE="setCooperationRelease";
    String GET_PUSH_COOPERATIONS="getPushCooperations";
    String GET_CUSTOMERS="getCustomers";
    String GET_USER_MSGS="getUserMsgs";
    /**
     * Upvote and cancel for user messages, with the same Cancel-suffix pattern.
     */
    String SET_USER_UPVOTE_CANCEL="setUserUpvoteCancel";
    String SET_USER_UPVOTE="setUserUpvote";
    String GET_EXPERTS="getExperts";
    String GET_MESSAGES="getMessages";
    String GET_MESSAGE_DETAIL="getMessageDetail";
    String SET_USER_MSGS_REPLY="setUserMsgsReply";
    String SET_USER_MSG="setUserMsg";
    String SET_FEEDBACK="setFeedback";
    String GET_RESOURCE_HOT_SEARCH="getResourceHotSearch";
    String GET_RESOURCE_HOT_SEARCH_RESULT="getResourceHotSearchResult";
    /**
     * The constant name splits as GETS_ELF but holds "getSelfResourcesAll", the "All" variant of
     * GET_SELF_RESOURCES.
     */
    String GETS_ELF_RESOURCES_ALL="getSelfResourcesAll";
    String GET_SELF_RESOURCES="getSelfResources";
    String GET_COOPERATION_DETAIL="getCooperationDetail";
    String GET_SELF_APP_MESSAGES="getSelfAppMessages";
    String SET_APP_MESSAGES_READ="setAppMessagesRead";
    String SAVE_USER_INFO_FOR_DATA_STATISTICS="saveUserInfoForDataStatistics";
    String GET_SELF_APPCOOPERATIONS="getSelfAppCooperations";
    String GET_ACTIVITY_DETAIL_BACK="getActivityDetailBack";
    String GET_COOPERATION_EDIT_DETAIL="getCooperationEditDetail";
    String GET_EXPERT_DETAIL="getExpertDetail";
    String SET_COOPERATION_MSG_PRIVATE="setCooperationMsgPrivate";
    String GET_ALUMNI_CERTIFICATION="getAlumniCertification";
    String SET_ALUMNI_CERTIFICATION="setAlumniCertification";
    String SET_EXCLUSIVE_SERVICE="setExclusiveService";
    String GET_EXPERT_INDUSTRYS="getExpertIndustrys";
    String GET_EXPERT_AREAS="getExpertAreas";
    String SET_EXPERT="setExpert";
    String GET_COOPERATION_HOT_SEARCH="getCooperationHotSearch";
    String GET_COOPERATION_HOT_SEARCH_RESULT="getCooperationHotSearchResult";
    String GET_SUCCESS_CASE_COOPERATION_PARAM="getSuccessCaseCooperationParam";
    String SOLVE_COOPERATION="solveCooperation";
    String GET_HOME_RESOURCES="getHomeResources";
    String GET_HOME_RESOURCES_TYPE="getHomeResourcesType";
    String SET_HOME_RESOURCES="setHomeResources";
    String GET_ALUMNI_HOT_SEARCH="getAlumniHotSearch";
    String GET_BUSINESS_CARD="getBusinessCard";
    String SAVE_ACTIVITY_NEW="saveActivityNew";
    /**
     * The single-image and list upload names differ only by the "List" suffix.
     */
    String UPLOAD_IMAGE="uploadImage";
    String UPLOAD_IMAGE_LIST="uploadImageList";
    /**
     * The message, upvote and upvote-cancel triples for expert, news, customer, cooperation and
     * capital are interleaved over the next lines. The matching reply names (setXMsgReply) appear
     * further down.
     */
    String SET_EXPERT_MSG="setExpertMsg";
    String SET_NEWS_MSG="setNewsMsg";
    String SET_EXPERT_MSG_UPVOTE="setExpertMsgUpvote";
    String SET_EXPERT_MSG_UPVOTE_CANCEL="setExpertMsgUpvoteCancel";
    String SET_CUSTOMER_MSG="setCustomerMsg";
    String SET_CUSTOMER_MSG_UPVOTE="setCustomerMsgUpvote";
    String SET_CUSTOMER_MSG_UPVOTE_CANCEL="setCustomerMsgUpvoteCancel";
    String SET_COOPERATION_MSG_UPVOTE="setCooperationMsgUpvote";
    String SET_COOPERATION_MSG_UPVOTE_CANCEL="setCooperationMsgUpvoteCancel";
    String SET_NEWS_MSG_UPVOTE="setNewsMsgUpvote";
    String SET_NEWS_MSG_UPVOTE_CANCEL="setNewsMsgUpvoteCancel";
    String SET_CAPITAL_MSG="setCapitalMsg";
    String SET_CAPITAL_MSG_UPVOTE="setCapitalMsgUpvote";
    String SET_CAPITAL_MSG_UPVOTE_CANCEL="setCapitalMsgUpvoteCancel";
    /**
     * The activity BBS group covers post, list, reply and delete. A reply-type filtered list is
     * added near the end as GET_ACTIVITY_BBSES_BYREPLY_TYPE.
     */
    String SET_ACTIVITY_BBS="setActivityBbs";
    String GET_ACTIVITY_BBSES="getActivityBbses";
    String SET_ACTIVITY_BBS_REPLY="setActivityBbsReply";
    String GET_ACTIVITY_DETAIL="getActivityDetail";
    String SET_ACTIVITY_ENTER="setActivityEnter";
    String DELETE_ACTIVITY_BBS="deleteActivityBbs";
    String SET_ACTIVITY_CONCERN="setActivityConcern";
    String SET_ACTIVITY_CONCERN_CANCEL="setActivityConcernCancel";
    String SET_ACTIVITY_MSG="setActivityMsg";
    String GET_ACTIVITY_ENTER_USER="getActivityEnterUser";
    String SET_ACTIVITY_MSG_REPLY="setActivityMsgReply";
    /**
     * Four enter variants (deposit, free, mix, pay) sit beside the plain SET_ACTIVITY_ENTER.
     */
    String SET_ACTIVITY_ENTER_DEPOSIT="setActivityEnterDeposit";
    String SET_ACTIVITY_ENTER_FREE="setActivityEnterFree";
    String SET_ACTIVITY_ENTER_MIX="setActivityEnterMix";
    String SET_ACTIVITY_ENTER_PAY="setActivityEnterPay";
    String SET_ACTIVITY_SIGN="setActivitySign";
    String SET_ACTIVITY_SPONSOR="setActivitySponsor";
    String SET_ACTIVITY_INTERESTED="setActivityInterested";
    /**
     * Scanning an activity sign-in QR code is a different method from the generic
     * CHECK_SCAN_QRCODE further down.
     */
    String SCAN_ACTIVITY_SIGN_QRCODE="scanActivitySignQRCode";
    String GET_ACTIVITY_PARTICIPANTS="getActivityParticipants";
    String GET_ACTIVITYS="getActivitys";
    String SET_ACTIVITY_APPLY="setActivityApply";
    String GET_HOME_MIX_RESOURCES="getHomeMixResources";
    String SET_RESOURCES_MSG="setResourcesMsg";
    String SET_RESOURCES_MSG_UPVOTE="setResourcesMsgUpvote";
    String SET_RESOURCES_MSG_UPVOTE_CANCEL="setResourcesMsgUpvoteCancel";
    /**
     * Capital concern pair, using the same Cancel-suffix naming as the other concern pairs.
     */
    String SET_CAPITAL_CONCERN="setCapitalConcern";
    String SET_CAPITAL_CONCERN_CANCEL="setCapitalConcernCancel";
    String GET_EXPERT_HOT_SEARCH="getExpertHotSearch";
    String GET_EXPERT_HOT_SEARCH_RESULT="getExpertHotSearchResult";
    String GET_NEWS_DETAIL="getNewsDetail";
    String GET_ACTIVITY_MSG_IMAGE="getActivityMsgImage";
    String SET_NEWS_CONCERN="setNewsConcern";
    String SET_NEWS_CONCERN_CANCEL="setNewsConcernCancel";
    String SET_CAPITAL="setCapital";
    String GET_ACTIVITY_DETAIL_DESC="getActivityDetailDesc";
    String SET_ACTIVITY_MSG_UPVOTE="setActivityMsgUpvote";
    String SET_ACTIVITY_MSG_UPVOTE_CANCEL="setActivityMsgUpvoteCancel";
    /**
     * Reply names for resources, customer, capital and expert messages follow the setXMsgReply
     * pattern.
     */
    String SET_RESOURCES_MSG_REPLY="setResourcesMsgReply";
    String UPDATE_CUSTOMER_PRODUCTS="updateCustomerProducts";
    String DELETE_CUSTOMER_PRODUCT="deleteCustomerProduct";
    String SET_CUSTOMER_MSG_REPLY="setCustomerMsgReply";
    String SET_CAPITAL_MSG_REPLY="setCapitalMsgReply";
    String CHECK_SCAN_QRCODE="checkScanQRCode";
    String GET_SELF_APP_COOPERATIONS_ALL="getSelfAppCooperationsAll";
    String SET_ACTIVITY_REMIND_READED="setActivityRemindReaded";
    String GET_AIR_BUBBLE_AND_NUM="getAirBubbleAndNum";
    /**
     * The activity audit state update pairs with GET_AUDIT_ACTIVITIES_LIST further down.
     */
    String UPDATE_ACTIVITIES_AUDIT_STATE="updateActivitiesAuditState";
    String SET_EXPERT_MSG_REPLY="setExpertMsgReply";
    String UPDATE_CUSTOMER_INFO="updateCustomerInfo";
    String UPDATE_CUSTOMER_CONTACT_WAY="updateCustomerContactWay";
    /**
     * The user impression group covers agree, agree-cancel, single and list reads, and submit,
     * alongside the label and authentication setters.
     */
    String SET_AGREE_USER_IMPRESSION="setAgreeUserImpression";
    String SET_AGREE_USER_IMPRESSION_CANCEL="setAgreeUserImpressionCancel";
    String GET_USER_IMPRESSION="getUserImpression";
    String GET_USER_IMPRESSION_LIST="getUserImpressionList";
    String SET_USER_AUTHENTICATION="setUserAuthentication";
    String SET_USER_LABEL="setUserLabel";
    String SET_USER_IMPRESSION="setUserImpression";
    String SET_EXPERT_CONCERN="setExpertConcern";
    String SET_EXPERT_CONCERN_CANCEL="setExpertConcernCancel";
    /**
     * Invoice list, detail, create and delete.
     */
    String GET_USER_INVOICE_LIST="getUserInvoiceList";
    String GET_USER_INVOICE_DETAIL="getUserInvoiceDetail";
    String SET_USER_INVOICE="setUserInvoice";
    String DELETE_USER_INVOICE="deleteUserInvoice";
    String UPDATE_ACTIVITY_ENTER_INFO="updateActivityEnterInfo";
    String GET_PERSONAL_ACTIVITY="getPersonalActivity";
    String SET_PERSONAL_ACTIVITY="setPersonalActivity";
    /**
     * The "My" activity lists are split by published, concerned, entered and self-owned. The
     * self-owned list also has an "All" variant.
     */
    String GET_MYPUBLISH_ACTIVITYS="getMyPublishActivitys";
    String GET_MYCONCERN_ACTIVITYS="getMyConcernActivitys";
    String GET_MYENTER_ACTIVITYS="getMyEnterActivitys";
    /**
     * The value starts with a lowercase "getactivity…", unlike the singular GET_ACTIVITY_SPONSOR
     * further down.
     */
    String GET_ACTIVITY_SPONSORS="getactivitySponsors";
    String GET_ACTIVITY_REMINDS="getActivityReminds";
    String GET_MYACTIVITY_ENTERSLIST="getMyActivityEntersList";
    String GET_MYSELF_ACTIVITYS="getMySelfActivitys";
    String GET_MYSELF_ACTIVITYS_ALL="getMySelfActivitysAll";
    String GET_MYACTIVITY_ENTER="getMyActivityEnter";
    String GET_MYACTIVITY_CONCERNS="getMyActivityConcerns";
    String GET_ACTIVITY_HOT_SEARCH_RESULT="getActivityHotSearchResult";
    String GET_ACTIVITY_ENTERS_LIST="getActivityEntersList";
    String GET_ACTIVITY_ENTER_USERS="getActivityEnterUsers";
    /**
     * The value is spelled getRencentlyViews, exactly as in the constant name.
     */
    String GET_RENCENTLY_VIEWS="getRencentlyViews";
    String GET_RECOMMEND_RANKING_LIST="getRecommendRankingList";
    /**
     * Examining and reading recommend authentication are separate method names.
     */
    String EXAMINE_USER_RECOMMEND_AUTHENTICATION="examineUserRecommendAuthentication";
    String GET_USER_RECOMMEND_AUTHENTICATION="getUserRecommendAuthentication";
    String GET_AUDIT_ACTIVITIES_LIST="getAuditActivitiesList";
    String GET_ACTIVITY_HOT_SEARCH="getActivityHotSearch";
    String GET_ACTIVITY_RESOURCES="getActivityResources";
    String UPDATE_MYACTIVITY_ENTERINFO="updateMyActivityEnterInfo";
    String GET_ACTIVITY_SPONSOR="getActivitySponsor";
    /**
     * The reset and forgot flows are distinct. FORGET_PASSWORD holds "forgotPassword".
     */
    String RESET_PASSWORD="resetPassword";
    String FORGET_PASSWORD="forgotPassword";
    String GET_ACTIVITY_BBSES_BYREPLY_TYPE="getActivityBbsesByReplyType";
    String GET_APP_CONFIGURE="getAppConfigure";
    String GET_HOME_SEARCH="getHomeSearch";
    String GET_MESSAGE_REPLIES_BY_TYPE="getMessageRepliesByType";
    /**
     * Reply names for cooperation and news messages follow the same setXMsgReply pattern as the
     * earlier ones.
     */
    String SET_COOPERATION_MSG_REPLY="setCooperationMsgReply";
    String SET_COOPERATION_TOP="setCooperationTop";
    String SET_NEWS_MSG_REPLY="setNewsMsgReply";
    String SET_RESOURCES_COMPLAINT="setResourcesComplaint";
    /**
     * The general user-info update, separate from IMPROVE_BASIC_INFO and the customer-specific
     * update names.
     */
    String UPDATE_USER_INFO="updateUserInfo";
}
