/*
 * Stand-in for the CytaTo client library, which cannot be had here (see README).
 */
package org.cytato.informationsystem.resourceregistry.api;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;

/**
 * Sends one request to the registry and returns the body of its answer.
 */
public class RegistryHttp {

    private static final HttpClient client = HttpClient.newHttpClient();

    public static String get(String url) throws ResourceRegistryException {
        return send(HttpRequest.newBuilder(URI.create(url)).GET().build());
    }

    public static String post(String url, String json) throws ResourceRegistryException {
        return send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json)).build());
    }

    protected static String send(HttpRequest request) throws ResourceRegistryException {
        try {
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) {
                throw new ResourceRegistryException(request.method() + " " + request.uri() + " answered " + response.statusCode() + ": " + response.body());
            }
            return response.body();
        } catch (IOException e) {
            throw new ResourceRegistryException("Registry not reachable at " + request.uri(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ResourceRegistryException("Interrupted", e);
        }
    }
}
