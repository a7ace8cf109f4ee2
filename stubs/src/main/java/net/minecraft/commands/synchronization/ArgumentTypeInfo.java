// Stand-in for Minecraft's ArgumentTypeInfo: describes an argument type so it can be sent to clients.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

public interface ArgumentTypeInfo<A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> {
    interface Template<A extends ArgumentType<?>> {
    }
}
