/*
 * Mutable holder for one configuration entry: key, path, source, value and a nullable count, all
 * public fields.
 */
package hooks;

public final class ConfigEntry {
    public String key;
    public String path;
    public String source;
    public String value;
    public Integer count;

    public ConfigEntry(String key, String path, String source, String value, Integer count) {
        this.key = key;
        this.value = value;
        this.source = source;
        this.path = path;
        this.count = count;
    }
}
