package eu.bratavex.parthenos.jrr;

/**
 * A relation to be sent to the registry: its name and its JSON.
 */
public class ParthenosRegistryRel {

    private String json;
    private String relName;

    public ParthenosRegistryRel json(String json) {
        this.json = json;
        return this;
    }

    public ParthenosRegistryRel relName(String relName) {
        this.relName = relName;
        return this;
    }

    public String getJson() {
        return json;
    }
}
