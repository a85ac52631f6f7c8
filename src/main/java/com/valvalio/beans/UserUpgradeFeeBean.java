package com.valvalio.beans;

import java.io.Serializable;

/**
 * The fee of one VIP upgrade: id is the order's vip id, vipFee the amount shown and paid.
 */
public class UserUpgradeFeeBean implements Serializable {
    private String id;
    /**
     * Kept as the server's String and shown as sent.
     */
    private String vipFee;

    public String getId() {
        return id;
    }

    public String getVipFee() {
        return vipFee;
    }
}
