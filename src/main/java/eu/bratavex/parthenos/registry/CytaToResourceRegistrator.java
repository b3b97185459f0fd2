package eu.bratavex.parthenos.registry;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import eu.bratavex.parthenos.CRM;
import eu.bratavex.parthenos.CRMdig;
import eu.bratavex.parthenos.CRMpe;
import eu.bratavex.parthenos.jrr.ParthenosRegistryRel;
import eu.bratavex.parthenos.jrr.ParthenosRegistryResource;
import eu.bratavex.parthenos.publisher.ParthenosPublisherException;
import eu.bratavex.parthenos.rdf.ResourceReader;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.StmtIterator;
import org.apache.jena.vocabulary.RDF;
import org.cytato.common.authorization.client.Constants;
import org.cytato.common.authorization.library.AuthorizationEntry;
import org.cytato.common.authorization.library.provider.SecurityTokenProvider;
import org.cytato.common.scope.api.ScopeProvider;
import org.cytato.informationsystem.model.reference.relation.IsIdentifiedBy;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;
import org.cytato.informationsystem.resourceregistry.api.exceptions.query.InvalidQueryException;
import org.cytato.informationsystem.resourceregistry.client.ParthenosRegistryClientSetter;
import org.cytato.informationsystem.resourceregistry.client.ResourceRegistryClient;
import org.cytato.informationsystem.resourceregistry.client.ResourceRegistryClientFactory;
import org.cytato.informationsystem.resourceregistry.publisher.ParthenosRegistryPublisherSetter;
import org.cytato.informationsystem.resourceregistry.publisher.ResourceRegistryPublisher;
import org.cytato.informationsystem.resourceregistry.publisher.ResourceRegistryPublisherFactory;
import org.cytato.resourcemanagement.model.reference.entity.facet.IdentifierFacet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class CytaToResourceRegistrator {

    private static final Log log = LogFactory.getLog(CytaToResourceRegistrator.class);

    /**
     * Required property. With no default given, Spring cannot resolve the placeholder and the bean
     * is not created.
     */
    @Value("${cytato.registry.baseurl}")
    private String registryBaseURL;

    /**
     * Required property as well. An empty value resolves, but then init sets no cytaTo context.
     */
    @Value("${cytato.registry.application.token}")
    private String applicationToken;

    @Autowired
    private FacetWriter facetWriter;

    @Autowired
    private RelWriter relWriter;

    @Autowired
    private ResourceReader resourceReader;

    private ResourceRegistryPublisher resourceRegistryPublisher;

    private ResourceRegistryClient resourceRegistryClient;

    /**
     * Runs once after injection. Both registry URLs are forced, and the token and scope are set,
     * before the publisher and client are created at the end. A blank token only logs a fatal
     * message and startup goes on, so the publisher and client are still created without a
     * context.
     */
    @PostConstruct
    public void init() throws Exception {
        ParthenosRegistryClientSetter.forceToURL(getRegistryBaseURL());
        ParthenosRegistryPublisherSetter.forceToURL(getRegistryBaseURL());
        log.info("Registry URL forced to "+getRegistryBaseURL());
        if (StringUtils.isNotBlank(getApplicationToken())) {
            setContext(getApplicationToken());
            log.info("CytaTo Context set");
        } else {
            log.fatal("CytaTo context cannot be configured without a value in cytato.registry.application.token");
        }

        resourceRegistryPublisher = ResourceRegistryPublisherFactory.create();
        resourceRegistryClient = ResourceRegistryClientFactory.create();
    }

    /**
     * Returns the context full name associated to the token
     */
    protected static String getCurrentScope(String token) throws Exception {

        // Any failure of this lookup propagates out of init, and since init is the PostConstruct
        // method, the bean is not created.
        AuthorizationEntry authorizationEntry = Constants.authorizationService().get(token);
        String context = authorizationEntry.getContext();
        log.info("Context of token is: "+context);
        return context;
    }


    /**
     * The token is placed on SecurityTokenProvider first. The scope is then looked up for that
     * same token and placed on ScopeProvider.
     */
    protected static void setContext(String token) throws Exception {
        SecurityTokenProvider.instance.set(token);
        ScopeProvider.instance.set(getCurrentScope(token));
    }

    public int unregister(String datasourceApi) {
        return -1;
    }

    protected boolean deleteResourcebyUUID(Resource resourceType, UUID uuid) throws ResourceRegistryException {
        throw new UnsupportedOperationException();
    }

    /**
     * Register a resource
     * @param rdfResource resource
     * @param uuid uuid assigned to the resource on the registry. It must not be null
     * @param type the type of the resource according to in CRM. It must not be null
     */
    public void register(Resource rdfResource, String uuid, Resource type) throws IOException, ResourceRegistryException, ParthenosPublisherException {
        String resURI = rdfResource.getURI();
        log.debug("Processing resource "+resURI+" for registration on JRR");
        // A new factory is made for each registration and passed down to every process method and
        // relation writer for this one resource.
        JsonFactory jsonFactory = new JsonFactory();
        ParthenosRegistryResource prr = null;
        // Dispatch uses the local name only, so the namespace of type is never checked.
        // E7_Activity, E55_Type and E70_Thing also need a more specific rdf:type on the resource.
        // When none of those match, prr stays null and register only logs a warning. E39_Actor and
        // E29_Design_or_Procedure are built with no such check. Any other local name throws
        // IllegalArgumentException before anything is sent.
        switch (type.getLocalName()) {
            case "E7_Activity":
                if (rdfResource.hasProperty(RDF.type, CRMpe.PE1_Service)) {
                    prr = processService(rdfResource, jsonFactory, uuid);
                } else if (rdfResource.hasProperty(RDF.type, CRMpe.PE35_Project)) {
                    prr = processProject(rdfResource, jsonFactory, uuid);
                }
                break;
            case "E55_Type":
                if (rdfResource.hasProperty(RDF.type,CRMpe.PE36_Competency_Type)) {
                    prr = processBasicResource(rdfResource, CRMpe.PE36_Competency_Type, jsonFactory, uuid);
                } else if (rdfResource.hasProperty(RDF.type,CRMpe.PE37_Protocol_Type)) {
                    prr = processBasicResource(rdfResource, CRMpe.PE37_Protocol_Type, jsonFactory, uuid);
                }
                break;
            case "E70_Thing":
                if (rdfResource.hasProperty(RDF.type,CRMdig.D1_Digital_Object)) {
                    prr = processDigitalObject(rdfResource, jsonFactory, uuid);
                }
                break;
            case "E39_Actor":
                prr = processActor(rdfResource, jsonFactory, uuid);
                break;
            case "E29_Design_or_Procedure":
                prr = processBasicResource(rdfResource, CRM.E29_Design_or_Procedure, jsonFactory, uuid);
                break;
            default:
                // The message is built by concatenation, so String.format receives no arguments. A
                // '%' in the type name would make String.format fail.
                throw new IllegalArgumentException(String.format("Type " + type.getLocalName() + " not supported"));
        }
        if (prr!=null) {
            // The resource is created before any relation is built, because every relation made by
            // getRel points to the subject by its uuid. Relations may only refer to resources that
            // are already registered.
            resourceRegistryPublisher.createResource(prr.getJson());

            // register all relations that can be immediately created
            List<ParthenosRegistryRel> rels = getResourceRels(rdfResource, prr);
            // Relations are sent one by one. An exception from createIsRelatedTo stops the loop,
            // and the rest of the relations are not sent, although the resource itself is already
            // created.
            int registeredRels = 0;
            for (ParthenosRegistryRel r: rels) {
                String res = resourceRegistryPublisher.createIsRelatedTo(r.getJson());
                // Only non-blank responses are counted. The logged figure can therefore be lower
                // than rels.size() without any exception being raised.
                if (StringUtils.isNotBlank(res)) registeredRels++;
            }
            log.debug(String.format("Registered %d/%d relationships for uri %s, uuid %s", registeredRels, rels.size(), resURI, uuid));

        } else {
            // Reached when the type matched but the specific rdf:type did not, or when
            // processService rejected the resource. Nothing is sent to the registry in that case.
            log.warn("Could not register on registry: "+resURI);
        }
    }

    protected ParthenosRegistryResource processService(Resource res, JsonFactory jsonFactory, String uuid) throws IOException {
        // Being a PE1_Service is not enough on its own. Unless the resource is also typed as
        // e-service, hosting service or curating service, null is returned, and register logs that
        // the resource could not be registered.
        if (!res.hasProperty(RDF.type, CRMpe.PE8_E_Service) &&
                !res.hasProperty(RDF.type, CRMpe.PE2_Hosting_Service) &&
                !res.hasProperty(RDF.type, CRMpe.PE3_Curating_Service)) {
            log.warn(String.format("Skipping resource: %s It is not an instance of a specific service", res.getURI()));
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(out);
        // The JSON is built in memory as UTF-8, and the same charset is used to read it back.
        JsonGenerator jg = jsonFactory.createGenerator(bos, JsonEncoding.UTF8);
        jg.writeStartObject();
        // The specific type is searched under PE1_Service. Its local name becomes both the @class
        // written by writeCommon and the type stored on the returned resource.
        String specificType = resourceReader.findSpecificType(res, CRMpe.PE1_Service).getLocalName();
        writeCommon(res, specificType, jg, uuid);
        // All facets for this resource go inside this one array, which is closed only after the
        // last facet writer returns.
        jg.writeArrayFieldStart("consistsOf");
        writeCommonFacets(res, jg);
        // The event facet is written without any data from the resource.
        facetWriter.writeEventFacet(jg);
        facetWriter.writeRightsFacet(jg, res);
        // The contact reference facet is written only when a provider is stated.
        // getPropertyResourceValue yields a single value, so with several providers only one ends
        // up in this facet. getResourceRels still relates all of them.
        if (res.hasProperty(CRMpe.PP2_provided_by)) {
            Resource provider = res.getPropertyResourceValue(CRMpe.PP2_provided_by);
            facetWriter.writeContactReferenceFacet(jg, provider);
        }
        // The designated access point facet closes the array, after the optional contact
        // reference.
        facetWriter.writeDesignatedAccessPointFacet(jg, res);
        jg.writeEndArray();
        jg.writeEndObject();
        // Closing the generator also closes the BufferedOutputStream it writes to, which flushes
        // the buffered bytes into the byte array. Reading the array before this point would give
        // truncated or empty JSON. Every process method keeps this same order.
        jg.close();
        String json = out.toString("UTF-8");
        log.debug(json);
        return new ParthenosRegistryResource().setJson(json).setType(specificType).setUuid(uuid);
    }

    /**
     * Unlike processService, no further type check is made here, so every PE35_Project resource is
     * built. Only the common facets are written.
     */
    protected ParthenosRegistryResource processProject(Resource res, JsonFactory jsonFactory, String uuid) throws IOException {
        String specificType = resourceReader.findSpecificType(res, CRMpe.PE35_Project).getLocalName();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(out);
        JsonGenerator jg = jsonFactory.createGenerator(bos, JsonEncoding.UTF8);
        jg.writeStartObject();
        writeCommon(res, specificType, jg, uuid);
        jg.writeArrayFieldStart("consistsOf");
        writeCommonFacets(res, jg);
        jg.writeEndArray();
        jg.writeEndObject();
        jg.close();
        String json = out.toString("UTF-8");
        log.debug(json);
        return new ParthenosRegistryResource().setJson(json).setType(specificType).setUuid(uuid);
    }

    /**
     * Every E39_Actor is built. The contact reference facet is taken from the actor itself, not
     * from a linked resource.
     */
    protected ParthenosRegistryResource processActor(Resource res, JsonFactory jsonFactory, String uuid) throws IOException {
        String specificType = resourceReader.findSpecificType(res, CRM.E39_Actor).getLocalName();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(out);
        JsonGenerator jg = jsonFactory.createGenerator(bos, JsonEncoding.UTF8);
        jg.writeStartObject();
        writeCommon(res, specificType, jg, uuid);
        jg.writeArrayFieldStart("consistsOf");
        writeCommonFacets(res, jg);
        facetWriter.writeContactReferenceFacet(jg,res);
        jg.writeEndArray();
        jg.writeEndObject();
        jg.close();
        String json = out.toString("UTF-8");
        log.debug(json);
        return new ParthenosRegistryResource().setJson(json).setType(specificType).setUuid(uuid);
    }

    /**
     * Adds temporal coverage and rights facets after the common ones. Called only for resources
     * typed D1_Digital_Object.
     */
    protected ParthenosRegistryResource processDigitalObject(Resource res, JsonFactory jsonFactory, String uuid) throws IOException {
        String specificType = resourceReader.findSpecificType(res, CRMdig.D1_Digital_Object).getLocalName();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(out);
        JsonGenerator jg = jsonFactory.createGenerator(bos, JsonEncoding.UTF8);
        jg.writeStartObject();
        writeCommon(res, specificType, jg, uuid);
        jg.writeArrayFieldStart("consistsOf");
        writeCommonFacets(res, jg);
        facetWriter.writeTemporalCoverageFacet(jg, res);
        facetWriter.writeRightsFacet(jg, res);
        jg.writeEndArray();
        jg.writeEndObject();
        jg.close();
        String json = out.toString("UTF-8");
        log.debug(json);
        return new ParthenosRegistryResource().setUuid(uuid).setType(specificType).setJson(json);
    }

    /**
     * Builds resources that need only the header and the common facets. basicType is the base
     * class under which the specific type is searched, e.g. PE36_Competency_Type or
     * E29_Design_or_Procedure.
     */
    protected ParthenosRegistryResource processBasicResource(Resource res, Resource basicType, JsonFactory jsonFactory, String uuid)  throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(out);
        JsonGenerator jg = jsonFactory.createGenerator(bos, JsonEncoding.UTF8);
        jg.writeStartObject();
        String specificType = resourceReader.findSpecificType(res, basicType).getLocalName();
        writeCommon(res, specificType , jg, uuid);
        jg.writeArrayFieldStart("consistsOf");
        writeCommonFacets(res, jg);
        jg.writeEndArray();
        jg.writeEndObject();
        jg.close();
        String json = out.toString("UTF-8");
        log.debug(json);
        return new ParthenosRegistryResource().setJson(json).setType(specificType).setUuid(uuid);
    }

    /**
     * Build relationships json to be sent to the registry. (it must refer to already registered resources!)
     */
    protected List<ParthenosRegistryRel> getResourceRels(Resource resource, ParthenosRegistryResource prr) throws IOException, ResourceRegistryException, InvalidQueryException, ParthenosPublisherException {
        // A separate factory is used here, so building relations does not depend on the one used
        // for the resource JSON.
        JsonFactory jsonFactory = new JsonFactory();
        List<ParthenosRegistryRel> jsonRels = Lists.newArrayList();
        // The type blocks below do not exclude each other. Each block tests one rdf:type, and a
        // resource with several types collects relations from every block it matches. Block order
        // only sets the order of the list, which is also the order in which register sends the
        // relations.
        if (resource.hasProperty(RDF.type, CRMpe.PE1_Service)) {
            //P129 is about (is subject of) E1 Entity rdfs:Resource
            jsonRels.addAll(getRels(resource, prr, CRM.P129_is_about, jsonFactory));
            // PP2 provided by (provides) (E39_Actor) E39 Actor rdfs:Resource
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP2_provided_by, jsonFactory));
            // PP45 has competency (is competency of) E36_Competency_Type rdfs:Resource
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP45_has_competency, jsonFactory));
            // PP4 hosts object (is object hosted by) E70_Thing
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP4_hosts_object, jsonFactory));
            // PP31 uses curation plan (is curation plan used by) E29_Design_or_Procedure rdfs:Resource
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP31_uses_curation_plan, jsonFactory));
            // PP32 curates (is curated by) E32_Curated_Thing (E70_Thing) E70_Thing
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP32_curates, jsonFactory));
            // PP6 hosts digital object (is digital object hosted by)  E70_Thing E70_Thing
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP6_hosts_digital_object, jsonFactory));
            // PP7 hosts software object (is software object hosted by) E70_Thing
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP7_hosts_software_object, jsonFactory));
            // PP8 hosts dataset (is dataset hosted by) E33_Linguistic_Object (E70_Thing)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP8_hosts_dataset, jsonFactory));
            // PP29 uses access protocol (is access protocol used by) E29_Design_or_Procedure rdfs:Resource
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP29_uses_access_protocol, jsonFactory));
            // PP47 has protocol type (is protocol type of) E38_Schema (rdfs:Resource)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP47_has_protocol_type, jsonFactory));
            // PP46 brokers access to (has access brokered by) E70 Thing
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP46_brokers_access_to, jsonFactory));
            // PP11 curates volatile digital object (is volatile digital object curated by) PE20 Volatile Digital Object (E70 Thing)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP11_curates_volatile_digital_object, jsonFactory));
            // PP12 curates volatile software (is volatile software curated by) PE23 Volatile Software (E70 Thing)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP12_curates_volatile_software, jsonFactory));
            // PP13 curates volatile dataset (is volatile dataset curated by) PE24 Volatile Dataset (E70 Thing)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP13_curates_volatile_dataset, jsonFactory));
            // PP15 delivers on request (is delivered by) E70 Thing
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP15_delivers_on_request, jsonFactory));
            // inverse rels:
            // PP1i is currently offered by PE26_RI_Project (E7 Activity)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP1i_is_currently_offered_by, CRMpe.PP1_currently_offers, jsonFactory));
            // PP46 i has access brokered by (brokers access to) PE8 E-Service (PE1 Service)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP46i_has_access_brokered_by, CRMpe.PP46_brokers_access_to, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMdig.D1_Digital_Object)) {
            // inverse rels:
            // PP6 i is digital object hosted by (hosts digital object) PE2 Hosting Service  (PE1 Service)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP6i_is_digital_object_hosted_by, CRMpe.PP6_hosts_digital_object, jsonFactory));
            // PP18 i is digital object part of (has digital object part) PE20 Volatile Digital Object (E70 Thing)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP18i_is_digital_object_part_of, CRMpe.PP18_has_digital_object_part, jsonFactory));
            // PP39 i has metadata (is metadata for) PE19 Persistent Digital Object (D1 Digital Object
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP39i_has_metadata, CRMpe.PP39_is_metadata_for, jsonFactory));
            // PP41 i is indexed by (is index of) E28 Conceptual Object (E70_Thing)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP41i_is_indexed_by, CRMpe.PP41_is_index_of, jsonFactory));

        }
        if (resource.hasProperty(RDF.type, CRMpe.PE18_Dataset)) {
            // inverse rels:
            // PP23 i is dataset part of (has dataset part) PE19 Persistent Digital Object (D1 Digital Object)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP23i_is_dataset_part_of, CRMpe.PP23_has_dataset_part, jsonFactory));
            // PP8 i is dataset hosted by (hosts dataset) PE2 Hosting Service (PE1 Service)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP8i_is_dataset_hosted_by, CRMpe.PP8_hosts_dataset, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMdig.D14_Software)) {
            // inverse rels:
            // PP14 i is run by (runs on request) PE9 E-Infrastructure Service  (PE8 E-Service (PE1 Service))
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP14i_is_run_by, CRMpe.PP14_runs_on_request, jsonFactory));
            // PP15 i is delivered by (delivers on request) PE9 E-Infrastructure Service  (PE8 E-Service (PE1 Service))
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP15i_is_delivered_by, CRMpe.PP15_delivers_on_request, jsonFactory));
            // PP21 i is software part of (has software part) PE21 Persistent Software (E70_Thing)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP21i_is_software_part_of, CRMpe.PP21_has_software_part, jsonFactory));
            // PP29 i is access protocol used by (uses access protocol) PE8 E-Service (PE1 Service)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP29i_is_access_protocol_used_by, CRMpe.PP29_uses_access_protocol, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE19_Persistent_Digital_Object)) {
            // rels:
            // PP16 has persistent digital object part (is persistent digital object part of) PE19 Persistent Digital Object (D1 Digital Object)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP16_has_persistent_digital_object_part, jsonFactory));
            // inverse rels:
            // PP16 i is persistent digital object part of (has persistent dig objects part) PE19 Persistent Digital Object (D1 Digital Object)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP16i_is_persistent_digital_object_part_of, CRMpe.PP16_has_persistent_digital_object_part, jsonFactory));
            // PP17 i is snapshot of (has snapshot) PE20 Volatile Digital Object (E70 Thing)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP17i_is_snapshot_of, CRMpe.PP17_has_snapshot, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE20_Volatile_Digital_Object)) {
            // rels:
            // PP17 has snapshot (is snapshot of) PE19 Persistent Digital Object (D1 Digital Object)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP17_has_snapshot, jsonFactory));
            // PP18 has digital object part (is digital object part of) PE19 Persistent Digital Object (D1 Digital Object)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP18_has_digital_object_part, jsonFactory));
            // inverse rels:
            // PP11 i is volatile digital object curated by (curates volatile digital object) PE6 Digital Curation Service  (PE3 Curating Service (PE1 Service))
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP11i_is_volatile_digital_object_curated_by, CRMpe.PP11_curates_volatile_digital_object, jsonFactory));

        }
        if (resource.hasProperty(RDF.type, CRMpe.PE21_Persistent_Software)) {
            // rels:
            // PP19 has persistent software part (is persistent software part of) PE21 Persistent Software (E70_Thing)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP19_has_persistent_software_part, jsonFactory));
            // inverse rels:
            // PP19 i is persistent software part of (has persistent software part) PE21 Persistent Software (E70_Thing)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP19i_is_persistent_software_part_of, CRMpe.PP19_has_persistent_software_part, jsonFactory));
            // PP22 i is release of (has release) PE23 Volatile Software (E70_Thing)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP22i_is_release_of, CRMpe.PP22_has_release, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE22_Persistent_Dataset)) {
            // rels:
            // PP20 has persistent dataset part (is persistent dataset part of) PE22 Persistent Dataset (PE18 Dataset (D1 Digital Object))
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP20_has_persistent_dataset_part, jsonFactory));
            // PP39 is metadata for (has metadata) PE19 Persistent Digital Object (D1 Digital Object)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP39_is_metadata_for, jsonFactory));
            // inverse rels:
            // PP20 i is persistent dataset part of (has persistent dataset part) PE22 Persistent Dataset (PE18 Dataset (D1 Digital Object))
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP20i_is_persistent_dataset_part_of, CRMpe.PP20_has_persistent_dataset_part, jsonFactory));
            // PP24 i is dataset snapshot of (has dataset snapshot) PE24 Volatile Dataset (PE18 Dataset (D1 Digital Object))
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP24i_is_dataset_snapshot_of, CRMpe.PP24_has_dataset_snapshot, jsonFactory));
            // PP40 i is deprecated by (created successor of) E65 Creation
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP40i_is_deprecated_by, CRMpe.PP40_created_successor_of, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE23_Volatile_Software)) {
            // rels:
            // PP21 has software part (is software part of) PE23 Volatile Software (E70_Thing)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP21_has_software_part, jsonFactory));
            // PP22 has release (is release of) PE21 Persistent Software (E70_Thing)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP22_has_release, jsonFactory));
            // inverse rels:
            // PP12 i is volatile software curated by (curates volatile software) PE6 Digital Curation Service  (PE3 Curating Service (PE1 Service))
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP12i_is_volatile_software_curated_by, CRMpe.PP12_curates_volatile_software, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE24_Volatile_Dataset)) {
            // rels:
            // PP23 has dataset part (is dataset part of) PE24 Volatile Dataset (PE18 Dataset  (D1 Digital Object))
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP23_has_dataset_part, jsonFactory));
            // PP24 has dataset snapshot (is dataset snapshot of) PE22 Persistent Dataset (PE18 Dataset (D1 Digital Object))
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP24_has_dataset_snapshot, jsonFactory));
            // PP41 is index of (is indexed by)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP41_is_index_of, jsonFactory));
            // inverse rels:
            // PP13 i is volatile dataset curated by (curates volatile dataset) PE6 Digital Curation Service (PE3 Curating Service (PE1 Service))
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP13i_is_volatile_dataset_curated_by, CRMpe.PP13_curates_volatile_dataset, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE26_RI_Project)) {
            // rels:
            // PP25 has maintaining RI (maintains) PE25 RI Consortium (E74 Group)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP25_has_maintaining_RI, jsonFactory));
            // PP1 currently offers (is currently offered by) PE1 Service (E7 Activity)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP1_currently_offers, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE35_Project)) {
            // rels:
            // PP43 supported project activity (is project activity supported by) PE1 Service (E7 Activity)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP43_supported_project_activity, jsonFactory));
            // PP44 has maintaining team (is maintaining team of) PE34 Team (E39 Actor)
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP44_has_maintaining_team, jsonFactory));
        }

        // inverse rels:
        if (resource.hasProperty(RDF.type, CRM.E39_Actor)) {
            // PP2 i provides (provided by) PE1 Service (E7 Activity)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP2i_provides, CRMpe.PP2_provided_by, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE34_Team)) {
            // PP44 i is maintaining team of (has maintaining team) PE35 Project
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP44i_is_maintaining_team_of, CRMpe.PP44_has_maintaining_team, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRM.E70_Thing)) {
            // PP4 i is object hosted by (hosts object) PE2 Hosting Service (PE1 Service)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP4i_is_object_hosted_by, CRMpe.PP4_hosts_object, jsonFactory));

        }
        if (resource.hasProperty(RDF.type, CRMpe.PE25_RI_Consortium)) {
            // PP25 i is maintaining RI of (has maintaining RI) PE26 RI Project  (E7 Activity)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP25i_is_maintaining_RI_of, CRMpe.PP25_has_maintaining_RI, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE28_Curation_Plan)) {
            // PP31 i is curation plan used by  (uses curation plan) PE6 Digital Curation Service (PE3 Curating Service (PE1 Service))
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP31i_is_curation_plan_used_by, CRMpe.PP31_uses_curation_plan, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE32_Curated_Thing)) {
            // PP32 i is curated by (curates) PE6 Digital Curation Service (PE3 Curating Service (PE1 Service))
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP32i_is_curated_by, CRMpe.PP32_curates, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRM.E65_Creation)) {
            // PP40 created successor of (is deprecated by) PE22 Persistent Dataset (PE18 Dataset (D1 Digital Object))
            jsonRels.addAll(getRels(resource, prr, CRMpe.PP40_created_successor_of, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRM.E7_Activity)) {
            // PP43 i is project activity supported by (supported project activity) PE35 Project
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP43i_is_project_activity_supported_by, CRMpe.PP43_supported_project_activity, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE36_Competency_Type)) {
            // PP45 i is competency of (has competency) PE8 E-Service (PE1 Service)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP45i_is_competency_of, CRMpe.PP45_has_competency, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE37_Protocol_Type)) {
            // PP47 i is protocol type of (has protocol type) PE8 E-Service (PE1 Service)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP47i_is_protocol_type_of, CRMpe.PP47_has_protocol_type, jsonFactory));
        }
        if (resource.hasProperty(RDF.type, CRMpe.PE38_Schema)) {
            // PP47 i is protocol type of (has protocol type) PE8 E-Service (PE1 Service)
            jsonRels.addAll(getInverseRels(resource, prr, CRMpe.PP47i_is_protocol_type_of, CRMpe.PP47_has_protocol_type, jsonFactory));
        }

        return jsonRels;
    }

    /**
     * Returns rels to be built from the subject resource
     */
    protected List<ParthenosRegistryRel> getRels(Resource subject, ParthenosRegistryResource subjectPrr, Property rel, JsonFactory jsonFactory) throws IOException, InvalidQueryException, ParthenosPublisherException, ResourceRegistryException {
        List<ParthenosRegistryRel> rels = Lists.newArrayList();
        // One relation candidate is built for each statement with this property, so a property
        // stated twice yields two relations when its target is registered.
        StmtIterator it = subject.listProperties(rel);
        while(it.hasNext()) {
            Resource obj = it.nextStatement().getResource();
            // A missing target resource aborts the whole relation build for this subject, not only
            // this statement.
            if (obj==null) throw new ParthenosPublisherException(String.format("No target resource available for %s --> %s", subject.getURI(), rel.getURI()));
            ParthenosRegistryResource target = findInRegistry(obj.getURI());
            // A target not yet in the registry is skipped, so registration does not fail. The link
            // can still be made later. When the target is registered, its own getInverseRels pass
            // finds this resource and writes the same relation, provided the target's data carries
            // the matching inverse property.
            if (target==null) {
                log.debug(String.format("Rel: %s - %s - %s: target is not yet registered", subject.getURI(), rel.getLocalName(), obj.getURI()));
                continue;
            }
            rels.add(getRel(subjectPrr, rel, target, jsonFactory));
        }
        return rels;
    }

    /**
     * The local name of rel serves as the relation name both in the JSON and on the returned
     * object. Subject and target are given by their uuid and registry type.
     */
    protected ParthenosRegistryRel getRel(ParthenosRegistryResource subjectPrr, Property rel, ParthenosRegistryResource targetPrr, JsonFactory jsonFactory) throws IOException {
        String relJson  = relWriter.writeRelationship(jsonFactory, rel.getLocalName(),
                        subjectPrr.getUuid(), subjectPrr.getRegistryType(),
                targetPrr.getUuid(), targetPrr.getRegistryType());
        return new ParthenosRegistryRel().json(relJson).relName(rel.getLocalName());
    }

    /**
     * Each value of rel on this resource names another resource, and the relation is written in
     * the forward direction from that resource to this one. For example, a service X whose data
     * says PP1i_is_currently_offered_by P produces a PP1_currently_offers relation with P as
     * subject and X as target. Sources not yet in the registry are skipped without logging.
     */
    protected List<ParthenosRegistryRel> getInverseRels(Resource resource, ParthenosRegistryResource resourcePRR, Property rel, Property inverseRel, JsonFactory jsonFactory) throws IOException, InvalidQueryException, ResourceRegistryException  {
        List<ParthenosRegistryRel> rels = Lists.newArrayList();
        //from the viewpoint of a resource, we search for other resources (it's inbound rel)
        StmtIterator it = resource.listProperties(rel);
        while(it.hasNext()) {
            Resource obj = it.nextStatement().getResource();
            String objURI = obj.getURI();
            // The lookup uses the URI of the other resource, which must match the identifier value
            // that resource was registered with.
            ParthenosRegistryResource registryRes = findInRegistry(objURI);
            if (registryRes==null) continue;
            //from its viewpoint, the rel is inverse
            rels.add(getRel(registryRes, inverseRel, resourcePRR, jsonFactory));
        }
        return rels;
    }

    protected void writeCommon(Resource resource, String className, JsonGenerator jg, String uuid) throws IOException {
        // The header holds only the uuid given by register.
        jg.writeObjectFieldStart("header");
        jg.writeStringField("uuid", uuid);
        jg.writeEndObject();
        // The class name is written after the header object, with every '-' removed, e.g.
        // "E-Service" becomes "EService". The process methods store the unchanged name through
        // setType.
        jg.writeStringField("@class", StringUtils.remove(className, '-'));

    }

    /**
     * Every resource kind starts its consistsOf array with these three facets, in this order:
     * identifier from the URI, the P1 facets, then the info facet. Callers append their extra
     * facets after these.
     */
    protected void writeCommonFacets(Resource res, JsonGenerator jg) throws IOException {
        facetWriter.writeIdentifierFacet(jg, res.getURI());
        facetWriter.writeP1Facets(jg, res);
        facetWriter.writeInfoFacet(jg, res);
    }

    /**
     * Looks up a resource by its identifier facet value. writeCommonFacets passes the RDF URI to
     * writeIdentifierFacet, so lookups here must use that same URI. Returns null when nothing
     * matches. With several matches, the first in the returned list is used and a warning is
     * logged, so the result follows the order the registry returns. The type recorded is the
     * simple name of the Java class the client maps the resource to.
     */
    public ParthenosRegistryResource findInRegistry(String uri) throws ResourceRegistryException {
        Map<String, Object> queryMap = Maps.newHashMap();
        queryMap.put("value", uri);
        List<org.cytato.informationsystem.model.reference.entity.Resource> resources = resourceRegistryClient.getFilteredResources(org.cytato.informationsystem.model.reference.entity.Resource.class, IsIdentifiedBy.class, IdentifierFacet.class, true, queryMap);
        // An empty result is the normal case for a resource that has not been registered yet.
        // Callers treat null as "not yet registered".
        if (resources.isEmpty()) return null;
        org.cytato.informationsystem.model.reference.entity.Resource resource = resources.get(0);
        // Duplicate registrations for one URI are tolerated here and only logged.
        if (resources.size()>1) {
            log.warn("More than one resource in registry with uri "+uri+" -- considering the first, with uuid: " + resource.getHeader().getUUID());
        }
        ParthenosRegistryResource prr = new ParthenosRegistryResource().setUuid(resource.getHeader().getUUID().toString())
                .setType(resource.getClass().getSimpleName());
        log.debug(prr.toString());
        return prr;
    }

    public FacetWriter getFacetWriter() {
        return facetWriter;
    }

    public void setFacetWriter(FacetWriter facetWriter) {
        this.facetWriter = facetWriter;
    }

    public String getApplicationToken() {
        return applicationToken;
    }

    public void setApplicationToken(String applicationToken) {
        this.applicationToken = applicationToken;
    }

    public String getRegistryBaseURL() {
        return registryBaseURL;
    }

    public void setRegistryBaseURL(String registryBaseURL) {
        this.registryBaseURL = registryBaseURL;
    }

    public RelWriter getRelWriter() {
        return relWriter;
    }

    public void setRelWriter(RelWriter relWriter) {
        this.relWriter = relWriter;
    }

    public ResourceRegistryPublisher getResourceRegistryPublisher() {
        return resourceRegistryPublisher;
    }

    public void setResourceRegistryPublisher(ResourceRegistryPublisher resourceRegistryPublisher) {
        this.resourceRegistryPublisher = resourceRegistryPublisher;
    }

    public ResourceRegistryClient getResourceRegistryClient() {
        return resourceRegistryClient;
    }

    public void setResourceRegistryClient(ResourceRegistryClient resourceRegistryClient) {
        this.resourceRegistryClient = resourceRegistryClient;
    }

    public ResourceReader getResourceReader() {
        return resourceReader;
    }

    public void setResourceReader(ResourceReader resourceReader) {
        this.resourceReader = resourceReader;
    }
}
