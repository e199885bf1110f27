/*
 * Contract for looking up values keyed by Option, with a fallback value or a priority, listing
 * options and the values for one option, and handing all options to a configBuilder.
 */
package app.media2;

import java.util.Set;

import androidx.camera.core.impl.Config.Option;
import androidx.camera.core.impl.Config.OptionPriority;

public interface ConfigOptions {
    boolean containsOption(Option configOption);

    Object retrieveOption(Option configOption);

    Object retrieveOption(Option configOption, Object valueIfMissing);

    Object retrieveOptionWithPriority(Option configOption, OptionPriority priority);

    Set listOptions();

    OptionPriority getOptionPriority(Option option);
    Set listValuesFor(Option option);
    void insertAllOptions(androidx.camera.camera2.internal.n0_2 configBuilder);
}
