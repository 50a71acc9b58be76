/*
 * A process-wide holder, created eagerly with the class. MemberApplication stores the installation
 * configuration here at start, and a single EventTrackerCollection lives for the whole process.
 */
package com.taldavo.android.member.entities;

import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.tracking.EventTrackerCollection;

public class MemberAppData {

    private static final MemberAppData INSTANCE = new MemberAppData();

    /**
     * Null until MemberApplication.onCreate sets it.
     */
    private InstallationConfiguration installationConfiguration;
    /**
     * Final, so every caller shares the same tracker.
     */
    private final EventTrackerCollection eventTrackerCollection = new EventTrackerCollection();

    public static MemberAppData getInstance() {
        return INSTANCE;
    }

    public InstallationConfiguration getInstallationConfiguration() {
        return installationConfiguration;
    }

    public void setInstallationConfiguration(InstallationConfiguration installationConfiguration) {
        this.installationConfiguration = installationConfiguration;
    }

    public EventTrackerCollection getEventTrackerCollection() {
        return eventTrackerCollection;
    }
}
