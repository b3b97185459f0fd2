/*
 * Stand-in for the CytaTo client library, which cannot be had here (see README).
 */
package org.cytato.informationsystem.resourceregistry.client;

public class ResourceRegistryClientFactory {

    /**
     * The registry URL, set by ParthenosRegistryClientSetter.
     */
    static String forcedURL;

    public static ResourceRegistryClient create() {
        return new ResourceRegistryClient(forcedURL);
    }
}
