/*
 * Gson-filled health plan. Its persistent id is the key that
 * InstallationConfiguration.getHealthPlanById matches on.
 */
package com.taldavo.android.member.entities.enrollment;

import com.taldavo.android.member.entities.EntityId;

public class HealthPlan {

    private EntityId id;
    private String name;
    private boolean usesSuffix;

    public EntityId getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getUsesSuffix() {
        return usesSuffix;
    }
}
