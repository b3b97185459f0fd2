/*
 * Constant Jena resources and properties for the CRMpe classes and properties, each formed by
 * appending a local name to NS. ResourceFactory ties them to no model, so code can compare them
 * with nodes read into any Jena model or pass them to hasProperty and listProperties. FacetWriter
 * reads PP28_has_designated_access_point from here when it writes access point facets.
 */
package eu.bratavex.parthenos;

import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.ResourceFactory;

/**
 * CRMpe vocabulary: the classes and properties that the publisher reads.
 * A constant is named as its class or property, with '-' written '_'.
 */
public class CRMpe {

    /**
     * NS ends with '#', and local names are appended straight after it with no separator. A
     * changed namespace must keep its own trailing delimiter, as the CRM and CRMdig namespaces
     * keep '/'.
     */
    public static final String NS = "http://parthenos.cytato.org/CRMext/CRMpe.rdfs#";

    /**
     * Each class IRI is NS followed by exactly the string in the call, and that string may differ
     * from the Java name.
     */
    public static final Resource PE1_Service = ResourceFactory.createResource(NS + "PE1_Service");
    public static final Resource PE2_Hosting_Service = ResourceFactory.createResource(NS + "PE2_Hosting_Service");
    public static final Resource PE3_Curating_Service = ResourceFactory.createResource(NS + "PE3_Curating_Service");
    /**
     * The IRI's local name is PE8_E-Service with a hyphen, while the Java name writes '_' because
     * '-' cannot appear in an identifier. Code must therefore use this constant rather than build
     * the IRI from the field name.
     */
    public static final Resource PE8_E_Service = ResourceFactory.createResource(NS + "PE8_E-Service");
    public static final Resource PE18_Dataset = ResourceFactory.createResource(NS + "PE18_Dataset");
    public static final Resource PE19_Persistent_Digital_Object = ResourceFactory.createResource(NS + "PE19_Persistent_Digital_Object");
    public static final Resource PE20_Volatile_Digital_Object = ResourceFactory.createResource(NS + "PE20_Volatile_Digital_Object");
    public static final Resource PE21_Persistent_Software = ResourceFactory.createResource(NS + "PE21_Persistent_Software");
    public static final Resource PE22_Persistent_Dataset = ResourceFactory.createResource(NS + "PE22_Persistent_Dataset");
    public static final Resource PE23_Volatile_Software = ResourceFactory.createResource(NS + "PE23_Volatile_Software");
    public static final Resource PE24_Volatile_Dataset = ResourceFactory.createResource(NS + "PE24_Volatile_Dataset");
    public static final Resource PE25_RI_Consortium = ResourceFactory.createResource(NS + "PE25_RI_Consortium");
    public static final Resource PE26_RI_Project = ResourceFactory.createResource(NS + "PE26_RI_Project");
    public static final Resource PE28_Curation_Plan = ResourceFactory.createResource(NS + "PE28_Curation_Plan");
    public static final Resource PE32_Curated_Thing = ResourceFactory.createResource(NS + "PE32_Curated_Thing");
    public static final Resource PE34_Team = ResourceFactory.createResource(NS + "PE34_Team");
    public static final Resource PE35_Project = ResourceFactory.createResource(NS + "PE35_Project");
    public static final Resource PE36_Competency_Type = ResourceFactory.createResource(NS + "PE36_Competency_Type");
    public static final Resource PE37_Protocol_Type = ResourceFactory.createResource(NS + "PE37_Protocol_Type");
    public static final Resource PE38_Schema = ResourceFactory.createResource(NS + "PE38_Schema");

