/*
 * Holds the catalogue of analytics event IDs as string constants, grouped into one public static
 * nested class per screen or flow. Each value is a screen prefix, an underscore and an action
 * word, and the string itself, not the field name, is the ID that gets recorded. The values share
 * the String type that ToastUtil.showToast passes unchanged to MobclickAgent.onEvent as its event
 * ID. There are no methods or mutable state; every member is a compile-time constant, so the Java
 * compiler copies each value into the classes that reference it, and a changed value only reaches
 * classes that are recompiled.
 */
package com.valvalio.analytics;

/**
 * Serves only as a namespace with no members of its own; lookups go through a nested class, as in
 * UiEventKeys.LoginKeys.login, whose value is LoginPage_Login.
 */
public class UiEventKeys {
    /**
     * Twelve login-screen IDs, all prefixed LoginPage_. The value is matched as an exact string:
     * login is LoginPage_Login with a capital L after the underscore, so LoginPage_login would be
     * a different value. The image and voice IDs use underscore-separated action words, as in
     * LoginPage_voice_again, unlike the camelCase actions above them.
     */
    public static class LoginKeys {
        // 使用验证码登录的按钮
        public static final String verificationLogin = "LoginPage_verificationLogin";
        // 使用密码登录的按钮
        public static final String passwordLogin = "LoginPage_passwordLogin";
        // 获取短信验证码的按钮
        public static final String requestVerificationCode = "LoginPage_requestVerificationCode";
        // 登录的按钮
        public static final String login = "LoginPage_Login";
        // 微信登录的按钮
        public static final String wechatLogin = "LoginPage_wechatLogin";
        // 免费注册按钮
        public static final String register = "LoginPage_register";
        // 忘记密码按钮
        public static final String lostPassword = "LoginPage_lostPassword";
        // 调取图片验证按钮
        public static final String imageVerification = "LoginPage_image_verification";
        // 图片验证页面关闭按钮
        public static final String imageClose = "LoginPage_image_close";
        // 调取语音验证按钮
        public static final String voiceRequest = "LoginPage_voice_request";
        // 语音验证页面再次获取语音验证按钮
        public static final String voiceAgain = "LoginPage_voice_again";
        // 语音验证页面关闭按钮
        public static final String voiceClose = "LoginPage_voice_close";
    }

    /**
     * Registration IDs under RegisterPage_; requestVerificationCode shares its field name with
     * LoginKeys, BindingPhoneKeys and FindPasswordKeys, but each class gives it its own prefix, so
     * the four are different values.
     */
    public static class RegisterKeys {
        // 获取短信验证码按钮
        public static final String requestVerificationCode = "RegisterPage_requestVerificationCode";
        // 下一步按钮
        public static final String next = "RegisterPage_next";
        // 注册协议
        public static final String agreement = "RegisterPage_agreement";
    }

    /**
     * Phone-binding IDs under BindingPhonePage_; the enclosing class decides the prefix, so
     * choosing the right nested class matters as much as the field name.
     */
    public static class BindingPhoneKeys {
        // 获取短信验证码按钮
        public static final String requestVerificationCode = "BindingPhonePage_requestVerificationCode";
        // 提交按钮
        public static final String submit = "BindingPhonePage_submit";
    }

    /**
     * Password-recovery IDs under FindPasswordPage_; next here and RegisterKeys.next differ only
     * in prefix, giving FindPasswordPage_next versus RegisterPage_next.
     */
    public static class FindPasswordKeys {
        // 获取短信验证码按钮
        public static final String requestVerificationCode = "FindPasswordPage_requestVerificationCode";
        // 下一步按钮
        public static final String next = "FindPasswordPage_next";
    }

    /**
     * Holds a single ID, SetPasswordPage_submit; submit fields in other groups carry other
     * prefixes and are separate values.
     */
    public static class SetPasswordKeys {
        // 提交按钮
        public static final String submit = "SetPasswordPage_submit";
    }

    /**
     * Profile-completion IDs under CompleteDataPage_; embaAcademy maps to a value containing
     * EMBAacademy, so field name and value do not match letter for letter and the value must be
     * copied exactly as it stands.
     */
    public static class CompleteDataKeys {
        // 上传照片
        public static final String exchangePhoto = "CompleteDataPage_exchangePhoto";
        // EMBA学府
        public static final String embaAcademy = "CompleteDataPage_EMBAacademy";
        // 提交按钮
        public static final String submit = "CompleteDataPage_submit";
    }

