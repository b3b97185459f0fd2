/*
 * Stand-in for the CytaTo client library, which cannot be had here (see README).
 */
package org.cytato.informationsystem.model.reference.relation;

/**
 * The relation from a resource to its identifier facets; its simple name is the relation's @class.
 */
public class IsIdentifiedBy {
}
