/*
 * Forge entry point: constructing this annotated class runs the shared common initialization.
 */
package midevio.skatric.forge;

import net.minecraftforge.fml.common.Mod;

import midevio.skatric.MideVio;

@Mod(MideVio.MOD_ID)
public class MideVioForge {
    public MideVioForge() {
        // Common init
        MideVio.init();
    }
}
