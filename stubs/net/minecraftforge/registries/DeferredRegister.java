// Stand-in for the game: Forge's deferred register; the stand-in game has no registry content to fill.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>();
    }

    public void register(IEventBus bus) {
    }
}
