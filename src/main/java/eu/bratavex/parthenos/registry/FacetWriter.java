package eu.bratavex.parthenos.registry;

import com.fasterxml.jackson.core.JsonGenerator;

import eu.bratavex.parthenos.CRM;
import eu.bratavex.parthenos.CRMpe;

import java.io.IOException;
import java.time.Instant;
import java.util.List;

import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.rdf.model.StmtIterator;
import org.apache.jena.vocabulary.RDF;
import org.apache.jena.vocabulary.RDFS;
import org.springframework.stereotype.Component;

/**
 * Writes the facets of a resource into the consistsOf array of its registry JSON. Each facet is an
 * entry {"@class": relation, "target": {"@class": facet, fields...}}. A facet whose value is not
 * stated is not written.
 */
@Component
public class FacetWriter {

    public void writeIdentifierFacet(JsonGenerator jg, String uri) throws IOException {
        writeFacet(jg, "IsIdentifiedBy", "IdentifierFacet", "value", uri);
    }

    /**
     * One identifier facet for each P1_is_identified_by, with the label of the appellation.
     */
    public void writeP1Facets(JsonGenerator jg, Resource res) throws IOException {
        for (Resource appellation : linked(res, CRM.P1_is_identified_by)) {
            writeFacet(jg, "IsIdentifiedBy", "IdentifierFacet", "value", label(appellation));
        }
    }

    public void writeInfoFacet(JsonGenerator jg, Resource res) throws IOException {
        Statement note = res.getProperty(CRM.P3_has_note);
        writeFacet(jg, "ConsistsOf", "InfoFacet", "title", label(res), "description", note == null ? null : note.getString());
    }

    public void writeEventFacet(JsonGenerator jg) throws IOException {
        writeFacet(jg, "ConsistsOf", "EventFacet", "event", "registered", "date", Instant.now().toString());
    }

    public void writeRightsFacet(JsonGenerator jg, Resource res) throws IOException {
        for (Resource right : linked(res, CRM.P104_is_subject_to)) {
            writeFacet(jg, "ConsistsOf", "RightsFacet", "value", label(right));
        }
    }

    public void writeContactReferenceFacet(JsonGenerator jg, Resource actor) throws IOException {
        writeFacet(jg, "ConsistsOf", "ContactReferenceFacet", "name", label(actor), "uri", actor.getURI());
    }

    public void writeDesignatedAccessPointFacet(JsonGenerator jg, Resource res) throws IOException {
        for (Resource accessPoint : linked(res, CRMpe.PP28_has_designated_access_point)) {
            writeFacet(jg, "ConsistsOf", "AccessPointFacet", "endpoint", label(accessPoint));
        }
    }

    /**
     * One temporal coverage facet for each P129_is_about that is an E52_Time-Span.
     */
    public void writeTemporalCoverageFacet(JsonGenerator jg, Resource res) throws IOException {
        for (Resource about : linked(res, CRM.P129_is_about)) {
            if (about.hasProperty(RDF.type, CRM.E52_Time_Span)) {
                writeFacet(jg, "ConsistsOf", "TemporalCoverageFacet", "value", label(about));
            }
        }
    }

    /**
     * Writes one facet entry. fields holds names and values in turn; a null value is left out, and
     * with no value at all the facet is not written.
     */
    protected void writeFacet(JsonGenerator jg, String relName, String facetClass, String... fields) throws IOException {
        boolean stated = false;
        for (int i = 1; i < fields.length; i += 2) {
            stated |= fields[i] != null;
        }
        if (!stated) return;
        jg.writeStartObject();
        jg.writeStringField("@class", relName);
        jg.writeObjectFieldStart("target");
        jg.writeStringField("@class", facetClass);
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) jg.writeStringField(fields[i], fields[i + 1]);
        }
        jg.writeEndObject();
        jg.writeEndObject();
    }

    protected List<Resource> linked(Resource res, Property property) {
        StmtIterator it = res.listProperties(property);
        return it.mapWith(Statement::getResource).toList();
    }

    protected String label(Resource res) {
        Statement label = res.getProperty(RDFS.label);
        return label == null ? null : label.getString();
    }
}
