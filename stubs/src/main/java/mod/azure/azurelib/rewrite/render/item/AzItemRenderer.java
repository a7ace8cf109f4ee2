// Stand-in for AzureLib's AzItemRenderer: a geo-model item renderer (drawing does nothing).
package mod.azure.azurelib.rewrite.render.item;

public abstract class AzItemRenderer {
    private final AzItemRendererConfig config;

    protected AzItemRenderer(AzItemRendererConfig config) {
        this.config = config;
    }

    public AzItemRendererConfig config() {
        return config;
    }
}
