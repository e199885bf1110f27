package app.media2;

/**
 * Interface for an object acting to provide a {@link ConfigOptions}.
 */
public interface ConfigProvider extends ConfigOptions {
    /**
     * A provider is itself a ConfigOptions and also hands out one through this method.
     */
    ConfigOptions getConfig();
}
