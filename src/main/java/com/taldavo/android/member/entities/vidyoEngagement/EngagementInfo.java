/*
 * Serializable engagement handle, passed between the waiting room and wrap-up screens as an intent
 * extra. Its encrypted engagement id builds the server paths, and the provider's names fill the
 * wrap-up summary. The end reason can be set either as the enum or as free text.
 */
package com.taldavo.android.member.entities.vidyoEngagement;

import com.taldavo.android.member.entities.EntityId;
import com.taldavo.android.member.entities.providers.Provider;

import java.io.Serializable;

public class EngagementInfo implements Serializable {

    public enum EndReason {
        PROVIDER_END
    }

    private EntityId engagementId;
    private Provider provider;
    private String initiatorPhoneNumber;
    private EndReason endReason;
    private String endReasonString;

    public EntityId getEngagementId() {
        return engagementId;
    }

    public Provider getProvider() {
        return provider;
    }

    public String getInitiatorPhoneNumber() {
        return initiatorPhoneNumber;
    }

    public EndReason getEndReason() {
        return endReason;
    }

    public void setEndReason(EndReason endReason) {
        this.endReason = endReason;
    }

    public void setEndReasonString(String endReasonString) {
        this.endReasonString = endReasonString;
    }
}