    /**
     * The properties use the two-argument createProperty, which joins NS and the local name into
     * one IRI. Most come in pairs listed one after the other: a name without 'i' and the same
     * number with 'i', the CRM naming for the inverse direction.
     */
    public static final Property PP1_currently_offers = ResourceFactory.createProperty(NS, "PP1_currently_offers");
    public static final Property PP1i_is_currently_offered_by = ResourceFactory.createProperty(NS, "PP1i_is_currently_offered_by");
    public static final Property PP2_provided_by = ResourceFactory.createProperty(NS, "PP2_provided_by");
    public static final Property PP2i_provides = ResourceFactory.createProperty(NS, "PP2i_provides");
    public static final Property PP4_hosts_object = ResourceFactory.createProperty(NS, "PP4_hosts_object");
    public static final Property PP4i_is_object_hosted_by = ResourceFactory.createProperty(NS, "PP4i_is_object_hosted_by");
    public static final Property PP6_hosts_digital_object = ResourceFactory.createProperty(NS, "PP6_hosts_digital_object");
    public static final Property PP6i_is_digital_object_hosted_by = ResourceFactory.createProperty(NS, "PP6i_is_digital_object_hosted_by");
    /**
     * PP7_hosts_software_object is declared without an 'i' form. Lookups from the software side
     * must therefore query this property with subject and object swapped.
     */
    public static final Property PP7_hosts_software_object = ResourceFactory.createProperty(NS, "PP7_hosts_software_object");
    public static final Property PP8_hosts_dataset = ResourceFactory.createProperty(NS, "PP8_hosts_dataset");
    public static final Property PP8i_is_dataset_hosted_by = ResourceFactory.createProperty(NS, "PP8i_is_dataset_hosted_by");
    public static final Property PP11_curates_volatile_digital_object = ResourceFactory.createProperty(NS, "PP11_curates_volatile_digital_object");
    public static final Property PP11i_is_volatile_digital_object_curated_by = ResourceFactory.createProperty(NS, "PP11i_is_volatile_digital_object_curated_by");
    public static final Property PP12_curates_volatile_software = ResourceFactory.createProperty(NS, "PP12_curates_volatile_software");
    public static final Property PP12i_is_volatile_software_curated_by = ResourceFactory.createProperty(NS, "PP12i_is_volatile_software_curated_by");
    public static final Property PP13_curates_volatile_dataset = ResourceFactory.createProperty(NS, "PP13_curates_volatile_dataset");
    public static final Property PP13i_is_volatile_dataset_curated_by = ResourceFactory.createProperty(NS, "PP13i_is_volatile_dataset_curated_by");
    public static final Property PP14_runs_on_request = ResourceFactory.createProperty(NS, "PP14_runs_on_request");
    public static final Property PP14i_is_run_by = ResourceFactory.createProperty(NS, "PP14i_is_run_by");
    public static final Property PP15_delivers_on_request = ResourceFactory.createProperty(NS, "PP15_delivers_on_request");
    public static final Property PP15i_is_delivered_by = ResourceFactory.createProperty(NS, "PP15i_is_delivered_by");
    public static final Property PP16_has_persistent_digital_object_part = ResourceFactory.createProperty(NS, "PP16_has_persistent_digital_object_part");
    public static final Property PP16i_is_persistent_digital_object_part_of = ResourceFactory.createProperty(NS, "PP16i_is_persistent_digital_object_part_of");
    public static final Property PP17_has_snapshot = ResourceFactory.createProperty(NS, "PP17_has_snapshot");
    public static final Property PP17i_is_snapshot_of = ResourceFactory.createProperty(NS, "PP17i_is_snapshot_of");
    public static final Property PP18_has_digital_object_part = ResourceFactory.createProperty(NS, "PP18_has_digital_object_part");
    public static final Property PP18i_is_digital_object_part_of = ResourceFactory.createProperty(NS, "PP18i_is_digital_object_part_of");
    public static final Property PP19_has_persistent_software_part = ResourceFactory.createProperty(NS, "PP19_has_persistent_software_part");
    public static final Property PP19i_is_persistent_software_part_of = ResourceFactory.createProperty(NS, "PP19i_is_persistent_software_part_of");
    public static final Property PP20_has_persistent_dataset_part = ResourceFactory.createProperty(NS, "PP20_has_persistent_dataset_part");
    public static final Property PP20i_is_persistent_dataset_part_of = ResourceFactory.createProperty(NS, "PP20i_is_persistent_dataset_part_of");
    public static final Property PP21_has_software_part = ResourceFactory.createProperty(NS, "PP21_has_software_part");
    public static final Property PP21i_is_software_part_of = ResourceFactory.createProperty(NS, "PP21i_is_software_part_of");
    public static final Property PP22_has_release = ResourceFactory.createProperty(NS, "PP22_has_release");
    public static final Property PP22i_is_release_of = ResourceFactory.createProperty(NS, "PP22i_is_release_of");
    public static final Property PP23_has_dataset_part = ResourceFactory.createProperty(NS, "PP23_has_dataset_part");
    public static final Property PP23i_is_dataset_part_of = ResourceFactory.createProperty(NS, "PP23i_is_dataset_part_of");
    public static final Property PP24_has_dataset_snapshot = ResourceFactory.createProperty(NS, "PP24_has_dataset_snapshot");
    public static final Property PP24i_is_dataset_snapshot_of = ResourceFactory.createProperty(NS, "PP24i_is_dataset_snapshot_of");
    public static final Property PP25_has_maintaining_RI = ResourceFactory.createProperty(NS, "PP25_has_maintaining_RI");
    public static final Property PP25i_is_maintaining_RI_of = ResourceFactory.createProperty(NS, "PP25i_is_maintaining_RI_of");
    /**
     * PP28_has_designated_access_point is declared without an 'i' form too.
     * FacetWriter.writeDesignatedAccessPointFacet reads it from the resource side and writes one
     * AccessPointFacet for each linked access point that has an rdfs:label.
     */
    public static final Property PP28_has_designated_access_point = ResourceFactory.createProperty(NS, "PP28_has_designated_access_point");
    public static final Property PP29_uses_access_protocol = ResourceFactory.createProperty(NS, "PP29_uses_access_protocol");
    public static final Property PP29i_is_access_protocol_used_by = ResourceFactory.createProperty(NS, "PP29i_is_access_protocol_used_by");
    public static final Property PP31_uses_curation_plan = ResourceFactory.createProperty(NS, "PP31_uses_curation_plan");
    public static final Property PP31i_is_curation_plan_used_by = ResourceFactory.createProperty(NS, "PP31i_is_curation_plan_used_by");
    public static final Property PP32_curates = ResourceFactory.createProperty(NS, "PP32_curates");
    public static final Property PP32i_is_curated_by = ResourceFactory.createProperty(NS, "PP32i_is_curated_by");
    public static final Property PP39_is_metadata_for = ResourceFactory.createProperty(NS, "PP39_is_metadata_for");
    public static final Property PP39i_has_metadata = ResourceFactory.createProperty(NS, "PP39i_has_metadata");
    public static final Property PP40_created_successor_of = ResourceFactory.createProperty(NS, "PP40_created_successor_of");
    public static final Property PP40i_is_deprecated_by = ResourceFactory.createProperty(NS, "PP40i_is_deprecated_by");
    public static final Property PP41_is_index_of = ResourceFactory.createProperty(NS, "PP41_is_index_of");
    public static final Property PP41i_is_indexed_by = ResourceFactory.createProperty(NS, "PP41i_is_indexed_by");
    public static final Property PP43_supported_project_activity = ResourceFactory.createProperty(NS, "PP43_supported_project_activity");
    public static final Property PP43i_is_project_activity_supported_by = ResourceFactory.createProperty(NS, "PP43i_is_project_activity_supported_by");
    public static final Property PP44_has_maintaining_team = ResourceFactory.createProperty(NS, "PP44_has_maintaining_team");
    public static final Property PP44i_is_maintaining_team_of = ResourceFactory.createProperty(NS, "PP44i_is_maintaining_team_of");
    public static final Property PP45_has_competency = ResourceFactory.createProperty(NS, "PP45_has_competency");
    public static final Property PP45i_is_competency_of = ResourceFactory.createProperty(NS, "PP45i_is_competency_of");
    public static final Property PP46_brokers_access_to = ResourceFactory.createProperty(NS, "PP46_brokers_access_to");
    public static final Property PP46i_has_access_brokered_by = ResourceFactory.createProperty(NS, "PP46i_has_access_brokered_by");
    public static final Property PP47_has_protocol_type = ResourceFactory.createProperty(NS, "PP47_has_protocol_type");
    public static final Property PP47i_is_protocol_type_of = ResourceFactory.createProperty(NS, "PP47i_is_protocol_type_of");
}
