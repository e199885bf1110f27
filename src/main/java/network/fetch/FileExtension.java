/*
 * Lists the two cache file suffixes, each printed by toString as its dotted extension text.
 */
package network.fetch;

public enum FileExtension {

    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    FileExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public final String toString() {
        return extension;
    }
}
