/*
 * Holds shared values as compile-time constants in one object with no state or methods, so each
 * use inlines the literal and a changed value reaches only recompiled callers. Many names share
 * one value: "1", "10", "20", "30" and "type" each appear under several names, so code holding
 * only the string cannot tell which constant produced it. Related groups mix Int and String types.
 */
package com.valvalio.utils

/**
 * App-wide constants
 * Centralized management of all constant values
 */
object AppConstants {
    // Action constants
    const val DESTROY_ACTION = "destroy"
    
    // Level constants
    const val LEVEL_1 = 1
    const val LEVEL_2 = 2
    const val LEVEL_3 = 3
    const val LEVEL_4 = 4
    
    // Code constants
    const val CODE_90 = "90"
    /**
     * These codes are Strings, so they match only exact text: an Int 100 or the text "0100" is not
     * equal to CODE_100.
     */
    const val CODE_100 = "100"
    const val CODE_105 = "105"
    const val CODE_107 = "107"
    const val CODE_110 = "110"
    const val CODE_115 = "115"
    const val CODE_116 = "116"
    const val CODE_120 = "120"
    const val CODE_122 = "122"
    const val CODE_125 = "125"
    const val CODE_126 = "126"
    const val CODE_130 = "130"
    const val CODE_140 = "140"
    const val CODE_135 = "135"
    const val CODE_155 = "155"
    const val CODE_150 = "150"
    const val CODE_1000 = "1000"
    const val CODE_3 = "3"
    
    // Type and flag constants
    const val TYPE_KEY = "type"
    const val FLAG_ONE = "1"
    const val CODE_10 = "10"
    /**
     * This is a Long, while ONE_WEEK_MILLIS is an Int, so mixing the two in arithmetic needs a
     * conversion.
     */
    const val ONE_MINUTE_MILLIS = 60000L // 60 seconds * 1000 milliseconds
    const val CODE_06 = "06"
    const val CODE_20 = "20"
    const val CODE_30 = "30"
    
    // URL constants
    const val INTEGRAL_RULES_URL = "http://api.app-host.example/emweb/Integralrules.html"
    const val VIP_RULES_URL = "http://api.app-host.example/emweb/viprules.html"

    const val KIND_1 = "1"
    const val KIND_2 = "2"
    const val KIND_3 = "3"
    const val KIND_4 = "4"
    const val KIND_5 = "5"


    const val ROLE_1 = "1"
    const val ROLE_2 = "2"
    const val ROLE_3 = "3"

    const val STAGE_1 = "1"
    const val STAGE_2 = "2"
    const val STAGE_3 = "3"


    const val SUB_TYPE_10 = "10"
    const val SUB_TYPE_20 = "20"
    const val SUB_TYPE_30 = "30"
    const val SUB_TYPE_40 = "40"
    const val SUB_TYPE_50 = "50"


    // Type names
    const val RESOURCE_TYPE_NAME = "resource"
    const val CAPITAL_TYPE_NAME = "capital"
    const val EXPERT_TYPE_NAME = "expert"
    const val NEWS_TYPE_NAME = "news"
    const val CUSTOMER_TYPE_NAME = "customer"
    const val COOPERATION_TYPE_NAME = "cooperation"

    const val SECOND_20 = "20"

    const val SECOND_30 = "30"

    /**
     * FLAG_ONE_B, FLAG_ONE_C and FLAG_ONE_D hold the same "1" as FLAG_ONE, KIND_1, ROLE_1 and
     * STAGE_1.
     */
    const val FLAG_ONE_B = "1"

    const val FLAG_ONE_C = "1"

    //url
    const val URL_KEY = "url"

    /**
     * This is the same "type" text as TYPE_KEY, so writing both keys into one map leaves only the
     * last value.
     */
    const val PARAM_TYPE_KEY = "type"

    const val ID_KEY = "id"
    const val RECOMMEND_TYPE_KEY = "recommend_type"
    const val MODE_ONE = 1
    const val JPUSH_TYPE_KEY = "jpush_type"

    const val STATE_ZERO = 0
    const val STATE_ONE = 1

    const val PHASE_ONE = 1
    const val PHASE_TWO = 2
    const val PHASE_THREE = 3
    const val PHASE_FOUR = 4
    const val PHASE_FIVE = 5
    const val PHASE_SIX = 6

    // 联系客服
    const val CUSTOMER_SERVICE_PHONE = "10000000000"

    // WeChat related
    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    
    // Alipay response codes
    const val ALIPAY_SUCCESS_CODE = "9000"
    const val ALIPAY_WAITING_CODE = "8000"
    const val ALIPAY_FAILURE_CODE = "4000"
    const val ALIPAY_USER_CANCEL_CODE = "6001"
    const val ALIPAY_NETWORK_ERROR_CODE = "6002"
    const val CODE_05 = "05"

    const val CODE_11 = "11"

    const val CODE_10_ALT = "10"

    const val CODE_15 = "15"
    const val CODE_12 = "12"
    /**
     * The plus sign is part of the text, so prefixing a number with this gives "+86" followed
     * directly by the digits.
     */
    const val COUNTRY_CODE_CHINA = "+86"

    // 软件用户协议
    const val USER_AGREEMENT_URL = "http://api.app-host.example/emweb/useragreement.html"
    
    const val FLAG_ZERO = "0"
    const val FLAG_ONE_D = "1"

    /**
     * This is computed in Int arithmetic as 604,800,000, which fits below Int.MAX_VALUE
     * (2,147,483,647). Multiplying it by 4 as an Int gives 2,419,200,000, which overflows, so
     * convert to Long before scaling.
     */
    const val ONE_WEEK_MILLIS = 1000 * 60 * 60 * 24 * 7


    const val REQUEST_CODE_100 = 100
    const val REQUEST_CODE_101 = 101
    const val REQUEST_CODE_102 = 102
    const val REQUEST_CODE_103 = 103
    
    // 分享图标URL
    const val SHARE_ICON_URL = "http://api.app-host.example/static/share_icon.png"
    const val CODE_110_STR = "110"

    /**
     * These levels are Strings, while LEVEL_1 to LEVEL_4 are Ints, so an Int level must be
     * converted before comparing.
     */
    const val LEVEL_10 = "10"
    const val LEVEL_20 = "20"
    const val LEVEL_30 = "30"
    const val LEVEL_40 = "40"
    const val LEVEL_50 = "50"
    const val LEVEL_60 = "60"
    const val LEVEL_63 = "63"
    const val LEVEL_65 = "65"
    const val LEVEL_70 = "70"
    const val LEVEL_80 = "80"
}
