/*
 * Runs the registry package against StandInRegistry in a full Spring Boot context, whose registry
 * base URL is set before the context starts. Each test writes a small CIDOC-CRM graph in Turtle
 * under its own random namespace. It serializes the whole graph to RDF/XML and hands it, with one
 * resource URI, to JRRPublisher.register. It then checks what StandInRegistry holds for that URI,
 * or what the registrator logged.
 */
package eu.bratavex.parthenos.registry;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import eu.bratavex.parthenos.CRM;
import eu.bratavex.parthenos.StandInRegistry;
import eu.bratavex.parthenos.jrr.JRRPublisher;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.UUID;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Resource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * DEBUG for the registry package lets its debug log lines reach the CapturedOutput that two tests
 * inspect.
 */
@SpringBootTest(properties = "logging.level.eu.bratavex.parthenos.registry=DEBUG")
@ExtendWith(OutputCaptureExtension.class)
class CytaToResourceRegistratorTest {

    /**
     * Turtle prefixes shared by every graph; model() adds the ex: prefix on its own because ex:
     * depends on the per-test namespace.
     */
    private static final String PREFIXES = "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n"
            + "@prefix crm: <http://www.cidoc-crm.org/cidoc-crm/> .\n"
            + "@prefix dig: <http://www.ics.forth.gr/isl/CRMdig/> .\n"
            + "@prefix pe: <http://parthenos.cytato.org/CRMext/CRMpe.rdfs#> .\n";

    /**
     * Evaluated before the context is built, so the registrator and publisher beans are created
     * already pointing at StandInRegistry.URL.
     */
    @DynamicPropertySource
    static void registry(DynamicPropertyRegistry registry) {
        registry.add("cytato.registry.baseurl", () -> StandInRegistry.URL);
    }

    @Autowired
    private CytaToResourceRegistrator registrator;

    @Autowired
    private JRRPublisher jrrPublisher;

    /**
     * A namespace of its own for each test, as the registry outlives them.
     */
    private final String ns = "http://example.org/test/" + UUID.randomUUID() + "/";

    @Test
    void registersEachKindWithTheClassOfItsSpecificType(CapturedOutput output) throws Exception {
        // Most resources carry several types, and the check is that the most specific one wins:
        // service has E7, PE1, PE8 and PE9 and must become PE9. The ex:span and ex:ap nodes are
        // not registered themselves; they only supply values for facets of other resources.
        Model model = model("ex:team a crm:E39_Actor, pe:PE34_Team ; rdfs:label \"Team\" .\n"
                + "ex:actor a crm:E39_Actor .\n"
                + "ex:skill a crm:E55_Type, pe:PE36_Competency_Type, crm:E70_Thing ; rdfs:label \"Skill\" .\n"
                + "ex:service a crm:E7_Activity, pe:PE1_Service, pe:PE8_E-Service, pe:PE9_E-Infrastructure_Service ;\n"
                + "  rdfs:label \"Service\" ; crm:P3_has_note \"Note\" ; pe:PP2_provided_by ex:team ; pe:PP45_has_competency ex:skill ;\n"
                + "  pe:PP28_has_designated_access_point ex:ap .\n"
                + "ex:ap rdfs:label \"http://example.org/ap\" .\n"
                + "ex:project a crm:E7_Activity, pe:PE35_Project .\n"
                + "ex:object a crm:E70_Thing, dig:D1_Digital_Object, pe:PE18_Dataset, pe:PE22_Persistent_Dataset ;\n"
                + "  crm:P129_is_about ex:span, ex:team .\n"
                + "ex:span a crm:E52_Time-Span ; rdfs:label \"1990-2000\" .\n"
                + "ex:design a crm:E29_Design_or_Procedure .\n");
        // Pairs of local name and expected @class; the hyphen of PE9_E-Infrastructure_Service is
        // absent from the expected class. Team and skill come before service, so both targets of
        // service's relations are already registered when it is sent.
        String[][] expected = {{"team", "PE34_Team"}, {"actor", "E39_Actor"}, {"skill", "PE36_Competency_Type"},
                {"service", "PE9_EInfrastructure_Service"}, {"project", "PE35_Project"},
                {"object", "PE22_Persistent_Dataset"}, {"design", "E29_Design_or_Procedure"}};
        for (String[] e : expected) {
            register(model, e[0]);
            // The JSON holds @class values from nested facets as well, so only the first one found
            // is compared.
            assertThat(StandInRegistry.registered(uri(e[0])).findValuesAsText("@class")).first().isEqualTo(e[1]);
        }
        // Expects a contact facet built from the provider's label and URI, an info facet from the
        // label and note, and an access point taken from ex:ap's label.
        assertThat(StandInRegistry.registered(uri("service")).toString())
                .contains("{\"@class\":\"ContactReferenceFacet\",\"name\":\"Team\",\"uri\":\"" + uri("team") + "\"}",
                        "{\"@class\":\"InfoFacet\",\"title\":\"Service\",\"description\":\"Note\"}",
                        "{\"@class\":\"AccessPointFacet\",\"endpoint\":\"http://example.org/ap\"}", "\"event\":\"registered\"");
        // P129_is_about points at both span and team, but only the time-span may become a temporal
        // coverage value.
        assertThat(StandInRegistry.registered(uri("object")).toString())
                .contains("{\"@class\":\"TemporalCoverageFacet\",\"value\":\"1990-2000\"}").doesNotContain("\"value\":\"Team\"");
        // the provider and the competency, each once
        assertThat(output).contains("Registered 2/2 relationships for uri " + uri("service"));
    }

    @Test
    void sendsNothingForAServiceOfNoSpecificKindAndRefusesOtherTypes() throws Exception {
        // The service has PE1_Service but neither PE8 nor PE9.
        Model model = model("ex:plain a crm:E7_Activity, pe:PE1_Service .\nex:span a crm:E52_Time-Span .\n");
        register(model, "plain");
        // Null means nothing was sent; the fresh namespace rules out a hit left by another test.
        assertThat(registrator.findInRegistry(uri("plain"))).isNull();
        assertThatThrownBy(() -> register(model, "span"))
                .isInstanceOf(IllegalArgumentException.class).hasMessage("Type E52_Time-Span not supported");
    }

    @Test
    void initSetsTheContextOnlyWithAToken(CapturedOutput output) throws Exception {
        registrator.init();
        assertThat(output).contains("CytaTo context cannot be configured").doesNotContain("Context of token is");
        // With a token set, init should log the context that the authorization lookup returns for
        // it.
        registrator.setApplicationToken("token");
        try {
            registrator.init();
        } finally {
            // The registrator bean outlives this test, so the token is cleared again even when
            // init throws.
            registrator.setApplicationToken("");
        }
        // CapturedOutput holds everything printed during the test, which is why the negative check
        // had to run before the second init.
        assertThat(output).contains("Context of token is: /cytato/stand-in", "CytaTo Context set");
    }

    private Model model(String ttl) {
        return ModelFactory.createDefaultModel().read(new StringReader(PREFIXES + "@prefix ex: <" + ns + "> .\n" + ttl), null, "TTL");
    }

    private String uri(String name) {
        return ns + name;
    }

    /**
     * Registers one resource as the program does: its RDF/XML handed to JRRPublisher.
     */
    private void register(Model model, String name) throws Exception {
        // The whole model is sent, not only the named resource, so the labels of related nodes
        // such as team and ap are available to the publisher.
        StringWriter rdf = new StringWriter();
        model.write(rdf, "RDF/XML");
        jrrPublisher.register(rdf.toString(), uri(name), "test");
    }
}