    /**
     * WeChat-binding IDs under BindingWechatPage_; skip is a different value from
     * AuthenticationKeys.skip because the prefixes differ.
     */
    public static class BindingWechatKeys {
        // 绑定微信按钮
        public static final String binding = "BindingWechatPage_binding";
        // 先用着按钮
        public static final String skip = "BindingWechatPage_skip";
    }

    /**
     * Authentication prompt IDs; the prefix is Authentication_ with no Page, while
     * IdentityAuthKeys.authApply uses AuthenticationPage_apply, so these two apply values are
     * distinct.
     */
    public static class AuthenticationKeys {
        // 前往认证按钮
        public static final String apply = "Authentication_apply";
        // 稍后认证按钮
        public static final String skip = "Authentication_skip";
    }

    /**
     * Home-screen IDs, all seventeen prefixed MainPage_. Field names and action parts do not
     * always line up: inviteEmba yields MainPage_inviteEMBA and cooperationMore yields
     * MainPage_cooperation_more, mixing underscore and camelCase forms, so the string literal is
     * what to go by when matching reports.
     */
    public static class MainPageKeys {
        // 搜索框
        public static final String search = "MainPage_search";
        // 活动入口
        public static final String right = "MainPage_right";
        // 扫一扫
        public static final String scan = "MainPage_scan";
        // 资料认证
        public static final String materialAuthentication = "MainPage_materialAuthentication";
        // 管理员访问权限
        public static final String adminAuthentication = "MainPage_adminAuthentication";
        // 邀请EMBA好友
        public static final String inviteEmba = "MainPage_inviteEMBA";
        // 升级会员
        public static final String userUpgrade = "MainPage_userUpgrade";
        // 发布资源
        public static final String publishResources = "MainPage_publishResources";
        // 发布需求
        public static final String publishDemand = "MainPage_publishDemand";
        // 发布项目
        public static final String publishProject = "MainPage_publishProject";
        // 寻找资本
        public static final String seekCapital = "MainPage_seekCapital";
        // 寻找专家
        public static final String seekExpert = "MainPage_seekExpert";
        // 更多商机
        public static final String cooperationMore = "MainPage_cooperation_more";
        // 全部项目
        public static final String projectMore = "MainPage_project_more";
        // 更多资本
        public static final String capitalMore = "MainPage_capital_more";
        // 找专家
        public static final String expertMore = "MainPage_expert_more";
        // 全部企业
        public static final String companyMore = "MainPage_company_more";
    }

    /**
     * Search-results IDs under MainSearchPage_; search here is MainSearchPage_search while
     * MainPageKeys.search is MainPage_search, so the two record separately.
     */
    public static class MainSearchKeys {
        // 搜索
        public static final String search = "MainSearchPage_search";
        // 全部项目
        public static final String project = "MainSearchPage_project";
        // 全部资本
        public static final String capital = "MainSearchPage_capital";
        // 全部专家
        public static final String expert = "MainSearchPage_expert";
        // 全部企业
        public static final String company = "MainSearchPage_company";
        // 全部机会
        public static final String cooperation = "MainSearchPage_cooperation";
        // 全部活动
        public static final String activity = "MainSearchPage_activity";
    }

    /**
     * Project-detail IDs with the prefix ProjectDetail_ and no Page, unlike CapitalDetailKeys
     * whose values start CapitalDetailPage_. The share targets wechat, circleFriends, copy, qq and
     * sina each have their own value besides share itself, and qq's value ends in uppercase QQ.
     */
    public static class ProjectDetailKeys {
        // 投害提醒
        public static final String risk = "ProjectDetail_risk";
        // 关注
        public static final String concern = "ProjectDetail_concern";
        // 投诉
        public static final String complaint = "ProjectDetail_complaint";
        // 微信分享
        public static final String wechat = "ProjectDetail_wechat";
        // 朋友圈分享
        public static final String circleFriends = "ProjectDetail_circleFriends";
        // 复制分享链接
        public static final String copy = "ProjectDetail_copy";
        // QQ分享
        public static final String qq = "ProjectDetail_QQ";
        // 新浪分享
        public static final String sina = "ProjectDetail_sina";
        // 给它留言
        public static final String comment = "ProjectDetail_comment";
        // 收藏
        public static final String collect = "ProjectDetail_collect";
        // 分享
        public static final String share = "ProjectDetail_share";
    }

