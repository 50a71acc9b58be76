/*
 * A pair of ids for a server entity: engagement paths use the encrypted one, and plan lookups use
 * the persistent one.
 */
package com.taldavo.android.member.entities;

import java.io.Serializable;

public class EntityId implements Serializable {

    private String persistentId;
    private String encryptedId;

    public String getPersistentId() {
        return persistentId;
    }

    public String getEncryptedId() {
        return encryptedId;
    }
}
