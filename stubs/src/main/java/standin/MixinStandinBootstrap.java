// Stand-in for Fabric Loader's Mixin service bootstrap: names the stand-in service.
package standin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class MixinStandinBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "Standin"; }
    @Override public String getServiceClassName() { return "standin.MixinStandinService"; }
    @Override public void bootstrap() { }
}
