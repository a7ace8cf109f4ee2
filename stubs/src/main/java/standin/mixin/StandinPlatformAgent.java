// Stand-in for the mod loader's mixin platform agent: names the side Mixin runs on.
package standin.mixin;

import java.util.Collection;
import java.util.List;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentDefault;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

/**
 * Client and server run in one process, so the side is CLIENT: the "client" mixins apply as well
 * as the common ones.
 */
public class StandinPlatformAgent extends MixinPlatformAgentDefault implements IMixinPlatformServiceAgent {

    @Override
    public void init() {
    }

    @Override
    public String getSideName() {
        return "CLIENT";
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        return List.of();
    }
}
