/*
 * Serializable server summary of a finished visit, fetched as JSON and passed to the wrap-up
 * screen as an extra.
 */
package com.taldavo.android.member.entities.engagement;

import java.io.Serializable;

public class WrapUp implements Serializable {

    /** The visit's length in seconds. */
    private long duration;
    private boolean feedbackShown;

    public long getDuration() {
        return duration;
    }

    public void setFeedbackShown(boolean feedbackShown) {
        this.feedbackShown = feedbackShown;
    }
}
