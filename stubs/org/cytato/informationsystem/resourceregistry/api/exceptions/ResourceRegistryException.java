/*
 * Stand-in for the CytaTo client library, which cannot be had here (see README).
 */
package org.cytato.informationsystem.resourceregistry.api.exceptions;

public class ResourceRegistryException extends Exception {

    public ResourceRegistryException(String message) {
        super(message);
    }

    public ResourceRegistryException(String message, Throwable cause) {
        super(message, cause);
    }
}
