/*
 * Sets up a deferred register of entity types under the mod's id; this class adds no entity type
 * to it.
 */
package com.yourname.yourmod.entity;

import com.yourname.yourmod.YourMod;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The mod's entity types. None are registered yet.
 */
public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, YourMod.MODID);
}