    /**
     * Holds one ID, ComplaintPage_submit; the complaint constants in the detail groups, such as
     * ProjectDetail_complaint, are different strings.
     */
    public static class ComplaintKeys {
        // 举报按钮
        public static final String submit = "ComplaintPage_submit";
    }

    /**
     * Project-list IDs under ProjectListPage_; demand has the same field name as
     * CapitalListKeys.demand and ExpertListKeys.demand, but each value carries its own page
     * prefix.
     */
    public static class ProjectListKeys {
        // 关键字搜索
        public static final String search = "ProjectListPage_search";
        // 上传按钮
        public static final String submit = "ProjectListPage_submit";
        // 我要找
        public static final String demand = "ProjectListPage_demand";
    }

    /**
     * Project submission IDs; the same service and submit pair appears in RecommendExpertKeys,
     * RecommendMyExpertKeys and CooperationReleaseKeys, told apart only by prefix.
     */
    public static class ProjectSubmitKeys {
        // 服务条款
        public static final String service = "ProjectSubmitPage_service";
        // 提交按钮
        public static final String submit = "ProjectSubmitPage_submit";
    }

    /**
     * Capital-detail IDs, eleven fields with exactly the same names as ProjectDetailKeys; only the
     * values differ, starting CapitalDetailPage_, so swapping one group for the other in a call
     * changes just the prefix of the recorded event.
     */
    public static class CapitalDetailKeys {
        // 深度尽调
        public static final String risk = "CapitalDetailPage_risk";
        // 关注
        public static final String concern = "CapitalDetailPage_concern";
        // 投诉
        public static final String complaint = "CapitalDetailPage_complaint";
        // 微信分享
        public static final String wechat = "CapitalDetailPage_wechat";
        // 朋友圈分享
        public static final String circleFriends = "CapitalDetailPage_circleFriends";
        // 复制分享链接
        public static final String copy = "CapitalDetailPage_copy";
        // QQ分享
        public static final String qq = "CapitalDetailPage_QQ";
        // 新浪分享
        public static final String sina = "CapitalDetailPage_sina";
        // 给它留言
        public static final String comment = "CapitalDetailPage_comment";
        // 收藏
        public static final String collect = "CapitalDetailPage_collect";
        // 分享
        public static final String share = "CapitalDetailPage_share";
    }

    /**
     * Capital-list IDs under CapitalListPage_; publishProject here records
     * CapitalListPage_publishProject, distinct from MainPageKeys.publishProject.
     */
    public static class CapitalListKeys {
        // 搜索
        public static final String search = "CapitalListPage_search";
        // 发布项目
        public static final String publishProject = "CapitalListPage_publishProject";
        // 发布资本
        public static final String publishCapital = "CapitalListPage_publishCapital";
        // 我要找
        public static final String demand = "CapitalListPage_demand";
    }

    /**
     * Company-detail IDs whose values use the prefix CompanyDeatilPage_, spelled as shown; since
     * matching is by exact string, a new constant meant to share this prefix must reuse that
     * spelling.
     */
    public static class CompanyDetailKeys {
        // 收藏
        public static final String collect = "CompanyDeatilPage_collect";
        // 分享
        public static final String share = "CompanyDeatilPage_share";
        // 微信分享
        public static final String wechat = "CompanyDeatilPage_wechat";
        // 朋友圈分享
        public static final String circleFriends = "CompanyDeatilPage_circleFriends";
        // QQ分享
        public static final String qq = "CompanyDeatilPage_QQ";
        // 新浪分享
        public static final String sina = "CompanyDeatilPage_sina";
        // 关注
        public static final String concern = "CompanyDeatilPage_concern";
    }

