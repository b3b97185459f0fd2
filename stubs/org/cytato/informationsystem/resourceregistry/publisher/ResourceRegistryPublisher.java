/*
 * Stand-in for the CytaTo client library, which cannot be had here (see README).
 */
package org.cytato.informationsystem.resourceregistry.publisher;

import org.cytato.informationsystem.resourceregistry.api.RegistryHttp;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;

/**
 * Sends resources and relations to the registry at the URL it was created with.
 */
public class ResourceRegistryPublisher {

    private final String url;

    public ResourceRegistryPublisher(String url) {
        this.url = url;
    }

    /**
     * Creates the resource and returns the registry's answer.
     */
    public String createResource(String json) throws ResourceRegistryException {
        return RegistryHttp.post(url + "/resources", json);
    }

    /**
     * Creates the relation, whose source and target must be registered, and returns the
     * registry's answer.
     */
    public String createIsRelatedTo(String json) throws ResourceRegistryException {
        return RegistryHttp.post(url + "/relations", json);
    }
}
