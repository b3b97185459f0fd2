package eu.bratavex.parthenos.jrr;

import org.apache.commons.lang3.StringUtils;

/**
 * A resource as it stands, or is to stand, on the registry: its uuid, its type and its JSON.
 */
public class ParthenosRegistryResource {

    private String json;
    private String type;
    private String uuid;

    /**
     * The type as the registry names its class: '-' removed, as writeCommon writes it.
     */
    public String getRegistryType() {
        return StringUtils.remove(type, '-');
    }

    public String getJson() {
        return json;
    }

    public ParthenosRegistryResource setJson(String json) {
        this.json = json;
        return this;
    }

    public ParthenosRegistryResource setType(String type) {
        this.type = type;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public ParthenosRegistryResource setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @Override
    public String toString() {
        return "ParthenosRegistryResource{uuid=" + uuid + ", type=" + type + "}";
    }
}
