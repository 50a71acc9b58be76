/*
 * Serializable provider details carried inside EngagementInfo; the wrap-up screen shows the first
 * and last name.
 */
package com.taldavo.android.member.entities.providers;

import java.io.Serializable;

public class Provider implements Serializable {

    private String firstName;
    private String lastName;
    private String specialty;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSpecialty() {
        return specialty;
    }
}
