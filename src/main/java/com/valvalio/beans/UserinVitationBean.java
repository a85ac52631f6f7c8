package com.valvalio.beans;

import java.io.Serializable;

/**
 * One invoice title of a user, as the invoice title dialog shows it.
 */
public class UserinVitationBean implements Serializable {
    /**
     * Reuses the list's inner bean, so a single title has the same fields as a list row.
     */
    private UserInvitationListBean.UserInvoiceBean userInvoice;

    public UserInvitationListBean.UserInvoiceBean getUserInvoice() {
        return userInvoice;
    }
}
