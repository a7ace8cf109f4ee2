/*
 * Implements a timed freeze around each caster. A server-side cast stores the activation game time
 * in the shared data map, broadcasts it to all players and makes the caster invisible. The
 * highest-priority entity tick handler cancels ticks for nearby entities while any stop is active,
 * but still runs down their hurt and invulnerability timers. The caster's own player tick ends the
 * stop after more than 100 game ticks and makes them visible again.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.networking.timeStop.TimeStopSyncPacket;
import com.pelvitix.gifted.core.events.GiftedAbilityEvents;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * While a caster's time stop is active, every other entity in the caster's level within 180 blocks
 * of that caster skips its tick.
 */
@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class TimeStop extends GiftedAbilityType {
    public static int maxLevel = 1;
    public TimeStop() {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "time_stop"), maxLevel, 0, 0, 4, true, AbilityType.AbilityCastType.SELF, BurnoutRegistry.MILD);
    }


    public static final TimeStop INSTANCE = new TimeStop();

    /**
     * Holds whether a stop is running and, in timer, the game time it started rather than the time
     * left.
     */
    public static class TimeStopData {
        public boolean active;
        public Long timer;

        public TimeStopData(){
            active = false;
            timer = 0l;
        }
        public TimeStopData(boolean active, Long timer){
            this.active = active;
            this.timer = timer;
        }

        /**
         * The boolean and the var-long start time are encoded in the same order as the
         * two-argument constructor's parameters.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, TimeStopData> STREAM_CODEC  = StreamCodec.composite(
                ByteBufCodecs.BOOL, TimeStopData::isActive,
                ByteBufCodecs.VAR_LONG, TimeStopData::getTimer,
                TimeStopData::new);

        public TimeStopData setActive(boolean active) {
            this.active = active;
            return this;
        }

        public TimeStopData setTimer(Long timer) {
            this.timer = timer;
            return this;
        }

        public Long getTimer() {
            return timer;
        }


        public boolean isActive() {
            return active;
        }
    }
    /**
     * Keyed by caster. Entries stay in the map after they expire, and a later cast reuses them.
     */
    public static ConcurrentHashMap<Player, TimeStopData> data = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void castSkillEvent(GiftedAbilityEvents.castAbility event){
        Player player = event.player;
        if(player.level().isClientSide()) return;
        if(!event.abilityType.getId().equals(INSTANCE.getId())) return;
        if (player == null) return;
        AbilityManager abilityManager = getAbilityManager(player);
        if(!abilityManager.canUseAbility(event.abilityType, event.slot)) return;

        // The start time is recorded now; the expiry check subtracts it from the current game
        // time.
        Long gameTime = event.player.level().getGameTime();


        // An existing entry is mutated in place. Casting again therefore restarts the 100-tick
        // window from the current time.
        if(data.containsKey(player)){

            TimeStopData timeStopData = data.get(event.player);
            timeStopData.setActive(true).setTimer(gameTime);
            // Every player is sent the new state, not just the caster.
            PacketDistributor.sendToAllPlayers(new TimeStopSyncPacket(timeStopData, player.getStringUUID()));
            player.setInvisible(true);

        }else{
            TimeStopData timeStopData = new TimeStopData().setActive(true).setTimer(gameTime);
            data.put(event.player, timeStopData);
            PacketDistributor.sendToAllPlayers(new TimeStopSyncPacket(timeStopData, player.getStringUUID()));
            player.setInvisible(true);
        }
    }

    /**
     * HIGHEST priority makes this listener run before other listeners of the same event, so it can
     * cancel the tick first.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void entityTickEvent(EntityTickEvent.Pre event) {

        // The caster is compared by UUID as well as by identity, so the caster keeps ticking even
        // when the event holds a different object for the same player. Only stops in the entity's
        // own level count, and overlapping stops freeze it once.
        data.entrySet().stream()
                .filter(playerTimeStopDataEntry -> playerTimeStopDataEntry.getValue().active)
                .filter((playerTimeStopDataEntry) -> (playerTimeStopDataEntry.getKey() != null && event.getEntity() != playerTimeStopDataEntry.getKey() && !event.getEntity().getUUID().equals(playerTimeStopDataEntry.getKey().getUUID())
                        && playerTimeStopDataEntry.getKey().level() == event.getEntity().level() && playerTimeStopDataEntry.getKey().distanceTo(event.getEntity()) <= 180f)
                ).findAny().ifPresent((entry) ->{
                    // Cancelling skips the entity's tick for this game tick.
                    event.setCanceled(true);
                    if(event.getEntity() instanceof LivingEntity) {
                        // A skipped tick does not count down these timers, so they are decremented
                        // by hand. For example, an invulnerableTime of 10 reaches 0 after 10
                        // frozen ticks, and fresh hits can then land during the stop.
                        if (event.getEntity().invulnerableTime > 0) {
                            event.getEntity().invulnerableTime--;
                        }
                        if (((LivingEntity) event.getEntity()).hurtTime > 0) {
                            ((LivingEntity) event.getEntity()).hurtTime--;
                        }

                        if (((LivingEntity) event.getEntity()).hurtDuration > 0) {
                            ((LivingEntity) event.getEntity()).hurtDuration--;
                        }

                    }else if(event.getEntity() instanceof ItemEntity){
                        ItemEntity itemEntity = (ItemEntity) event.getEntity();
                    }
                });
    }

    @SubscribeEvent
    public static void playerTickEvent(PlayerTickEvent.Pre event){
        // The caster is excluded from the freeze above, so their own tick keeps running and can
        // end the stop.
        if(data.containsKey(event.getEntity())){
            TimeStopData timeStopData = data.get(event.getEntity());
            Long gameTime = event.getEntity().level().getGameTime();
            // Uses a strict greater-than. A stop that began at game time 1000 is still active at
            // 1100 and ends at 1101.
            if(timeStopData.active && gameTime - timeStopData.timer > 100){
                timeStopData.setActive(false);
                event.getEntity().setInvisible(false);
            }
        }
    }

}
