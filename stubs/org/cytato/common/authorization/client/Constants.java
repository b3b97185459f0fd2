/*
 * Plain stand-in for the CytaTo authorization service, which cannot be had here (see README).
 */
package org.cytato.common.authorization.client;

import org.cytato.common.authorization.library.AuthorizationEntry;

public class Constants {

    /**
     * The one context that the stand-in gives every token.
     */
    public static final String STAND_IN_CONTEXT = "/cytato/stand-in";

    public static AuthorizationService authorizationService() {
        return new AuthorizationService();
    }

    public static class AuthorizationService {

        public AuthorizationEntry get(String token) {
            return new AuthorizationEntry(STAND_IN_CONTEXT);
        }
    }
}
