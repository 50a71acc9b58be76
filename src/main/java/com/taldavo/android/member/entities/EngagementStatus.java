/*
 * Gson-filled status of an engagement. The checks compare exact strings, so any other status
 * counts as successful but is neither started nor finished.
 */
package com.taldavo.android.member.entities;

/** A failed status call gives an empty one. */
public class EngagementStatus {

    /** waiting, started or finished */
    private String status;
    private String endReason;

    public boolean isSuccessful() {
        return status != null;
    }

    public boolean isEngagementStarted() {
        return "started".equals(status);
    }

    public boolean isEngagementFinished() {
        return "finished".equals(status);
    }

    public String getEndReason() {
        return endReason;
    }
}
