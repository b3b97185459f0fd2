package org.cytato.informationsystem.resourceregistry.client;

/**
 * Points the clients that ResourceRegistryClientFactory creates at the given registry URL.
 */
public class ParthenosRegistryClientSetter {

    public static void forceToURL(String url) {
        ResourceRegistryClientFactory.forcedURL = url;
    }
}
