/*
 * Holds a title and subtitle given at construction, plus channel, source and status strings that
 * start null and are set afterwards.
 */
package com.valvalio.event;

public class TitledItem {

    public static final String HELP = "help";
    public static final String PROJECT = "project";
    public static final String CAPITAL = "capital";
    public static final String PROFESSOR = "professor";
    public static final String CUSTOMER = "customer";

    private String channel;

    private String source;

    private String status;

    private String title;

    private String subtitle;

    public TitledItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * setChannel and setStatus return this, so they can chain after construction, as in new
     * TitledItem(t, s).setChannel(c).setStatus(x). setSource and setTitle return void and cannot
     * be chained this way.
     */
    public TitledItem setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public TitledItem setStatus(String status) {
        this.status = status;
        return this;
    }
}
