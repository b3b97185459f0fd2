/*
 * Builds one relation object as a JSON string. Its @class is the relation name, and source and
 * target each hold a @class and a header with the uuid. writeEnd writes one endpoint and needs the
 * caller to have an object open.
 */
package eu.bratavex.parthenos.registry;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.StringWriter;

import org.springframework.stereotype.Component;

/**
 * Writes the JSON of a relation between two resources already on the registry.
 */
@Component
public class RelWriter {

    public String writeRelationship(JsonFactory jsonFactory, String relName, String sourceUuid, String sourceType, String targetUuid, String targetType) throws IOException {
        StringWriter out = new StringWriter();
        JsonGenerator jg = jsonFactory.createGenerator(out);
        jg.writeStartObject();
        jg.writeStringField("@class", relName);
        writeEnd(jg, "source", sourceType, sourceUuid);
        writeEnd(jg, "target", targetType, targetUuid);
        jg.writeEndObject();
        // Closing flushes the generator into the StringWriter; without it, out may hold incomplete
        // JSON.
        jg.close();
        return out.toString();
    }

    protected void writeEnd(JsonGenerator jg, String fieldName, String type, String uuid) throws IOException {
        jg.writeObjectFieldStart(fieldName);
        jg.writeStringField("@class", type);
        jg.writeObjectFieldStart("header");
        jg.writeStringField("uuid", uuid);
        jg.writeEndObject();
        jg.writeEndObject();
    }
}
