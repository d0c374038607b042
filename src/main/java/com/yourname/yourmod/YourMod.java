/*
 * Mod entry point: the constructor attaches item, entity and sound registries to the mod event
 * bus, sets up network messages, registers two handler instances on the global Forge bus, and
 * registers the common config. Classes annotated with @Mod.EventBusSubscriber, such as
 * UndyneEvents, are found by Forge separately and need no line here.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.entity.ModEntities;
import com.yourname.yourmod.item.ModItems;
import com.yourname.yourmod.network.ModNetwork;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("yourmod")
public class YourMod {

    public static final String MODID = "yourmod";

    public YourMod() {

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register Items
        ModItems.register(modEventBus);

        // Register Entities
        ModEntities.ENTITY_TYPES.register(modEventBus);

        // Register Sounds
        ModSounds.SOUNDS.register(modEventBus);

        // Register Network Packets
        ModNetwork.registerMessages();

        // Register core mechanics / global systems
        MinecraftForge.EVENT_BUS.register(new TickManager());
        // Registering an instance subscribes its non-static @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(new SansEvents());

        // Register config
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                PapyrusConfig.COMMON_SPEC
        );

    }
}
