/*
 * Wraps one InvitationFriendsBean reference. The constructor stores that reference and the setter
 * replaces it; both keep the reference they are given instead of copying the bean.
 */
package com.valvalio.event;

import com.valvalio.beans.InvitationFriendsBean;

public class FriendsHolder {

    private InvitationFriendsBean friends;

    public FriendsHolder(InvitationFriendsBean friends) {
        this.friends = friends;
    }

    public InvitationFriendsBean getFriends() {
        return friends;
    }

    public void setFriends(InvitationFriendsBean friends) {
        this.friends = friends;
    }
}
