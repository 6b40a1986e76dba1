// Stand-in for Minecraft's ClientLevel: the client's copy of a level; blocks and entities come from the server.
// An entity received is the client's own copy, whose synced data, health, equipment and passengers take
// the server's each tick, as the level's game time takes the server level's, and which handles the
// server's entity events; a vehicle its player steers moves here.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class ClientLevel extends Level {
    private final Map<Entity, Entity> received = new HashMap<>();
    private Vec3 vehicleSent;
    private Level serverLevel;

    public ClientLevel() {
        super(true);
    }

    public void m_104627_(int id, Entity entity) { // putNonPlayerEntity
        entity.m_20234_(id);
        addEntity(entity);
    }

    public Iterable<Entity> m_104735_() { // entitiesForRendering
        return allEntities();
    }

    /** Stand-in helper: what the client does with the server's spawn packet of the entity. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T receive(T entity) {
        T copy = (T) entity.m_6095_().m_20615_(this);
        copy.m_20084_(entity.m_20148_());
        copy.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
        if (entity instanceof IEntityAdditionalSpawnData data) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            data.writeSpawnData(buffer);
            ((IEntityAdditionalSpawnData) copy).readSpawnData(buffer);
        }
        m_104627_(entity.m_19879_(), copy);
        received.put(copy, entity);
        serverLevel = entity.m_9236_();
        return copy;
    }

    /** The blocks are the server level's, as its chunks tell the client. */
    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        return serverLevel != null ? serverLevel.m_8055_(pos) : super.m_8055_(pos);
    }

    @Override
    public void tick() {
        received.forEach((copy, server) -> {
            // Only synced data, health, equipment and riding follow the server entity each tick;
            // the copy's position never follows it except for a vehicle the player steers, where
            // the game's packets also move the copy.
            copy.m_20088_().assignValues(server.m_20088_());
            if (copy instanceof LivingEntity c && server instanceof LivingEntity s) {
                c.m_21153_(s.m_21223_());
                for (EquipmentSlot slot : EquipmentSlot.values())
                    if (!ItemStack.m_41728_(c.m_6844_(slot), s.m_6844_(slot))) c.m_8061_(slot, s.m_6844_(slot).m_41777_());
            }
            rideAsOnServer(copy, server);
        });
        if (serverLevel != null) setGameTime(serverLevel.m_46467_() - 1);
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.m_9236_() != this) player = null;
        if (player != null) rideAsOnServer(player, player.server());
        super.tick();
        if (player != null && player.m_20159_()) moveVehicle(player);
    }

    /** Stand-in helper: the server's entity event packet, handled by the copy of its entity. */
    public void entityEvent(Entity entity, byte id) {
        received.forEach((copy, server) -> {
            if (server == entity) copy.m_7822_(id);
        });
    }

    /** The server's passengers packet: the client's entity rides the copy of what its server entity rides. */
    private void rideAsOnServer(Entity copy, Entity server) {
        Entity vehicle = null;
        for (var e : received.entrySet()) if (e.getValue() == server.m_20202_()) vehicle = e.getKey();
        if (copy.m_20202_() == vehicle) return;
        copy.m_8127_();
        if (vehicle != null) copy.m_20329_(vehicle);
    }

    /**
     * A rider's move packets: its look reaches its server player, and the vehicle it steers tells the
     * server where it went, after taking the place the server put it in, if the server moved it since.
     */
    private void moveVehicle(LocalPlayer player) {
        player.server().m_146922_(player.m_146908_());
        player.server().m_146926_(player.m_146909_());
        Entity copy = player.m_20202_(), server = received.get(copy);
        if (server == null || !copy.m_6109_()) return;
        if (!server.m_20182_().equals(vehicleSent)) copy.m_146884_(server.m_20182_());
        server.m_146884_(copy.m_20182_());
        server.m_146922_(copy.m_146908_());
        server.m_6853_(copy.m_20096_());
        vehicleSent = copy.m_20182_();
    }
}
