package eu.bratavex.parthenos.rdf;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.StmtIterator;
import org.apache.jena.riot.RDFDataMgr;
import org.apache.jena.vocabulary.RDF;
import org.apache.jena.vocabulary.RDFS;
import org.springframework.stereotype.Component;

/**
 * Reads the types of RDF resources against the class hierarchy in class-hierarchy.ttl.
 */
@Component
public class ResourceReader {

    private final Model hierarchy = RDFDataMgr.loadModel("class-hierarchy.ttl");

    /**
     * Returns the rdf:type of res that lies deepest under basicType, or basicType itself when res
     * has no type under it.
     */
    public Resource findSpecificType(Resource res, Resource basicType) {
        Resource specificType = basicType;
        int deepest = 0;
        StmtIterator it = res.listProperties(RDF.type);
        while (it.hasNext()) {
            Resource type = it.nextStatement().getResource();
            int depth = depthUnder(type, basicType);
            if (depth > deepest) {
                deepest = depth;
                specificType = type;
            }
        }
        return specificType;
    }

    /**
     * The number of rdfs:subClassOf steps from type up to basicType, or 0 when type is not under it.
     */
    protected int depthUnder(Resource type, Resource basicType) {
        Resource c = hierarchy.wrapAsResource(type.asNode());
        int depth = 0;
        while (c != null && !c.equals(basicType)) {
            c = c.getPropertyResourceValue(RDFS.subClassOf);
            depth++;
        }
        return c == null ? 0 : depth;
    }
}
