// Stand-in for Alex's Caves' dinosaur spirit: circles the player using it for its lifespan, and
// gone when there is none; a Tremorsaurus stomps the living entities around it.
package com.github.alexmodguy.alexscaves.server.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import com.github.alexmodguy.alexscaves.server.misc.ACDamageTypes;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DinosaurSpiritEntity extends Entity {
    private static final int LIFESPAN = 60;
    private DinosaurType dinosaurType = DinosaurType.GROTTOCERATOPS;
    @Nullable
    private UUID playerUUID;
    private float rotateOffset;

    public DinosaurSpiritEntity(EntityType<? extends DinosaurSpiritEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    public void setDinosaurType(DinosaurType type) { dinosaurType = type; }

    @Nullable
    public UUID getPlayerUUID() { return playerUUID; }

    public void setPlayerUUID(@Nullable UUID uuid) { playerUUID = uuid; }

    public void setRotateOffset(float v) { rotateOffset = v; }

    @Nullable
    public Player getUsingPlayer() {
        return playerUUID == null ? null : m_9236_().m_46003_(playerUUID);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Player player = getUsingPlayer();
        if (player == null || f_19797_ > LIFESPAN) {
            m_146870_();
            return;
        }
        double a = Math.toRadians(rotateOffset + f_19797_ * 6);
        m_146884_(player.m_20182_().m_82549_(new Vec3(Math.cos(a) * 2, 0, Math.sin(a) * 2)));
        if (dinosaurType == DinosaurType.TREMORSAURUS) tickTremorsaurus();
    }

    public void tickTremorsaurus() {
        Player player = getUsingPlayer();
        if (player == null || m_9236_().f_46443_) return;
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(2))) {
            if (e.m_20148_().equals(player.m_20148_())) continue;
            Entity source = player;
            e.m_6469_(ACDamageTypes.causeSpiritDinosaurDamage(m_9236_().m_9598_(), source), 4.0F);
        }
    }

    public enum DinosaurType {
        GROTTOCERATOPS, TREMORSAURUS, SUBTERRANODON
    }
}
