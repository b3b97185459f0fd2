package org.cytato.informationsystem.resourceregistry.publisher;

/**
 * Points the publishers that ResourceRegistryPublisherFactory creates at the given registry URL.
 */
public class ParthenosRegistryPublisherSetter {

    public static void forceToURL(String url) {
        ResourceRegistryPublisherFactory.forcedURL = url;
    }
}
