package eu.bratavex.parthenos;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.cytato.informationsystem.resourceregistry.api.RegistryHttp;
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
        return new ObjectMapper().readTree(RegistryHttp.get(URL + "/resources?relation=IsIdentifiedBy&facet=IdentifierFacet&value="
                + URLEncoder.encode(uri, StandardCharsets.UTF_8)));
    }
}
