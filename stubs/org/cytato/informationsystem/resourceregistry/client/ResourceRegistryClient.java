/*
 * Stand-in for the CytaTo client library, which cannot be had here (see README).
 */
package org.cytato.informationsystem.resourceregistry.client;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.cytato.informationsystem.model.reference.entity.Resource;
import org.cytato.informationsystem.resourceregistry.api.RegistryHttp;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;

/**
 * Queries the registry at the URL it was created with.
 */
public class ResourceRegistryClient {

    private static final ObjectMapper mapper = new ObjectMapper();

    private final String url;

    public ResourceRegistryClient(String url) {
        this.url = url;
    }

    /**
     * Returns the resources that have a relation of relationClass to a facet of facetClass whose
     * fields hold the values in facetConstraints. The stand-in knows no subclasses, so polymorphic
     * makes no difference.
     */
    public <R extends Resource> List<R> getFilteredResources(Class<R> resourceClass, Class<?> relationClass, Class<?> facetClass,
            boolean polymorphic, Map<String, Object> facetConstraints) throws ResourceRegistryException {
        StringBuilder query = new StringBuilder(url).append("/resources?relation=").append(encode(relationClass.getSimpleName()))
                .append("&facet=").append(encode(facetClass.getSimpleName()));
        for (Map.Entry<String, Object> c : facetConstraints.entrySet()) {
            query.append('&').append(encode(c.getKey())).append('=').append(encode(String.valueOf(c.getValue())));
        }
        String answer = RegistryHttp.get(query.toString());
        try {
            return mapper.readValue(answer, mapper.getTypeFactory().constructCollectionType(List.class, resourceClass));
        } catch (JsonProcessingException e) {
            throw new ResourceRegistryException("Unreadable answer from registry: " + answer, e);
        }
    }

    protected static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
