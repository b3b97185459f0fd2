/*
 * Stand-in for the CytaTo resource registry server, which cannot be had here (see README).
 * It keeps resources and relations in memory and serves, on loopback:
 *   POST /resources        a resource JSON, kept under its header uuid, answered back
 *   POST /relations        a relation JSON, refused (404) unless its source and target are kept;
 *                          kept under a new header uuid, answered back
 *   GET  /resources?relation=R&facet=F&K=V...
 *                          the kept resources with a consistsOf entry of @class R whose target is
 *                          of @class F and has the value V in each field K
 */
package org.cytato.informationsystem.resourceregistry.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ResourceRegistryServer {

    private static final ObjectMapper mapper = new ObjectMapper();

    private final Map<String, JsonNode> resources = new LinkedHashMap<>();
    private final Map<String, JsonNode> relations = new LinkedHashMap<>();

    /**
     * Starts the registry on the loopback port given as the only argument.
     */
    public static void main(String[] args) throws IOException {
        ResourceRegistryServer registry = new ResourceRegistryServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/resources", registry::resources);
        server.createContext("/relations", registry::relations);
        server.start();
        System.out.println("Stand-in registry listening on http://localhost:" + server.getAddress().getPort());
    }

    protected synchronized void resources(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonNode resource = mapper.readTree(exchange.getRequestBody());
            String uuid = resource.path("header").path("uuid").asText();
            if (uuid.isEmpty()) {
                answer(exchange, 400, "a resource needs header.uuid");
                return;
            }
            resources.put(uuid, resource);
            answer(exchange, 200, resource.toString());
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String relation = query.remove("relation");
        String facet = query.remove("facet");
        ArrayNode found = mapper.createArrayNode();
        for (JsonNode resource : resources.values()) {
            if (hasFacet(resource, relation, facet, query)) found.add(resource);
        }
        answer(exchange, 200, found.toString());
    }

    protected synchronized void relations(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "relations are only created");
            return;
        }
        ObjectNode relation = (ObjectNode) mapper.readTree(exchange.getRequestBody());
        for (String end : new String[]{"source", "target"}) {
            String uuid = relation.path(end).path("header").path("uuid").asText();
            if (!resources.containsKey(uuid)) {
                answer(exchange, 404, "The " + end + " resource " + uuid + " is not registered");
                return;
            }
        }
        String uuid = UUID.randomUUID().toString();
        relation.putObject("header").put("uuid", uuid);
        relations.put(uuid, relation);
        answer(exchange, 200, relation.toString());
    }

    protected boolean hasFacet(JsonNode resource, String relation, String facet, Map<String, String> fields) {
        for (JsonNode entry : resource.path("consistsOf")) {
            JsonNode target = entry.path("target");
            boolean matches = entry.path("@class").asText().equals(relation) && target.path("@class").asText().equals(facet);
            for (Map.Entry<String, String> field : fields.entrySet()) {
                matches &= target.path(field.getKey()).asText().equals(field.getValue());
            }
            if (matches) return true;
        }
        return false;
    }

    protected Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    protected void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
