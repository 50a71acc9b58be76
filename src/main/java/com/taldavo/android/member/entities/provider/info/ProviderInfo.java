/*
 * Serializable details of the provider's practice, passed to the waiting room as an extra.
 */
package com.taldavo.android.member.entities.provider.info;

import java.io.Serializable;

public class ProviderInfo implements Serializable {

    private String practiceName;

    public String getPracticeName() {
        return practiceName;
    }
}
