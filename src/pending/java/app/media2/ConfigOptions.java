package app.media2;

import java.util.Set;

/**
 * An option store keyed by ConfigOption. Each option also has an OptionPriority, and lookups can
 * be narrowed by it.
 */
public interface ConfigOptions {
    boolean containsOption(ConfigOption configOption);

    Object retrieveOption(ConfigOption configOption);

    Object retrieveOption(ConfigOption configOption, Object valueIfMissing);

    Object retrieveOptionWithPriority(ConfigOption configOption, OptionPriority priority);

    Set listOptions();

    OptionPriority getOptionPriority(ConfigOption option);
    Set listValuesFor(ConfigOption option);
    void insertAllOptions(androidx.camera.camera2.internal.n0_2 configBuilder);
}
