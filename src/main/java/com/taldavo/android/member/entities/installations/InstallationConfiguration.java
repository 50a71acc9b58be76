/*
 * Per-install settings, parsed from the raw installation_configuration JSON at app start.
 */
package com.taldavo.android.member.entities.installations;

import com.taldavo.android.member.entities.enrollment.HealthPlan;

import java.util.List;

public class InstallationConfiguration {

    private int governmentIdLength;
    private boolean showGovernmentId;
    private List<HealthPlan> healthPlans;

    public int getGovernmentIdLength() {
        return governmentIdLength;
    }

    public boolean isShowGovernmentId() {
        return showGovernmentId;
    }

    /**
     * Scans the plans in order and returns the first whose persistent id equals the argument, or
     * null when none does. A null argument matches nothing.
     */
    public HealthPlan getHealthPlanById(String persistentId) {
        for (HealthPlan plan : healthPlans) {
            if (plan.getId().getPersistentId().equals(persistentId)) {
                return plan;
            }
        }
        return null;
    }
}
