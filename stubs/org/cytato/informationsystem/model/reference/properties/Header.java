/*
 * Stand-in for the CytaTo client library, which cannot be had here (see README).
 */
package org.cytato.informationsystem.model.reference.properties;

import java.util.UUID;

public class Header {

    private UUID uuid;

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }
}
