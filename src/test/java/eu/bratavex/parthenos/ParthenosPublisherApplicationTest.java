/*
 * Loads a graph into Virtuoso with scripts/virtuoso.sh, then runs the application's main twice
 * against StandInRegistry and checks the captured console output. Actors are published first and
 * E7_Activity resources second, and the later assertions run after both calls on the same output.
 */
package eu.bratavex.parthenos;

import static org.assertj.core.api.Assertions.assertThat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * Publishes the actors, then the services, of a graph loaded into the running Virtuoso
 * (scripts/virtuoso.sh), to the stand-in registry, through the start itself.
 */
@ExtendWith(OutputCaptureExtension.class)
class ParthenosPublisherApplicationTest {

    @Test
    void publishesActorsThenServicesWithTheirProviders(CapturedOutput output) throws Exception {
        // the sample API, 100 more actors (two pages of subjects), and a service that fails
        StringBuilder ttl = new StringBuilder(Files.readString(Paths.get("examples/sample-api.ttl")));
        for (int i = 0; i < 100; i++) {
            // %03d pads the number, so 7 gives ex:actor-007 and the IRIs sort in numeric order.
            // The assertion of 101 published implies the sample adds one more actor to these 100.
            ttl.append(String.format("ex:actor-%03d a crm:E39_Actor ; rdfs:label \"Actor %d\" .%n", i, i));
        }
        // PP2_provided_by here is a literal, not a resource, and the assertion expects this
        // service to fail. Together with the sample's working service, that gives published 1,
        // failed 1.
        ttl.append("ex:service-broken a crm:E7_Activity, crmpe:PE1_Service, crmpe:PE8_E-Service ; crmpe:PP2_provided_by \"nobody\" .\n");
        Path file = Files.createTempFile("api", ".ttl");
        Files.writeString(file, ttl);
        // A random graph IRI keeps each run's triples apart from those of earlier runs in the same
        // Virtuoso.
        String apiId = "http://example.org/api/test-" + UUID.randomUUID();
        assertThat(new ProcessBuilder("bash", "scripts/virtuoso.sh", "load", file.toString(), apiId).inheritIO().start().waitFor()).isZero();

        publish("E39_Actor", apiId);
        assertThat(output).contains("E39_Actor: published 101");
        publish("E7_Activity", apiId);
        // Both the per-type summary line with failures and main's own count line must appear.
        assertThat(output).contains("E7_Activity : published 1, failed 1", "E7_Activity: published 1")
                .contains("Registered 1/1 relationships for uri http://example.org/service-catalogue");
    }

    private void publish(String typeName, String apiId) {
        ParthenosPublisherApplication.main(new String[]{"http://www.cidoc-crm.org/cidoc-crm/", typeName, apiId, "test",
                "--cytato.registry.baseurl=" + StandInRegistry.URL, "--logging.level.eu.bratavex.parthenos.registry=DEBUG"});
    }
}
