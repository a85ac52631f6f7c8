package com.valvalio.event;

/**
 * An enrolment was passed or refused on its detail screen: the enrolment's id and its new enter
 * flag ("4" passed, "3" refused), so the enrolment lists can update that row.
 */
public class ActionSignRefreshEvent {
    /**
     * Final fields: receivers read the row's id and new flag but cannot change them.
     */
    private final String enterId;
    private final String enterFlag;

    public ActionSignRefreshEvent(String enterId, String enterFlag) {
        this.enterId = enterId;
        this.enterFlag = enterFlag;
    }

    public String getEnterId() {
        return enterId;
    }

    public String getEnterFlag() {
        return enterFlag;
    }
}
