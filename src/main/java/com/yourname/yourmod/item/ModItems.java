/*
 * Holds a deferred register of items under the mod's id. register must be given the mod event bus
 * during setup, so Forge fills the item registry when its registry event fires.
 */
package com.yourname.yourmod.item;

import com.yourname.yourmod.YourMod;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The mod's items. None are registered yet.
 */
public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, YourMod.MODID);

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
