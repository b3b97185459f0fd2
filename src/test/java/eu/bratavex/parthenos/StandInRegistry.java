package eu.bratavex.parthenos;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.cytato.informationsystem.resourceregistry.server.ResourceRegistryServer;

/**
 * Starts the stand-in registry of stubs/ once for the tests, on a free loopback port.
 */
public class StandInRegistry {

    public static final String URL = start();

    private static String start() {
        try (ServerSocket socket = new ServerSocket(0)) {
            String port = String.valueOf(socket.getLocalPort());
            socket.close();
            ResourceRegistryServer.main(new String[]{port});
            return "http://localhost:" + port;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The resources kept with the identifier uri, as the registry holds them.
     */
    public static JsonNode registered(String uri) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(URL + "/resources?relation=IsIdentifiedBy&facet=IdentifierFacet&value="
                + URLEncoder.encode(uri, StandardCharsets.UTF_8))).build();
        return new ObjectMapper().readTree(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
    }
}
