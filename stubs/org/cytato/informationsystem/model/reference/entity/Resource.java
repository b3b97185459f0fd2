/*
 * Stand-in for the CytaTo client library, which cannot be had here (see README).
 */
package org.cytato.informationsystem.model.reference.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.cytato.informationsystem.model.reference.properties.Header;

/**
 * A resource kept by the registry; the stand-in maps every resource to this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Resource {

    private Header header;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}
