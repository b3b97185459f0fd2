package eu.bratavex.parthenos;

import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.ResourceFactory;

/**
 * CRMdig vocabulary: the classes and properties that the publisher reads.
 * A constant is named as its class or property, with '-' written '_'.
 */
public class CRMdig {

    public static final String NS = "http://www.ics.forth.gr/isl/CRMdig/";

    public static final Resource D1_Digital_Object = ResourceFactory.createResource(NS + "D1_Digital_Object");
    public static final Resource D14_Software = ResourceFactory.createResource(NS + "D14_Software");
}
