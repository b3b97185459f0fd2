/*
 * Plain stand-in for the CytaTo authorization service, which cannot be had here (see README).
 */
package org.cytato.common.scope.api;

/**
 * Holds the scope (context) of the current thread.
 */
public class ScopeProvider {

    public static final ScopeProvider instance = new ScopeProvider();

    private final ThreadLocal<String> scope = new ThreadLocal<>();

    public void set(String scope) {
        this.scope.set(scope);
    }
}
