/*
 * Stand-in for the CytaTo client library, which cannot be had here (see README).
 */
package org.cytato.informationsystem.resourceregistry.api.exceptions.query;

import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;

public class InvalidQueryException extends ResourceRegistryException {

    public InvalidQueryException(String message) {
        super(message);
    }
}
