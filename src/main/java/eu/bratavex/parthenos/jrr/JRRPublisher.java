/*
 * Parses one resource's RDF/XML into a fresh Jena model, chooses the type to register it under,
 * and hands it with a new random UUID to the injected CytaToResourceRegistrator. REGISTRY_TYPES is
 * tried in order, so the first listed CRM class the resource carries wins. Only when none matches
 * does the method fall back to one rdf:type of the resource.
 */
package eu.bratavex.parthenos.jrr;

import eu.bratavex.parthenos.CRM;
import eu.bratavex.parthenos.publisher.ParthenosPublisherException;
import eu.bratavex.parthenos.registry.CytaToResourceRegistrator;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.vocabulary.RDF;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JRRPublisher {

    private static final Log log = LogFactory.getLog(JRRPublisher.class);

    /**
     * The types that CytaToResourceRegistrator dispatches on, in the order they are tried. Types
     * and designs are things too, so E70_Thing comes last.
     */
    protected static final List<Resource> REGISTRY_TYPES = Arrays.asList(
            CRM.E7_Activity, CRM.E55_Type, CRM.E39_Actor, CRM.E29_Design_or_Procedure, CRM.E70_Thing);

    @Autowired
    private CytaToResourceRegistrator cytaToResourceRegistrator;

    /**
     * Registers the resource uri described in rdf (RDF/XML) under a new uuid.
     */
    public void register(String rdf, String uri, String datasourceName) throws IOException, ResourceRegistryException, ParthenosPublisherException {
        Model model = ModelFactory.createDefaultModel();
        // A null base leaves relative IRIs unresolved, so uri must match the subject IRI exactly
        // as written in rdf.
        model.read(new StringReader(rdf), null);
        // getResource does not fail when uri is absent. res then has no statements, and type ends
        // up null.
        Resource res = model.getResource(uri);
        // A resource typed both E7_Activity and E70_Thing is registered as E7_Activity, because
        // E7_Activity comes first. The fallback returns any one rdf:type, or null if there is
        // none, and that value is passed on unchanged.
        Resource type = REGISTRY_TYPES.stream().filter(t -> res.hasProperty(RDF.type, t)).findFirst()
                .orElse(res.getPropertyResourceValue(RDF.type));
        // Each call draws a new uuid, so the same uri registered twice gets two different uuids.
        String uuid = UUID.randomUUID().toString();
        log.debug(String.format("Registering %s of %s as %s", uri, datasourceName, uuid));
        cytaToResourceRegistrator.register(res, uuid, type);
    }

    public CytaToResourceRegistrator getCytaToResourceRegistrator() {
        return cytaToResourceRegistrator;
    }

    public void setCytaToResourceRegistrator(CytaToResourceRegistrator cytaToResourceRegistrator) {
        this.cytaToResourceRegistrator = cytaToResourceRegistrator;
    }
}
