/*
 * Shares web links through the Umeng share SDK, either by opening its panel with four platforms or
 * by sharing straight to one platform. Every share gets a ShareListener carrying a page type code.
 * When sharing starts, the listener picks a fixed key string from that type and the chosen
 * platform and passes it to ToastUtil.showToast from the analytics package. On success it shows a
 * toast, while errors and cancellations produce nothing.
 */
package com.valvalio.utils;

import android.app.Activity;

import com.valvalio.analytics.ToastUtil;
import com.valvalio.weight.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {
    /**
     * bitmapPath is used as the link URL of a UMWeb with no title, description or thumbnail.
     */
    public static void shareToDefaultPlatforms(Activity activity, String bitmapPath, int type) {
        // The panel offers WeChat chat, WeChat Moments, Sina Weibo and QQ, the same four platforms
        // onStart has keys for.
        new ShareAction(activity)
                .withMedia(new UMWeb(bitmapPath))
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .setCallback(new ShareListener(type))
                .open();
    }

    /**
     * text becomes the link title, summary its description, and thumbUrl the thumbnail, loaded as
     * a UMImage.
     */
    public static void shareWebLink(Activity activity, String text, String url, String summary, String thumbUrl, int type) {
        new ShareAction(activity)
                .withMedia(new UMWeb(text, url, summary, new UMImage(activity, thumbUrl)))
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .setCallback(new ShareListener(type))
                .open();
    }

    public static void shareToPlatform(Activity activity, SHARE_MEDIA platform, String text, String url, String summary, String thumbUrl, int type) {
        // setPlatform with share() skips the panel and goes straight to the given platform; a
        // platform outside the four gets no start key.
        new ShareAction(activity)
                .withMedia(new UMWeb(text, url, summary, new UMImage(activity, thumbUrl)))
                .setPlatform(platform).setCallback(new ShareListener(type)).share();
    }

    /**
     * Page type codes passed as type select which key set onStart uses; any other value, such as
     * 0, reports no key.
     */
    public static final int TYPE_ENEWS = 1;
    public static final int TYPE_PROJECT = 2;
    public static final int TYPE_EXPERT = 3;
    public static final int TYPE_COMPANY = 4;
    public static final int TYPE_CAPITAL = 5;
    public static final int TYPE_INVITE = 6;
    public static final int TYPE_COOPERATION = 7;


    public static class ShareListener implements UMShareListener {
        /**
         * Fixed per listener, so one listener serves the share of one page type.
         */
        private int onShareType;

        public ShareListener(int type) {
            this.onShareType = type;
        }

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
            // Each case joins one page prefix with a platform suffix; for example, TYPE_PROJECT
            // with QQ gives ProjectDetail_QQ.
            switch (onShareType) {
                //资讯详情页
                case TYPE_ENEWS:
                    // Keys here start with ENewsDetail_ and end in wechat, circleFriends, QQ or
                    // sina.
                    if (SHARE_MEDIA.WEIXIN == shareMedia) {
                        ToastUtil.showToast("ENewsDetail_wechat");
                    } else if (SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                        ToastUtil.showToast("ENewsDetail_circleFriends");
                    } else if (SHARE_MEDIA.QQ == shareMedia) {
                        ToastUtil.showToast("ENewsDetail_QQ");
                    } else if (SHARE_MEDIA.SINA == shareMedia) {
                        ToastUtil.showToast("ENewsDetail_sina");
                    }
                    // A platform outside the four falls through every branch and reports nothing.
                    break;
                //项目详情页
                case TYPE_PROJECT:
                    // Same four suffixes with the ProjectDetail_ prefix.
                    if (SHARE_MEDIA.WEIXIN == shareMedia) {
                        ToastUtil.showToast("ProjectDetail_wechat");
                    } else if (SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                        ToastUtil.showToast("ProjectDetail_circleFriends");
                    } else if (SHARE_MEDIA.QQ == shareMedia) {
                        ToastUtil.showToast("ProjectDetail_QQ");
                    } else if (SHARE_MEDIA.SINA == shareMedia) {
                        ToastUtil.showToast("ProjectDetail_sina");
                    }
                    break;
                //专家详情页
                case TYPE_EXPERT:
                    // The prefix is ExpertDeatilPage_, spelled as it stands.
                    if (SHARE_MEDIA.WEIXIN == shareMedia) {
                        ToastUtil.showToast("ExpertDeatilPage_wechat");
                    } else if (SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                        ToastUtil.showToast("ExpertDeatilPage_circleFriends");
                    } else if (SHARE_MEDIA.QQ == shareMedia) {
                        ToastUtil.showToast("ExpertDeatilPage_QQ");
                    } else if (SHARE_MEDIA.SINA == shareMedia) {
                        ToastUtil.showToast("ExpertDeatilPage_sina");
                    }
                    break;
                //公司详情页
                case TYPE_COMPANY:
                    // The prefix is CompanyDeatilPage_, spelled as it stands.
                    if (SHARE_MEDIA.WEIXIN == shareMedia) {
                        ToastUtil.showToast("CompanyDeatilPage_wechat");
                    } else if (SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                        ToastUtil.showToast("CompanyDeatilPage_circleFriends");
                    } else if (SHARE_MEDIA.QQ == shareMedia) {
                        ToastUtil.showToast("CompanyDeatilPage_QQ");
                    } else if (SHARE_MEDIA.SINA == shareMedia) {
                        ToastUtil.showToast("CompanyDeatilPage_sina");
                    }
                    break;
                //资本详情页
                case TYPE_CAPITAL:
                    // Same four suffixes with the CapitalDetailPage_ prefix.
                    if (SHARE_MEDIA.WEIXIN == shareMedia) {
                        ToastUtil.showToast("CapitalDetailPage_wechat");
                    } else if (SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                        ToastUtil.showToast("CapitalDetailPage_circleFriends");
                    } else if (SHARE_MEDIA.QQ == shareMedia) {
                        ToastUtil.showToast("CapitalDetailPage_QQ");
                    } else if (SHARE_MEDIA.SINA == shareMedia) {
                        ToastUtil.showToast("CapitalDetailPage_sina");
                    }
                    break;
                //邀请好友页
                case TYPE_INVITE:
                    // The WeChat chat key here ends in WeChat with a capital C, unlike the
                    // lowercase wechat used by the other pages.
                    if (SHARE_MEDIA.WEIXIN == shareMedia) {
                        ToastUtil.showToast("InviteFirendPage_WeChat");
                    } else if (SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                        ToastUtil.showToast("InviteFirendPage_circleFriends");
                    } else if (SHARE_MEDIA.QQ == shareMedia) {
                        ToastUtil.showToast("InviteFirendPage_QQ");
                    } else if (SHARE_MEDIA.SINA == shareMedia) {
                        ToastUtil.showToast("InviteFirendPage_sina");
                    }
                    break;
                //合作详情页
                case TYPE_COOPERATION:
                    // Same four suffixes with the CooperationDetailPage_ prefix.
                    if (SHARE_MEDIA.WEIXIN == shareMedia) {
                        ToastUtil.showToast("CooperationDetailPage_wechat");
                    } else if (SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                        ToastUtil.showToast("CooperationDetailPage_circleFriends");
                    } else if (SHARE_MEDIA.QQ == shareMedia) {
                        ToastUtil.showToast("CooperationDetailPage_QQ");
                    } else if (SHARE_MEDIA.SINA == shareMedia) {
                        ToastUtil.showToast("CooperationDetailPage_sina");
                    }
                    break;
            }
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            // Shown after every successful share whatever the type, including codes with no start
            // key.
            ToastUtils.show("分享成功");
        }

        /**
         * Failures are swallowed: no toast, no key, no rethrow.
         */
        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {

        }

        /**
         * Cancelling is silent as well.
         */
        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {

        }
    }
}
