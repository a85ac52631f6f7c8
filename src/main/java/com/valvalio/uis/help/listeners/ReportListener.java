/*
 * Callback carrying a report's id, type and message once submitted.
 */
package com.valvalio.uis.help.listeners;

public interface ReportListener {

    void onReportSubmitted(String id, String type, String message);

}
