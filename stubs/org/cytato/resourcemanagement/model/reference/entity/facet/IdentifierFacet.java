/*
 * Stand-in for the CytaTo client library, which cannot be had here (see README).
 */
package org.cytato.resourcemanagement.model.reference.entity.facet;

/**
 * The facet that identifies a resource; its simple name is the facet's @class.
 */
public class IdentifierFacet {
}
