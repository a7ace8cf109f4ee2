/*
 * Registers the custom command argument types under "gifted" ids so that command trees using them
 * can be serialised between server and client.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.common.command.BodyDamageArgument;
import com.pelvitix.gifted.common.command.BodyPartArgument;
import com.pelvitix.gifted.common.command.PlayerSerumArgument;
import com.pelvitix.gifted.common.command.PlayerTierArgument;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.commands.synchronization.SingletonArgumentInfo;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ArgumentTypeRegistry {
    public static final DeferredRegister<ArgumentTypeInfo<?, ?>> ARGUMENT_TYPE = DeferredRegister.create(Registries.COMMAND_ARGUMENT_TYPE, "gifted");

    /**
     * Inside the supplier, registerByClass records the argument class against its info and then
     * returns that info, which is stored under the id, so both mappings are made together when the
     * registry event runs. contextFree builds each argument with no build context and writes no
     * extra data over the network.
     */
    public static final DeferredHolder<ArgumentTypeInfo<?, ?>, ArgumentTypeInfo<?, ?>> PLAYER_TIER_ARGUMENT = ARGUMENT_TYPE.register("player_tier_argument", () -> ArgumentTypeInfos.registerByClass(PlayerTierArgument.class, SingletonArgumentInfo.contextFree(PlayerTierArgument::playerTiers)));

    /**
     * Field names and registry ids differ here; the id strings are what the registry and clients
     * use.
     */
    public static final DeferredHolder<ArgumentTypeInfo<?, ?>, ArgumentTypeInfo<?, ?>> PART_ARGUMENT = ARGUMENT_TYPE.register("player_body_part_argument", () -> ArgumentTypeInfos.registerByClass(BodyPartArgument.class, SingletonArgumentInfo.contextFree(BodyPartArgument::bodyPart)));
    public static final DeferredHolder<ArgumentTypeInfo<?, ?>, ArgumentTypeInfo<?, ?>> PART_DAMAGE_ARGUMENT = ARGUMENT_TYPE.register("player_body_part_damage_argument", () -> ArgumentTypeInfos.registerByClass(BodyDamageArgument.class, SingletonArgumentInfo.contextFree(BodyDamageArgument::bodyDamage)));
    public static final DeferredHolder<ArgumentTypeInfo<?, ?>, ArgumentTypeInfo<?, ?>> SERUM_ARGUMENT = ARGUMENT_TYPE.register("player_serum_argument", () -> ArgumentTypeInfos.registerByClass(PlayerSerumArgument.class, SingletonArgumentInfo.contextFree(PlayerSerumArgument::playerSerums)));

}
