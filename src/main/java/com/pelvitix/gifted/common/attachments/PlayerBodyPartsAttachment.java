/*
 * Keeps per-player damage state for six named body parts plus two long counters, persisted through
 * CODEC. The nested handler drives it from game events. A hit from a living attacker holding a
 * sword or axe, landing while the player is below a tenth of max health, may start the regen
 * animation and push one weighted-random part to a worse damage level. Each pre-tick restores the
 * part list if it has fewer than six entries, and with the regeneration serum flags every part as
 * regenerating every 300 ticks. Clone copies the old data, respawn resets damage levels to NONE,
 * and server-side handlers broadcast a sync packet to all players.
 */
package com.pelvitix.gifted.common.attachments;

import com.pelvitix.bjornlib.util.BjornLibUtil;
import com.pelvitix.gifted.client.animation.PlayerRegenAnimation.Part;
import com.pelvitix.gifted.client.animation.PlayerRegenAnimation.Part.DamageLevel;
import com.pelvitix.gifted.common.networking.PlayerBodyPartsSyncPacket;
import com.pelvitix.gifted.common.networking.PlayerComplexAnimSyncPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.ComplexAnimationRegistry;
import com.pelvitix.gifted.core.registry.SerumRegistry;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class PlayerBodyPartsAttachment {

	/**
	 * Lookups take the first part whose name matches, so a duplicate name hides later entries;
	 * setParts and copyFrom store the given list itself rather than a copy.
	 */
	private List<Part> parts;
	private Long lastRegen;
	private Long timeInLava;

	/**
	 * Keys are parts, lastRegen and timeInLava; decoding goes through the three-argument
	 * constructor, so the decoded part list is copied into a new ArrayList.
	 */
	public static final Codec<PlayerBodyPartsAttachment> CODEC = RecordCodecBuilder.create(inst ->
			inst.group(
					Part.CODEC.listOf().fieldOf("parts").forGetter(s -> s.parts),
					Codec.LONG.fieldOf("lastRegen").forGetter(s -> s.lastRegen),
					Codec.LONG.fieldOf("timeInLava").forGetter(s -> s.timeInLava)
			).apply(inst, PlayerBodyPartsAttachment::new)
	);

	/**
	 * Default factory; the holder is ignored and the six parts are built from names alone, with
	 * both counters at zero.
	 */
	public PlayerBodyPartsAttachment(IAttachmentHolder holder) {
		this(List.of(new Part("head"), new Part("body"), new Part("left_leg"), new Part("right_leg"), new Part("left_arm"), new Part("right_arm")), 0L, 0L);
	}

	/**
	 * Linear scan; empty when no part carries that name.
	 */
	public Optional<Part> getPart(String name){
		return this.parts.stream().filter(part -> part.getName().equals(name)).findFirst();
	}

    public void setParts(List<Part> parts) {
        this.parts = parts;
    }

    public Long getLastRegen() {
		return lastRegen;
	}

	public Long getTimeInLava() {
		return timeInLava;
	}

	public void setLastRegen(Long lastRegen) {
		this.lastRegen = lastRegen;
	}

	public void setTimeInLava(Long timeInLava) {
		this.timeInLava = timeInLava;
	}

	/**
	 * The part list is copied so the attachment owns its own ArrayList, while the Part objects
	 * themselves are shared with the caller.
	 */
	public PlayerBodyPartsAttachment(List<Part> parts, Long lastRegen, Long timeInLava) {
		this.parts = new ArrayList<>(parts);
		this.lastRegen = lastRegen;
		this.timeInLava = timeInLava;
	}

	/**
	 * A null source leaves this attachment unchanged; afterwards both attachments refer to the
	 * same part list and Part objects.
	 */
	public void copyFrom(PlayerBodyPartsAttachment other) {
		if (other == null) {
			return;
		}
		this.parts = other.parts;
		this.lastRegen = other.lastRegen;
		this.timeInLava = other.timeInLava;
	}

	public List<Part> getParts() {
		return parts;
	}
	/**
	 * An unknown name does nothing; otherwise the first matching part starts regenerating toward
	 * the given level.
	 */
	public void regeneratePart(String name, DamageLevel level) {
		this.parts.stream().filter(p -> p.getName().equals(name)).findFirst().ifPresent(p -> p.startRegeneration(level));
	}


	@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
	private static class EventHandler {
		/**
		 * Weights sum to 255, so head is hit about 2% of the time, each limb about 23.5% and body
		 * about 3.9%; list order fixes which roll range maps to which part.
		 */
		private static final List<Pair<String, Integer>> PART_WEIGHTS = List.of(
				Pair.of("head", 5),
				Pair.of("left_arm", 60),
				Pair.of("right_arm", 60),
				Pair.of("right_leg", 60),
				Pair.of("left_leg", 60),
				Pair.of("body", 10)
		);


		@SubscribeEvent
		public static void playerHurt(LivingDamageEvent.Post event){
			// Only a player hit whose direct source is a living entity is handled, so non-living
			// direct sources skip both the damage roll and the sync.
			if(event.getEntity() instanceof Player player && event.getSource().getDirectEntity() instanceof LivingEntity attacker) {
				PlayerBodyPartsAttachment attachment = player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);

				ItemStack weapon = attacker.getMainHandItem();
				// For max health 20 the threshold is 2.0, so health 1.5 qualifies and 2.0 does
				// not; the weapon checked is the attacker's main-hand item.
				if((weapon.getItem() instanceof SwordItem || weapon.getItem() instanceof AxeItem) && player.getHealth() < player.getMaxHealth() * 0.1f){
					if(BjornLibUtil.probably(15.0)){
						PlayerComplexAnimationAttachment complexAnimationAttachment = player.getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
						// An animation already in progress is not replaced, but the body damage
						// below is applied either way.
						if(complexAnimationAttachment.getComplexPlayerAnimation() == null) {
							complexAnimationAttachment.setComplexPlayerAnimation(ComplexAnimationRegistry.REGEN_ANIMATION);
							PacketDistributor.sendToAllPlayers(new PlayerComplexAnimSyncPacket(complexAnimationAttachment.serializeNBT(player.registryAccess()), player.getStringUUID()));
						}
						PlayerBodyPartsAttachment.EventHandler.applyBodyDamage(attachment, player, attacker.getRandom());
					}
				}
				// The sync goes out on every handled hit on the server, even when no part changed.
				if(!player.level().isClientSide){
					PacketDistributor.sendToAllPlayers(new PlayerBodyPartsSyncPacket(attachment, player.getStringUUID()));
				}
			}


		}

		/**
		 * With total 255, rolls 0–4 give head, 5–64 left_arm, 65–124 right_arm, 125–184 right_leg,
		 * 185–244 left_leg and 245–254 body. Since the roll is always below the final cumulative
		 * sum, the loop returns before the fallback.
		 */
		private static String weightedPartName(RandomSource random) {
			int total = PART_WEIGHTS.stream().mapToInt(Pair::getSecond).sum();
			int roll = random.nextInt(total);
			int cumulative = 0;
			for (Pair<String, Integer> pair : PART_WEIGHTS) {
				cumulative += pair.getSecond();
				if (roll < cumulative) {
					return pair.getFirst();
				}
			}
			return "left_leg"; // Fallback to left_leg if something goes wrong
		}

		/**
		 * Gate for BONE damage on the body in applyBodyDamage; a missing limb also blocks it.
		 */
		private static boolean canDamageTorsoBone(PlayerBodyPartsAttachment attachment) {
			String[] limbs = {"left_arm", "right_arm", "left_leg", "right_leg"};

			for (String limb : limbs) {
				Optional<Part> opt = attachment.getPart(limb);
				if (opt.isEmpty()) return false;

				Part part = opt.get();
				DamageLevel level = part.getDamageLevel();
				if (level == DamageLevel.NONE || level == DamageLevel.SKIN) {
					return false; // One or more of limbs is intact or only lightly damaged
				}
			}

			return true; // All 4 limbs are at least muscle-level damaged
		}


		/**
		 * A part and a target level are rolled, then ids from the target up to BONE are walked and
		 * the first allowed level above the part's current one is set. For example, with target
		 * SKIN on a part already at SKIN, SKIN is passed over and the next higher id is applied. A
		 * part already at BONE, or a head already at the highest level below BONE, stays
		 * unchanged.
		 */
		public static void applyBodyDamage(PlayerBodyPartsAttachment attachment, Player player, RandomSource random) {
			String selectedName = weightedPartName(random);
			Optional<Part> optionalPart = attachment.getPart(selectedName);
			if (optionalPart.isEmpty()) return;

			Part part = optionalPart.get();
			DamageLevel targetLevel = weightedDamageLevel(random, part.getName());

			// Apply the first allowed level, starting at the target, that is more severe than the current one
			for (int i = targetLevel.id(); i <= DamageLevel.BONE.id(); i++) {
				DamageLevel level = DamageLevel.BY_ID.apply(i);

				// Prevent BONE on head or body unless condition met
				if (level == DamageLevel.BONE) {
					if (part.getName().equals("head") || (part.getName().equals("body") && !canDamageTorsoBone(attachment))) {
						continue;
					}
				}

				// If this is a more severe level than current, apply it
				if (part.getDamageLevel().id() < level.id()) {
					// New damage restarts the part's tick counter and cancels any regeneration
					// already running.
					part.setDamageLevel(level);
					part.resetTick();
					part.setRegenerating(false);
					return;
				}
			}
		}


		/**
		 * A head never rolls BONE and gets SKIN 60/90 and MUSCLE 30/90; every other part gets
		 * 60/30/10 out of 100.
		 */
		private static DamageLevel weightedDamageLevel(RandomSource random, String partName) {
			List<Pair<DamageLevel, Integer>> weights = new ArrayList<>();
			weights.add(Pair.of(DamageLevel.SKIN, 60));
			weights.add(Pair.of(DamageLevel.MUSCLE, 30));
			if (!partName.equals("head")) {
				weights.add(Pair.of(DamageLevel.BONE, 10));
			}

			int total = weights.stream().mapToInt(Pair::getSecond).sum();
			int roll = random.nextInt(total);

			int cumulative = 0;
			for (Pair<DamageLevel, Integer> pair : weights) {
				cumulative += pair.getSecond();
				if (roll < cumulative) return pair.getFirst();
			}
			return DamageLevel.SKIN; // fallback
		}

		@SubscribeEvent
		public static void playerTick(PlayerTickEvent.Pre event) {
			// Runs on both logical sides for each player every tick.
			PlayerBodyPartsAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
			PlayerSerumsAttachment serumsAttachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_SERUMS);
			// A short list is replaced by six fresh parts, which drops whatever damage the
			// remaining parts had.
			if (attachment.getParts().size() < 6) attachment.setParts(List.of(new Part("head"), new Part("body"), new Part("left_leg"), new Part("right_leg"), new Part("left_arm"), new Part("right_arm")));
			if(serumsAttachment.getSerums().stream().anyMatch(serum -> serum.id().equals(SerumRegistry.REGENERATION.get().id()))){
				// Fires when tickCount is a multiple of 300 (300, 600, …) and flags every part,
				// damaged or not.
				if(event.getEntity().tickCount % 300 == 0) {
					attachment.getParts().stream().forEach(part -> part.setRegenerating(true));
				}
			}

			if (event.getEntity() instanceof Player) {
				if (!event.getEntity().level().isClientSide) {
					// Broadcasts each player's full state to all players on every server tick.
					PacketDistributor.sendToAllPlayers(new PlayerBodyPartsSyncPacket(attachment, event.getEntity().getStringUUID()));
				}
			}
		}

		@SubscribeEvent
		public static void playerJoin(PlayerEvent.PlayerLoggedInEvent event) {
			PlayerBodyPartsAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
			if (event.getEntity() instanceof Player) {
				if (!event.getEntity().level().isClientSide) {
					PacketDistributor.sendToAllPlayers(new PlayerBodyPartsSyncPacket(attachment, event.getEntity().getStringUUID()));
				}
			}
		}

		@SubscribeEvent
		public static void playerClone(PlayerEvent.Clone event) {
			Player oldPlayer = event.getOriginal();
			oldPlayer.revive();
			PlayerBodyPartsAttachment old = oldPlayer.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
			PlayerBodyPartsAttachment newdata = event.getEntity().getData(AttachmentsRegistry.PLAYER_BODY_PARTS);

			// The new player ends up sharing the old player's part list and Part objects.
			newdata.copyFrom(old);
		}

		@SubscribeEvent
		public static void playerRespawn(PlayerEvent.PlayerRespawnEvent event) {
			PlayerBodyPartsAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
			// Only damage levels are cleared; regenerating flags, ticks and both counters are
			// kept.
			attachment.getParts().forEach(part -> part.setDamageLevel(DamageLevel.NONE));
			if (event.getEntity() instanceof Player) {
				if (!event.getEntity().level().isClientSide) {
					PacketDistributor.sendToAllPlayers(new PlayerBodyPartsSyncPacket(attachment, event.getEntity().getStringUUID()));
				}
			}
		}

		@SubscribeEvent
		public static void onPlayerStartTrackingEvent(PlayerEvent.StartTracking event) {
			// Non-player targets are ignored; the tracked player's state goes to everyone, not
			// only the tracking player.
			if (!(event.getTarget() instanceof Player)) return;
			if (event.getEntity() instanceof Player) {
				if (!event.getEntity().level().isClientSide) {
					PlayerBodyPartsAttachment attachment = event.getTarget().getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
					// The tracked target's data, sent to everyone.
					PacketDistributor.sendToAllPlayers(new PlayerBodyPartsSyncPacket(attachment, event.getTarget().getStringUUID()));
				}
			}
		}

		@SubscribeEvent
		public static void onPlayerDimChangedEvent(PlayerEvent.PlayerChangedDimensionEvent event) {
			PlayerBodyPartsAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
			if (event.getEntity() instanceof ServerPlayer) {
				if (!event.getEntity().level().isClientSide) {
					PacketDistributor.sendToAllPlayers(new PlayerBodyPartsSyncPacket(attachment, event.getEntity().getStringUUID()));
				}
			}
		}
	}
}