    /**
     * Expert-list IDs under ExpertListPage_; recommend and recommendMyself are separate values
     * from the service and submit IDs in RecommendExpertKeys and RecommendMyExpertKeys.
     */
    public static class ExpertListKeys {
        // 搜索
        public static final String search = "ExpertListPage_search";
        // 我要找
        public static final String demand = "ExpertListPage_demand";
        // 推荐专家
        public static final String recommend = "ExpertListPage_recommend";
        // 推荐我自己
        public static final String recommendMyself = "ExpertListPage_recommendMyself";
    }

    /**
     * Expert-detail IDs with the prefix ExpertDeatilPage_, the same spelling pattern as
     * CompanyDetailKeys; it declares comment and complaint but no concern, copy or risk, so its
     * field set differs from the project and capital detail groups.
     */
    public static class ExpertDetailKeys {
        // 收藏
        public static final String collect = "ExpertDeatilPage_collect";
        // 分享
        public static final String share = "ExpertDeatilPage_share";
        // 微信分享
        public static final String wechat = "ExpertDeatilPage_wechat";
        // 朋友圈分享
        public static final String circleFriends = "ExpertDeatilPage_circleFriends";
        // QQ分享
        public static final String qq = "ExpertDeatilPage_QQ";
        // 新浪分享
        public static final String sina = "ExpertDeatilPage_sina";
        // 给    TA    留言
        public static final String comment = "ExpertDeatilPage_comment";
        // 投诉
        public static final String complaint = "ExpertDeatilPage_complaint";
    }

    /**
     * IDs under RecommendExpertPage_; RecommendMyExpertKeys uses RecommendMyExpertPage_, so the
     * two pairs are separate values.
     */
    public static class RecommendExpertKeys {
        // 服务条款
        public static final String service = "RecommendExpertPage_service";
        // 提交按钮
        public static final String submit = "RecommendExpertPage_submit";
    }

    /**
     * Same service and submit pair as RecommendExpertKeys, differing only in the
     * RecommendMyExpertPage_ prefix.
     */
    public static class RecommendMyExpertKeys {
        // 服务条款
        public static final String service = "RecommendMyExpertPage_service";
        // 提交按钮
        public static final String submit = "RecommendMyExpertPage_submit";
    }

    /**
     * Holds two IDs under the CooperationPage_ prefix.
     */
    public static class CooperationPageKeys {
        /**
         * Records CooperationPage_search, distinct from the search values of the other list groups
         * because of its prefix.
         */
        public static final String search = "CooperationPage_search";
        /**
         * Records CooperationPage_submit; CooperationReleaseKeys.submit is a different string,
         * CooperationReleasePage_submit.
         */
        public static final String submit = "CooperationPage_submit";
    }

    /**
     * Cooperation release IDs under CooperationReleasePage_; urgency and anonymity each have their
     * own value, separate from submit.
     */
    public static class CooperationReleaseKeys {
        // 服务条款
        public static final String service = "CooperationReleasePage_service";
        // 加急
        public static final String urgency = "CooperationReleasePage_urgency";
        // 匿名
        public static final String anonymity = "CooperationReleasePage_anonymity";
        // 发布按钮
        public static final String submit = "CooperationReleasePage_submit";
    }

    /**
     * Ten cooperation-detail IDs under CooperationDetailPage_; besides the share targets, collect
     * and concern found in other detail groups, it declares the fields help, privacy and voice,
     * which no other group here declares.
     */
    public static class CooperationDetailKeys {
        // 分享
        public static final String share = "CooperationDetailPage_share";
        // 收藏
        public static final String collect = "CooperationDetailPage_collect";
        // 微信分享
        public static final String wechat = "CooperationDetailPage_wechat";
        // 朋友圈分享
        public static final String circleFriends = "CooperationDetailPage_circleFriends";
        // QQ分享
        public static final String qq = "CooperationDetailPage_QQ";
        // 新浪分享
        public static final String sina = "CooperationDetailPage_sina";
        // 帮助推荐
        public static final String help = "CooperationDetailPage_help";
        // 关注
        public static final String concern = "CooperationDetailPage_concern";
        // 对需求方隐身
        public static final String privacy = "CooperationDetailPage_privacy";
        // 留言音
        public static final String voice = "CooperationDetailPage_voice";
    }

