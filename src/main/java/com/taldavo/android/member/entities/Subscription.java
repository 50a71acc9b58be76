/*
 * Insurance subscription of a dependent, filled by Gson and carried inside the dependent's JSON.
 * Only the subscriber id and suffix have setters; the edit screen changes them in place.
 */
package com.taldavo.android.member.entities;

import com.taldavo.android.member.entities.enrollment.HealthPlan;

public class Subscription {

    private HealthPlan healthPlan;
    private String subscriberId;
    private String suffix;
    /**
     * The field is boxed, so if it is absent from the JSON it stays null rather than false, and
     * isPrimarySubscriber can return null.
     */
    private Boolean primarySubscriber;
    private String subscriberFirstName;
    private String subscriberLastName;
    /** yyyy-MM-dd */
    private String subscriberDateOfBirth;

    public HealthPlan getHealthPlan() {
        return healthPlan;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public Boolean isPrimarySubscriber() {
        return primarySubscriber;
    }

    public String getSubscriberFirstName() {
        return subscriberFirstName;
    }

    public String getSubscriberLastName() {
        return subscriberLastName;
    }

    public String getSubscriberDateOfBirth() {
        return subscriberDateOfBirth;
    }
}
