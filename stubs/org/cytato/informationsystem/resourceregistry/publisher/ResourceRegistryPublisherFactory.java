/*
 * Stand-in for the CytaTo client library, which cannot be had here (see README).
 */
package org.cytato.informationsystem.resourceregistry.publisher;

public class ResourceRegistryPublisherFactory {

    /**
     * The registry URL, set by ParthenosRegistryPublisherSetter.
     */
    static String forcedURL;

    public static ResourceRegistryPublisher create() {
        return new ResourceRegistryPublisher(forcedURL);
    }
}
