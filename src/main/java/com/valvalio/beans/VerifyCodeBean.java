/*
 * Serializable result of a verification-code request: the code, a registration flag, a daily-limit
 * flag, a message and the counts of text and voice sends, all kept as strings. Only isRegister
 * interprets a value.
 */
package com.valvalio.beans;

import java.io.Serializable;

public class VerifyCodeBean implements Serializable{

    private String verifycode;
    private String isRegist;
    private String hasExceedTimes; //是否超过每日最大验证码次数"1"：超过, "2":没有
    private String message;
    private String smsSingleTimes;  //文字验证码已发次数
    private String smsVoiceTimes;  //语音验证码已发次数

    public VerifyCodeBean() {
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public String getHasExceedTimes() {
        return hasExceedTimes;
    }

    public void setHasExceedTimes(String hasExceedTimes) {
        this.hasExceedTimes = hasExceedTimes;
    }

    /**
     * True only for the exact string "1"; null, "0" or anything else gives false. Calling equals
     * on the literal keeps a null field from throwing.
     */
    public boolean isRegister() {
        return "1".equals(isRegist);
    }


    /**
     * Prints only verifycode and hasExceedTimes; the other four fields are left out.
     */
    @Override
    public String toString() {
        return "VerifyCodeBean{" +
                "verifycode='" + verifycode + '\'' +
                ", hasExceedTimes='" + hasExceedTimes + '\'' +
                '}';
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsRegist() {
        return isRegist;
    }

    public void setIsRegist(String isRegist) {
        this.isRegist = isRegist;
    }

    public String getSmsSingleTimes() {
        return smsSingleTimes;
    }

    public void setSmsSingleTimes(String smsSingleTimes) {
        this.smsSingleTimes = smsSingleTimes;
    }

    public String getSmsVoiceTimes() {
        return smsVoiceTimes;
    }

    public void setSmsVoiceTimes(String smsVoiceTimes) {
        this.smsVoiceTimes = smsVoiceTimes;
    }
}
