package eu.bratavex.parthenos.virtuoso;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.jena.query.ParameterizedSparqlString;
import org.apache.jena.query.Query;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.riot.Lang;
import org.apache.jena.riot.RDFDataMgr;
import org.apache.jena.sparql.exec.http.QueryExecutionHTTP;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Reads the triples of datasource APIs from Virtuoso's SPARQL endpoint. The triples of one API are
 * in the named graph whose IRI is the apiId.
 */
@Component
public class VirtuosoReadAPI {

    private static final Log log = LogFactory.getLog(VirtuosoReadAPI.class);

    @Value("${virtuoso.sparqlurl}")
    private String sparqlUrl;

    /**
     * Returns one page of the distinct subjects typed typeNamespace+typeName in the graph of apiId,
     * ordered by IRI.
     */
    public List<String> getSubjectsForApiWithType(String apiId, String typeNamespace, String typeName, int limit, int offset) {
        ParameterizedSparqlString pss = new ParameterizedSparqlString(
                "SELECT DISTINCT ?s WHERE { GRAPH ?g { ?s a ?type } } ORDER BY ?s");
        pss.setIri("g", apiId);
        pss.setIri("type", typeNamespace + typeName);
        Query query = pss.asQuery();
        query.setLimit(limit);
        query.setOffset(offset);
        try (QueryExecutionHTTP qe = QueryExecutionHTTP.service(sparqlUrl, query)) {
            List<String> subjects = new ArrayList<>();
            qe.execSelect().forEachRemaining(row -> subjects.add(row.getResource("s").getURI()));
            return subjects;
        }
    }

    /**
     * Returns, as RDF/XML, the triples of subjectURI and of each resource it points to, from the
     * graph of apiId. anyTimeQueryMs is sent as Virtuoso's timeout parameter.
     */
    public String getRDF(String subjectURI, String typeName, String apiId, String anyTimeQueryMs) {
        log.debug(String.format("Reading %s %s from %s", typeName, subjectURI, apiId));
        ParameterizedSparqlString pss = new ParameterizedSparqlString(
                "CONSTRUCT { ?s ?p ?o . ?o ?p2 ?o2 } WHERE { GRAPH ?g { ?s ?p ?o OPTIONAL { ?o ?p2 ?o2 } } }");
        pss.setIri("s", subjectURI);
        pss.setIri("g", apiId);
        try (QueryExecutionHTTP qe = QueryExecutionHTTP.newBuilder().endpoint(sparqlUrl)
                .query(pss.asQuery()).param("timeout", anyTimeQueryMs).build()) {
            Model model = qe.execConstruct();
            StringWriter out = new StringWriter();
            RDFDataMgr.write(out, model, Lang.RDFXML);
            return out.toString();
        }
    }

    public String getSparqlUrl() {
        return sparqlUrl;
    }

    public void setSparqlUrl(String sparqlUrl) {
        this.sparqlUrl = sparqlUrl;
    }
}
