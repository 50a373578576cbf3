// Stand-in for Firebase Remote Config's activation listener that logs personalization arms.
package app.config;

public final class ConfigActivator {
    public app.common.ArmLogger armLogger;
}
