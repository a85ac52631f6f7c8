/*
 * Holds one success case: a title, a numeric id, a caseShowLine count and a share page URL. The
 * two int fields read 0 until set, so a 0 cannot be told apart from a value that was never set.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 成功案例
 */

public class SuccessCaseBean implements Serializable {

    private String caseTitle;
    private int id;
    private int caseShowLine;
    private String h5ShareUrl;

    public String getCaseTitle() {
        return caseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCaseShowLine() {
        return caseShowLine;
    }

    public void setCaseShowLine(int caseShowLine) {
        this.caseShowLine = caseShowLine;
    }

    public String getH5ShareUrl() {
        return h5ShareUrl;
    }

    public void setH5ShareUrl(String h5ShareUrl) {
        this.h5ShareUrl = h5ShareUrl;
    }
}
