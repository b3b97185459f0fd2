/*
 * Plain stand-in for the CytaTo authorization service, which cannot be had here (see README).
 */
package org.cytato.common.authorization.library.provider;

/**
 * Holds the token of the current thread.
 */
public class SecurityTokenProvider {

    public static final SecurityTokenProvider instance = new SecurityTokenProvider();

    private final ThreadLocal<String> token = new ThreadLocal<>();

    public void set(String token) {
        this.token.set(token);
    }
}
