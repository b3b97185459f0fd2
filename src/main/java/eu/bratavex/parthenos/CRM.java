/*
 * Constant Jena resources and properties for the CIDOC CRM classes and properties the publisher
 * reads, each IRI built as NS plus a local name. ResourceFactory ties them to no model, so they
 * compare equal to same-IRI nodes read into any model, which is how JRRPublisher and FacetWriter
 * test types with hasProperty.
 */
package eu.bratavex.parthenos;

import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.ResourceFactory;

/**
 * CIDOC CRM vocabulary: the classes and properties that the publisher reads.
 * A constant is named as its class or property, with '-' written '_'.
 */
public class CRM {

    public static final String NS = "http://www.cidoc-crm.org/cidoc-crm/";

    public static final Resource E7_Activity = ResourceFactory.createResource(NS + "E7_Activity");
    public static final Resource E29_Design_or_Procedure = ResourceFactory.createResource(NS + "E29_Design_or_Procedure");
    public static final Resource E39_Actor = ResourceFactory.createResource(NS + "E39_Actor");
    /**
     * The IRI keeps the hyphen of E52_Time-Span and only the Java name uses '_', so FacetWriter
     * matches P129 targets against this exact IRI.
     */
    public static final Resource E52_Time_Span = ResourceFactory.createResource(NS + "E52_Time-Span");
    public static final Resource E55_Type = ResourceFactory.createResource(NS + "E55_Type");
    public static final Resource E65_Creation = ResourceFactory.createResource(NS + "E65_Creation");
    public static final Resource E70_Thing = ResourceFactory.createResource(NS + "E70_Thing");

    public static final Property P1_is_identified_by = ResourceFactory.createProperty(NS, "P1_is_identified_by");
    public static final Property P3_has_note = ResourceFactory.createProperty(NS, "P3_has_note");
    public static final Property P104_is_subject_to = ResourceFactory.createProperty(NS, "P104_is_subject_to");
    public static final Property P129_is_about = ResourceFactory.createProperty(NS, "P129_is_about");
}
