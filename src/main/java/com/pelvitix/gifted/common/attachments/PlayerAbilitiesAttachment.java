/*
 * Holds a player's learned abilities in order, the type of the selected ability, an ability-mode
 * flag and a scroll offset for a five-slot menu. getAbilityAtSlot and addSlotIndex both work on
 * the subset of abilities whose GiftedAbilityType has showOnMenu set, so offsets and slot numbers
 * refer to that filtered list. serializeNBT and deserializeNBT turn the state into a CompoundTag
 * and back, and the Serializer uses them for saving. On the server, the event handlers send that
 * same tag to clients in an UpdatePlayerAbilitiesPacket on login, respawn and dimension change,
 * and when one player starts tracking another. They also tick every ability on each player tick
 * and copy abilities to the new player on clone.
 */
package com.pelvitix.gifted.common.attachments;

import com.pelvitix.bjornlib.BjornLibImpl;
import com.pelvitix.bjornlib.ability.Ability;
import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.capability.IPlayerAbilities;
import com.pelvitix.gifted.common.abilities.ChargedJump;
import com.pelvitix.gifted.common.abilities.GiftedAbilityType;
import com.pelvitix.gifted.common.networking.UpdatePlayerAbilitiesPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class PlayerAbilitiesAttachment implements INBTSerializable<CompoundTag>, IPlayerAbilities {
    /**
     * Only the type is kept, and getCurrentAbility builds a fresh instance from it; defaults to
     * ChargedJump until set or loaded.
     */
    private AbilityType selectedAbility = ChargedJump.INSTANCE;
    private List<Ability> abilities = new ArrayList<>();
    private boolean abilityMode;
    /**
     * Scroll offset into the menu-visible abilities, kept within 0..count-5 by addSlotIndex.
     */
    private int slotIndex = 0;
    private final Player player;

    public PlayerAbilitiesAttachment(IAttachmentHolder player) {
        this.player = (Player) player;
    }

    public Ability getAbilityAtSlot(int slot) {
        // -1 asks for an empty slot and gets a new EMPTY ability at level 1 rather than null.
        if (slot == -1) {
            return AbilityType.EMPTY.createAbility(player, 1);
        }

        // The filter runs again on each call, so slot numbering follows the current list order and
        // the current showOnMenu flags.
        List<Ability> validAbilities = abilities.stream()
                .filter(ability -> ability.type instanceof GiftedAbilityType giftedAbilityType && giftedAbilityType.showOnMenu)
                .toList();

        // Offset the slot by the current scroll position
        int index = slotIndex + slot;

        // If there are fewer than 5 valid abilities, don't apply the slotIndex
        if (validAbilities.size() < 5) {
            index = slot;
        }

        // Example: with 8 visible abilities and slotIndex 2, slot 1 gives index 3; with only 3
        // visible, slot 1 gives index 1 whatever slotIndex holds, and slot 4 falls through to
        // EMPTY.
        if (index >= 0 && index < validAbilities.size()) {
            return validAbilities.get(index);
        }
        return AbilityType.EMPTY.createAbility(player, 1); // Fallback if the index doesn't match anything
    }


    public void setAbilityMode(boolean abilityMode) {
        this.abilityMode = abilityMode;
    }

    public boolean isAbilityMode() {
        return abilityMode;
    }

    /**
     * Scrolls the menu window of 5 and clamps the offset to 0..size-5, where size counts only the
     * menu-visible abilities, as getAbilityAtSlot does. Worked example: 8 of them allow offsets 0 to 3.
     */
    public void addSlotIndex(int direction) {
        // With no abilities at all, slotIndex is left as it is; with abilities but none shown on
        // the menu, maxIndex is 0 and the offset clamps to 0.
        if (abilities.isEmpty()) {
            return;
        }

        // Calculate the maximum index we can scroll to
        int maxIndex = Math.max(0, (int) abilities.stream().filter(ability -> ability.type instanceof GiftedAbilityType giftedAbilityType && giftedAbilityType.showOnMenu).count() - 5);

        // Update and clamp the slotIndex
        slotIndex = Math.max(0, Math.min(slotIndex + direction, maxIndex));
    }

    public int getSlotIndex() {
        return slotIndex;
    }



    @Override
    public CompoundTag  serializeNBT(HolderLookup.Provider provider) {
        CompoundTag nbt = new CompoundTag();
        // The scroll offset is saved under abilityIndex, and deserializeNBT reads it back under
        // the same key.
        nbt.putInt("abilityIndex", slotIndex);
        nbt.putBoolean("abilityMode", abilityMode);
        ListTag idList = new ListTag(); // List to store IDs

        for (Ability ab : abilities) {
            CompoundTag separateNBT = new CompoundTag();
            ab.writeTag(separateNBT);
            // Each ability's data sits under its type id in the same compound as the fixed keys,
            // and the id list keeps the order, which compound keys do not preserve.
            nbt.put(ab.type.getId().toString(), separateNBT);
            idList.add(StringTag.valueOf(ab.type.getId().toString()));
        }

        nbt.put("ability_order", idList); // Save the order in NBT

        CompoundTag currentAb = new CompoundTag();
        // The selected ability is saved from a new instance at max level, so this data is what a
        // fresh instance writes, not any learned ability's state.
        selectedAbility.createAbility(this.player, selectedAbility.getMaxLevel()).writeTag(currentAb);
        nbt.putString("selectedAb", selectedAbility.getId().toString());
        nbt.put("selectedAbData", currentAb);

        return nbt;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        // Missing keys read as 0 and false, so an empty tag gives offset 0 and ability mode off.
        this.slotIndex = nbt.getInt("abilityIndex");
        this.abilityMode = nbt.getBoolean("abilityMode");
        List<Ability> temp = new ArrayList<>();
        ListTag idList = nbt.getList("ability_order", StringTag.TAG_STRING); // Get the saved order

        // First, order the abilities based on the saved IDs
        for (Tag tag : idList) {
            String id = tag.getAsString();
            // Finds the registered type by full id string; ids with no registered type or no saved
            // compound are skipped, and the rest keep their saved order.
            AbilityType abType = BjornLibImpl.INSTANCE.getAbilityRegistry().stream()
                    .filter(t -> t.getId().toString().equals(id))
                    .findFirst().orElse(null);
            if (abType != null && nbt.contains(id)) {
                CompoundTag inbt = nbt.getCompound(id);
                // Created at level 0, then overwritten by readTag with the saved data.
                Ability ability = abType.createAbility(player, 0);
                ability.readTag(inbt); // Load the ability from NBT
                temp.add(ability); // Add to the ordered list
            }
        }

        // Then, restore the selected ability from the gifted abilities
        BjornLibImpl.INSTANCE.getAbilityRegistry()
                .stream()
                .filter(abilityType -> abilityType.getId().getNamespace().equals("gifted"))
                .forEach(ab -> {
                    CompoundTag currentAbTag = nbt.getCompound("selectedAbData");
                    // Only types in the gifted namespace can match; if none matches selectedAb,
                    // selectedAbility keeps its previous value, which is ChargedJump on a fresh
                    // attachment.
                    if (nbt.getString("selectedAb").equals(ab.getId().toString())) {
                        Ability ability = ab.createAbility(player, 0);
                        ability.readTag(currentAbTag);
                        setCurrentAbility(ability);
                    }
                });

        // The list is swapped in at the end, so loading replaces any abilities held before rather
        // than merging with them.
        abilities = temp;

        if (abilities.size() < 10) {
        }
    }


    @Override
    public @NotNull List<Ability> getRoots() {
        // Returns the live list, which the tick handler and copyFrom iterate directly.
        return abilities;
    }

    public void setCurrentAbility(Ability ability) {
        selectedAbility = ability.type;
    }

    public Ability getCurrentAbility() {
        // Builds a new Ability at max level on every call, so changes made to the returned object
        // are not kept.
        return selectedAbility.createAbility(this.player, selectedAbility.getMaxLevel());
    }

    public Player getPlayer() {
        return player;
    }

    public void addAbility(AbilityType ab, int maxLvl) {
        Ability newAbility = ab.createAbility(this.player, maxLvl);
        // Duplicates are rejected by type id; the new instance is created before the check and
        // discarded when that type is already present.
        if (abilities.stream().filter(ability -> ability.type.getId().equals(ab.getId())).toList().isEmpty()) {
            abilities.add(newAbility);
        }
    }

    public void removeAbility(AbilityType ab) {
        Ability ability = ab.createAbility(this.player, 0);
        for (int i = 0; i < abilities.size(); i++) {
            // Matches by type name rather than id, and removes by index from the live list.
            if (abilities.get(i).type.getName().equals(ab.getName())) {
                abilities.remove(i);
            }
        }
    }

    /**
     * Copies each of the other attachment's abilities, level and cooldown, as a new instance bound
     * to this attachment's player. slotIndex and abilityMode are not carried over.
     */
    public void copyFrom(@NotNull IPlayerAbilities other) {
        // Any other IPlayerAbilities implementation leaves this attachment unchanged.
        if (other == null) return;
        if (other instanceof PlayerAbilitiesAttachment attachment) {
            selectedAbility = attachment.selectedAbility;
            abilities = new ArrayList<>();
            for (Ability ab : other.getRoots()) {
                CompoundTag tag = new CompoundTag();
                // Each copy is a new instance owned by this player, built from the old ability's
                // written tag rather than by sharing the old player's object.
                ab.writeTag(tag);
                Ability copy = ab.type.createAbility(player, 0);
                copy.readTag(tag);
                abilities.add(copy);
            }
        }
    }

    public void setAbilities(List<Ability> abilities) {
        // Stores the caller's list itself, and later addAbility and removeAbility calls modify
        // that same list.
        this.abilities = abilities;
    }

    public <T extends Ability> Optional<T> getAbility(AbilityType type) {
        if (type == null) return Optional.empty();
        for (Ability ab : abilities) {
            if (ab.type.getId().equals(type.getId())) {
                // Unchecked cast: a T that does not match the stored ability's class fails with
                // ClassCastException where the caller uses the result, not here.
                return Optional.of((T) ab);
            }
        }
        return Optional.empty();
    }

    public static class Serializer implements IAttachmentSerializer<CompoundTag, PlayerAbilitiesAttachment> {

        @Override
        public @NotNull PlayerAbilitiesAttachment read(@NotNull IAttachmentHolder holder, @NotNull CompoundTag tag, HolderLookup.@NotNull Provider provider) {
            // Attachments of this type work only on players; any other holder throws.
            if (holder instanceof Player player) {
                PlayerAbilitiesAttachment playerAbilitiesAttachment = new PlayerAbilitiesAttachment(player);
                playerAbilitiesAttachment.deserializeNBT(provider, tag);
                return playerAbilitiesAttachment;
            }
            throw new IllegalArgumentException("Holder is not a player");
        }

        @Override
        public CompoundTag write(PlayerAbilitiesAttachment attachment, HolderLookup.@NotNull Provider provider) {
            return attachment.serializeNBT(provider);
        }
    }

    @EventBusSubscriber(modid = "gifted")
    private static class EventHandler {

        @SubscribeEvent
        public static void playerTick(PlayerTickEvent.Pre event) {
            PlayerAbilitiesAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_ABILITIES);
            // Ticks every held ability at the start of each player tick, on whichever side fires
            // the event.
            attachment.abilities.forEach(Ability::tick);
        }

        @SubscribeEvent
        public static void playerClone(PlayerEvent.Clone event) {
            Player oldPlayer = event.getOriginal();
            // The original player is revived before its attachment is read; copyFrom then replaces
            // the new player's abilities and selected type.
            oldPlayer.revive();
            PlayerAbilitiesAttachment old = oldPlayer.getData(AttachmentsRegistry.PLAYER_ABILITIES);
            PlayerAbilitiesAttachment newdata = event.getEntity().getData(AttachmentsRegistry.PLAYER_ABILITIES);
            newdata.copyFrom(old);
        }

        @SubscribeEvent
        public static void playerJoin(PlayerEvent.PlayerLoggedInEvent event) {
            PlayerAbilitiesAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_ABILITIES);
            if (event.getEntity() instanceof Player && !event.getEntity().level().isClientSide) {
                // Sends the full tag to all connected players, identified by the player's UUID
                // string.
                PacketDistributor.sendToAllPlayers(new UpdatePlayerAbilitiesPacket(attachment.serializeNBT(((ServerPlayer) event.getEntity()).registryAccess()), event.getEntity().getStringUUID()));
            }
        }

        @SubscribeEvent
        public static void playerRespawn(PlayerEvent.PlayerRespawnEvent event) {
            PlayerAbilitiesAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_ABILITIES);
            if (event.getEntity() instanceof ServerPlayer player && !event.getEntity().level().isClientSide) {
                PacketDistributor.sendToAllPlayers(new UpdatePlayerAbilitiesPacket(attachment.serializeNBT(player.registryAccess()), event.getEntity().getStringUUID()));
            }
        }

        @SubscribeEvent
        public static void onPlayerStartTrackingEvent(PlayerEvent.StartTracking event) {

            // Targets that are not players are ignored.
            if (!(event.getTarget() instanceof Player)) return;
            if (event.getEntity() instanceof ServerPlayer player && !event.getEntity().level().isClientSide) {
                PlayerAbilitiesAttachment attachment = event.getTarget().getData(AttachmentsRegistry.PLAYER_ABILITIES);
                // Sends the tracked player's data only to the player who started tracking.
                PacketDistributor.sendToPlayer(player, new UpdatePlayerAbilitiesPacket(attachment.serializeNBT(player.registryAccess()), event.getTarget().getStringUUID()));
            }
        }

        @SubscribeEvent
        public static void onPlayerDimChangedEvent(PlayerEvent.PlayerChangedDimensionEvent event) {

            PlayerAbilitiesAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_ABILITIES);
            if (event.getEntity() instanceof ServerPlayer && !event.getEntity().level().isClientSide) {
                // After a dimension change the same packet as on login goes to all players.
                PacketDistributor.sendToAllPlayers(new UpdatePlayerAbilitiesPacket(attachment.serializeNBT(event.getEntity().registryAccess()), event.getEntity().getStringUUID()));
            }
        }
    }
}
