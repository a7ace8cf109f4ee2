// Stand-in for AzureLib's AzAnimatorConfig: animator settings (only the defaults exist here).
package mod.azure.azurelib.rewrite.animation;

public final class AzAnimatorConfig {
    private static final AzAnimatorConfig DEFAULT = new AzAnimatorConfig();

    private AzAnimatorConfig() {
    }

    public static AzAnimatorConfig defaultConfig() {
        return DEFAULT;
    }
}
