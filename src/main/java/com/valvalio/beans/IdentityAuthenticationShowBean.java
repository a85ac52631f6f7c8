/*
 * Holds the identity-verification details shown for a user: a real name plus six image references
 * (head photo, contact card, EMBA certificate, student card, and the front and back of an ID
 * card). Each value is a plain String with a getter and setter. Implementing Serializable lets an
 * instance go through Java serialization. No serialVersionUID is declared, so the default computed
 * one applies, and it changes whenever the fields change.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 显示用户认证信息
 *
 */

public class IdentityAuthenticationShowBean implements Serializable{

    /**
     * 		"realHeadImg": “真实头像（201605261457042209061303_342_242_1）”,
     "realName": "",
     "personnaCardImg": “人脉名片（201605261457042209061303_342_242_2）”,
     "embaCertificateImg": “EMBA证书（201605261457042209061303_342_242_3）”,
     "studentIdImg": “学生证（201605261457042209061303_342_242_5）”,
     "idCardFacadeImg": “身份证正面（201605261457042209061303_342_242_6）”,
     "idCardBackImg": “身份证反面（201605261457042209061303_342_242_7）”
     */
    private String realHeadImg;
    /**
     * The setters do no checks, so the name and any image value may be null or empty; readers must
     * test each one before display.
     */
    private String realName;
    private String personnaCardImg;
    private String embaCertificateImg;
    private String studentIdImg;
    private String idCardFacadeImg;
    private String idCardBackImg;

    public String getRealHeadImg() {
        return realHeadImg;
    }

    public void setRealHeadImg(String realHeadImg) {
        this.realHeadImg = realHeadImg;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPersonnaCardImg() {
        return personnaCardImg;
    }

    public void setPersonnaCardImg(String personnaCardImg) {
        this.personnaCardImg = personnaCardImg;
    }

    public String getEmbaCertificateImg() {
        return embaCertificateImg;
    }

    public void setEmbaCertificateImg(String embaCertificateImg) {
        this.embaCertificateImg = embaCertificateImg;
    }

    public String getStudentIdImg() {
        return studentIdImg;
    }

    public void setStudentIdImg(String studentIdImg) {
        this.studentIdImg = studentIdImg;
    }

    public String getIdCardFacadeImg() {
        return idCardFacadeImg;
    }

    public void setIdCardFacadeImg(String idCardFacadeImg) {
        this.idCardFacadeImg = idCardFacadeImg;
    }

    public String getIdCardBackImg() {
        return idCardBackImg;
    }

    public void setIdCardBackImg(String idCardBackImg) {
        this.idCardBackImg = idCardBackImg;
    }
}