    /**
     * Activity-list IDs under ActivityPage_; applyActivity records ActivityPage_applyActivity,
     * while ApplyActivityKeys holds ApplyActivityPage_submit under a different prefix.
     */
    public static class ActivityPageKeys {
        // 活动搜索
        public static final String search = "ActivityPage_search";
        // 发布活动
        public static final String releaseActivity = "ActivityPage_releaseActivity";
        // 全部活动
        public static final String applyActivity = "ActivityPage_applyActivity";
    }

    /**
     * Online-payment IDs whose values start with lowercase onlinePayPage_; PaymentFlowKeys
     * declares values starting OnlinePayPage_ with an uppercase O, so the strings differ in case
     * and are different values. service maps to onlinePayPage_servie, so the field name is no
     * guide to the recorded string.
     */
    public static class OnlinePayPageKeys {
        // 服务条款
        public static final String service = "onlinePayPage_servie";
        // 在线支付按钮
        public static final String pay = "onlinePayPage_pay";
    }

    /**
     * Twelve activity-detail IDs under ActivityDetail_, with no Page in the prefix; moreRecomment
     * has that spelling in both field and value, so lookups in code or reports must use it
     * unchanged.
     */
    public static class ActivityDetailKeys {
        // 举办方详情
        public static final String sponsor = "ActivityDetail_sponsor";
        // 活动地点
        public static final String location = "ActivityDetail_location";
        // 有意思吗
        public static final String interesting = "ActivityDetail_interesting";
        // 继续关注
        public static final String concern = "ActivityDetail_concern";
        // 全部活动
        public static final String all = "ActivityDetail_all";
        // 收藏
        public static final String collect = "ActivityDetail_collect";
        // 分享
        public static final String share = "ActivityDetail_share";
        // 申请加入
        public static final String apply = "ActivityDetail_apply";
        // 照片
        public static final String photo = "ActivityDetail_photo";
        // 更多评论
        public static final String moreComment = "ActivityDetail_moreComment";
        // 更多推荐
        public static final String moreRecomment = "ActivityDetail_moreRecomment";
        // 提交评论
        public static final String submitComment = "ActivityDetail_submitComment";
    }

    /**
     * Holds one ID, ApplyActivityPage_submit, separate from ActivityDetailKeys.apply, which
     * records ActivityDetail_apply.
     */
    public static class ApplyActivityKeys {
        // 提交按钮
        public static final String submit = "ApplyActivityPage_submit";
    }

    /**
     * Profile-tab IDs; thirteen values use MyPage_, but the last three use EditMessagePage_ and
     * CreditsDetailPage_, so membership here does not mean a shared prefix. Field and action can
     * differ, as creditsDetailRule maps to CreditsDetailPage_creditRule, and credits and myCredits
     * map to MyPage_credits and MyPage_myCredits.
     */
    public static class MyPageKeys {
        // 设置
        public static final String setting = "MyPage_setting";
        // 领取积分
        public static final String credits = "MyPage_credits";
        // 编辑资料
        public static final String editMessage = "MyPage_editMessage";
        // 资源
        public static final String myResources = "MyPage_myResources";
        // 承诺
        public static final String myHelp = "MyPage_myHelp";
        // 鸡错会
        public static final String myActivity = "MyPage_myActivity";
        // 智名片
        public static final String myCard = "MyPage_myCard";
        // EMBA发票
        public static final String invoice = "MyPage_invoice";
        // EMBA积分
        public static final String myCredits = "MyPage_myCredits";
        // 消息
        public static final String myMessage = "MyPage_myMessage";
        // 邀请EMBA好友
        public static final String invite = "MyPage_invite";
        // EMBA资讯
        public static final String news = "MyPage_news";
        // EMBA服务
        public static final String exclusive = "MyPage_exclusive";
        // 编辑资料中的提交按钮
        public static final String editMessageSubmit = "EditMessagePage_submit";
        // 积分中的积分规则
        public static final String creditsDetailRule = "CreditsDetailPage_creditRule";
        // 赚积分
        public static final String creditsDetailEarn = "CreditsDetailPage_earnCredit";

    }

