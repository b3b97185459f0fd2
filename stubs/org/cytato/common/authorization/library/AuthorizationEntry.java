/*
 * Plain stand-in for the CytaTo authorization service, which cannot be had here (see README).
 */
package org.cytato.common.authorization.library;

public class AuthorizationEntry {

    private final String context;

    public AuthorizationEntry(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
