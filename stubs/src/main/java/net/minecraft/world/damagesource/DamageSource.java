// Stand-in for Minecraft's DamageSource: a damage type with the entities and position that caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final ResourceKey<DamageType> typeKey;
    private final DamageType type;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Vec3 damageSourcePosition;

    public DamageSource(ResourceKey<DamageType> typeKey, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 position) {
        this.typeKey = typeKey;
        // A key that is missing from DATA gets a type with the key's path as its message id and
        // zero exhaustion, whereas Minecraft needs the type to be registered.
        this.type = DamageTypes.DATA.getOrDefault(typeKey, new DamageType(typeKey.location().getPath(), 0.0F));
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = position;
    }

    public DamageSource(ResourceKey<DamageType> typeKey, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(typeKey, directEntity, causingEntity, null);
    }

    public DamageSource(ResourceKey<DamageType> typeKey) {
        this(typeKey, null, null, null);
    }

    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }

    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    public float getFoodExhaustion() {
        return type.exhaustion();
    }

    public boolean is(ResourceKey<DamageType> key) {
        return typeKey.equals(key);
    }

    public boolean is(TagKey<DamageType> tag) {
        return DamageTypes.TAGS.getOrDefault(tag.location().getPath(), java.util.Set.of()).contains(typeKey);
    }

    public boolean isFire() {
        return DamageTypes.TAGS.get("is_fire").contains(typeKey);
    }

    public boolean isExplosion() {
        return DamageTypes.TAGS.get("is_explosion").contains(typeKey);
    }

    public boolean bypassesArmor() {
        return DamageTypes.TAGS.get("bypasses_armor").contains(typeKey);
    }

    public boolean bypassesInvulnerability() {
        return DamageTypes.TAGS.get("bypasses_invulnerability").contains(typeKey);
    }

    public boolean isCreativePlayer() {
        return causingEntity instanceof Player player && player.getAbilities().instabuild;
    }

    /**
     * Unlike Minecraft, this has no ".player" kill-credit or ".item" message variant, and a direct
     * entity without a causing entity is left out of the message.
     */
    public Component getLocalizedDeathMessage(LivingEntity killed) {
        String key = "death.attack." + type.msgId();
        if (causingEntity != null) {
            return Component.translatable(key, killed.getDisplayName(), causingEntity.getDisplayName());
        }
        return Component.translatable(key, killed.getDisplayName());
    }

    @Override
    public String toString() {
        return "DamageSource (" + typeKey.location() + ")";
    }
}