    /**
     * Gathers IDs with the prefixes MyResources_, MyHelp_, MyActivity_, MyInvoice_, MyCredits_,
     * InviteFirendPage_, ENewsList_ and VIPservice_. The field prefix follows the screen, as
     * myInvoiceDelete records MyInvoice_delete, while each string keeps its own case, for instance
     * MyResources_More with a capital M but MyHelp_more in lowercase.
     */
    public static class UserCenterKeys {
        // [MyResources_More] 查看更多资源
        public static final String myResourcesMore = "MyResources_More";
        // [MyResources_publishProject] 我要发布项目
        public static final String myResourcesPublishProject = "MyResources_publishProject";
        // [MyResources_publishCapital] 我要发布资本
        public static final String myResourcesPublishCapital = "MyResources_publishCapital";
        // [MyResources_publishExpert] 我要推荐专家
        public static final String myResourcesPublishExpert = "MyResources_publishExpert";

        // [MyHelp_more] 查看更多承诺
        public static final String myHelpMore = "MyHelp_more";
        // [MyHelp_publishResources] 发布资源
        public static final String myHelpPublishResources = "MyHelp_publishResources";
        // [MyHelp_publishDemand] 发布需求
        public static final String myHelpPublishDemand = "MyHelp_publishDemand";
        // [MyHelp_publishHelp] 发布帮助
        public static final String myHelpPublishHelp = "MyHelp_publishHelp";

        // [MyActivity_publishActivity]
        public static final String myActivityPublish = "MyActivity_publishActivity";

        // [MyInvoice_add] 我要开票
        public static final String myInvoiceAdd = "MyInvoice_add";
        // [MyInvoice_delete] 删除一条发票地址
        public static final String myInvoiceDelete = "MyInvoice_delete";
        // [MyInvoice_share] 分享订单号给群辅助
        public static final String myInvoiceShare = "MyInvoice_share";
        // [MyInvoice_edit] 修改发票地址
        public static final String myInvoiceEdit = "MyInvoice_edit";

        // [MyCredits_rule]
        public static final String myCreditsRule = "MyCredits_rule";
        // [MyCredits_userAuthentication]
        public static final String myCreditsAuthentication = "MyCredits_userAuthentication";
        // [MyCredits_earnCredits]
        public static final String myCreditsEarn = "MyCredits_earnCredits";
        // [MyCredits_mutual]
        public static final String myCreditsMutual = "MyCredits_mutual";
        // [MyCredits_invite]
        public static final String myCreditsInvite = "MyCredits_invite";

        // 邀请按钮
        public static final String inviteFriendInvite = "InviteFirendPage_invite";
        // 通讯录搜索结果页
        public static final String inviteFriendSearch = "InviteFirendPage_search";
        // 扫二维码
        public static final String inviteFriendSweep = "InviteFirendPage_sweep";
        // 微信界面分享邀请函
        public static final String inviteFriendWeChat = "InviteFirendPage_WeChat";
        // 朋友圈分享邀请函
        public static final String inviteFriendCircleFriends = "InviteFirendPage_circleFriends";
        // QQ界面邀请函分享
        public static final String inviteFriendQq = "InviteFirendPage_QQ";
        // 新浪微博分享
        public static final String inviteFriendSina = "InviteFirendPage_sina";

        // [ENewsList_all]tab 全部
        public static final String eNewsListAll = "ENewsList_all";
        // [ENewsList_concerned]tab 已关注
        public static final String eNewsListConcerned = "ENewsList_concerned";

        //[VIPservice_submit]提交按钮
        public static final String vipServiceSubmit = "VIPservice_submit";

    }


    /**
     * Card-page IDs under ECardPage_; three values end in Button while their field names drop it,
     * for example fansList records ECardPage_fansListButton.
     */
    public static class ECardPageKeys {
        // [ECardPage_fansListButton] 智名片 粉丝按钮
        public static final String fansList = "ECardPage_fansListButton";
        // [ECardPage_messageListButton] 消息按钮
        public static final String messageList = "ECardPage_messageListButton";
        // [ECardPage_friendListButton] 朋友按钮
        public static final String friendList = "ECardPage_friendListButton";
        // [ECardPage_share] 分享按钮
        public static final String share = "ECardPage_share";
        // [ECardPage_concern] 关注按钮
        public static final String concern = "ECardPage_concern";
        // [ECardPage_like] 共同爱好
        public static final String like = "ECardPage_like";
        // [ECardPage_sendMessage] 发消息/查看消息按钮
        public static final String sendMessage = "ECardPage_sendMessage";


    }

