/*
 * Holds the list of a user's invoice titles and the data of each title. UserInvoiceBean gives
 * getters and setters for the fields a user can edit in place. id and h5ShareUrl have getters
 * only, so editing never changes them. Neither class has a constructor that takes values, so the
 * fields are filled reflectively when a reply is parsed.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The user's invoice titles (getUserInvoiceList).
 */
public class UserInvitationListBean {
    /**
     * No setter or constructor writes this list, so it stays null unless the parsed reply filled
     * it; callers must handle null as well as an empty list.
     */
    private List<UserInvoiceBean> userInvoice;

    public List<UserInvoiceBean> getUserInvoice() {
        return userInvoice;
    }

    /**
     * One invoice title; defaultFlag 1 marks the default one. Edited in place and sent back as
     * JSON by setUserInvoice.
     */
    public static class UserInvoiceBean implements Serializable {
        /**
         * Read-only: setters change the other fields of a title but keep the id it was received
         * with.
         */
        private String id;
        private String customerName;
        private String taxNumber;
        private String address;
        private String mobile;
        private String depositBank;
        private String bankAccount;
        /**
         * A primitive int, so a title whose value is missing reads as 0, which is not the default
         * one.
         */
        private int defaultFlag;
        /**
         * Read-only like id; nothing in this class changes it after parsing.
         */
        private String h5ShareUrl;

        public String getId() {
            return id;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getTaxNumber() {
            return taxNumber;
        }

        public void setTaxNumber(String taxNumber) {
            this.taxNumber = taxNumber;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDepositBank() {
            return depositBank;
        }

        public void setDepositBank(String depositBank) {
            this.depositBank = depositBank;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public int getDefaultFlag() {
            return defaultFlag;
        }

        public void setDefaultFlag(int defaultFlag) {
            this.defaultFlag = defaultFlag;
        }

        public String getH5ShareUrl() {
            return h5ShareUrl;
        }
    }
}
