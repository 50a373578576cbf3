// Stand-in for Remote Config's Personalization: analytics provider and the choice ids already logged.
package app.common;

import java.util.HashMap;
import java.util.Map;

public final class ArmLogger {
    public app.supply.ValueSupplier analyticsSupplier;
    public final Map<String, String> loggedChoiceIds = new HashMap<>();
}