    /**
     * News-detail IDs under ENewsDetail_, with no Page in the prefix; the eight fields are the
     * share targets plus collect, comment and complaint.
     */
    public static class ENewsDetailKeys {
        // [ENewsDetail_collect] 收藏
        public static final String collect = "ENewsDetail_collect";
        // [ENewsDetail_share] 分享
        public static final String share = "ENewsDetail_share";
        // [ENewsDetail_wechat] 微信分享
        public static final String wechat = "ENewsDetail_wechat";
        // [ENewsDetail_circleFriends] 朋友圈分享
        public static final String circleFriends = "ENewsDetail_circleFriends";
        // [ENewsDetail_QQ] QQ分享
        public static final String qq = "ENewsDetail_QQ";
        // [ENewsDetail_sina] 新浪分享
        public static final String sina = "ENewsDetail_sina";
        // [ENewsDetail_comment] 评论
        public static final String comment = "ENewsDetail_comment";
        // [ENewsDetail_complaint] 投诉
        public static final String complaint = "ENewsDetail_complaint";

    }

    /**
     * Three settings-screen IDs; each value is SettingPage_ followed by the field name, as logout
     * records SettingPage_logout.
     */
    public static class SettingPageKeys {
        // [SettingPage_clear]清理缓存
        public static final String clear = "SettingPage_clear";
        // [SettingPage_grade] 好评
        public static final String grade = "SettingPage_grade";
        // [SettingPage_logout] 退出
        public static final String logout = "SettingPage_logout";
    }

    /**
     * IDs across three prefixes, UserUpgradePage_, AffirmPayPage_ and OnlinePayPage_, in that
     * order; field names omit the prefix, so officialUpgrade records UserUpgradePage_officialUP
     * and aliPay records OnlinePayPage_aliPay. AffirmPayPage_offlinePay and
     * OnlinePayPage_toOfflinePay are separate values.
     */
    public static class PaymentFlowKeys {
        // [UserUpgradePage_rule]我是升级页面的规则
        public static final String userUpgradeRule = "UserUpgradePage_rule";
        // [UserUpgradePage_officialUP]正式版
        public static final String officialUpgrade = "UserUpgradePage_officialUP";
        // [UserUpgradePage_perpetualUP] (终身)版
        public static final String perpetualUpgrade = "UserUpgradePage_perpetualUP";
        // [UserUpgradePage_affirm] affirm按钮
        public static final String upgradeAffirm = "UserUpgradePage_affirm";
        // [AffirmPayPage_service] affirm-服务条款
        public static final String affirmService = "AffirmPayPage_service";
        // [AffirmPayPage_offlinePay] affirm-离线支付
        public static final String affirmOfflinePay = "AffirmPayPage_offlinePay";
        // [AffirmPayPage_toOnlinePay] affirm-去在线支付
        public static final String affirmToOnlinePay = "AffirmPayPage_toOnlinePay";
        // [OnlinePayPage_service] 条件到达页面协议
        public static final String onlinePayService = "OnlinePayPage_service";
        // [OnlinePayPage_aliPay] 支付宝支付按钮
        public static final String aliPay = "OnlinePayPage_aliPay";
        // [OnlinePayPage_wechatPay] 微信支付按钮
        public static final String wechatPay = "OnlinePayPage_wechatPay";
        // [OnlinePayPage_toOfflinePay] 离线支付按钮
        public static final String toOfflinePay = "OnlinePayPage_toOfflinePay";
    }

    /**
     * Identity-check IDs; service and apply use IdentityAuthenticationPage_, while authApply uses
     * AuthenticationPage_, a third prefix beside Authentication_ in AuthenticationKeys, so the
     * three apply fields record three distinct values.
     */
    public static class IdentityAuthKeys {
        // 现在认证页面的用户服务条款
        public static final String service = "IdentityAuthenticationPage_service";
        // 现在认证页面的提交按钮
        public static final String apply = "IdentityAuthenticationPage_apply";
        // 认证页面的提交按钮
        public static final String authApply = "AuthenticationPage_apply";
    }

}
