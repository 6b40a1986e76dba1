// Stand-in for Minecraft's LivingEntity: health, attributes, hurt and heal with Forge's
// LivingAttack/LivingHurt/LivingDamage events, death, status effects that run out, and walking
// with gravity and friction.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public boolean f_20911_; // swinging
    public InteractionHand f_20912_; // swingingArm
    private float health;
    private float lastHurt;
    private float speed;
    private boolean dead;
    @Nullable
    private LivingEntity lastHurtByMob;
    @Nullable
    private LivingEntity lastHurtMob;
    public int f_20916_; // hurtTime
    public int f_20919_; // deathTime
    public float f_20885_, f_20886_; // yHeadRot, yHeadRotO
    public float f_20883_, f_20884_; // yBodyRot, yBodyRotO
    public float f_20900_; // xxa
    public float f_20901_; // yya
    public float f_20902_; // zza
    protected boolean f_20899_; // jumping

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    @Override
    protected void m_8097_() { // defineSynchedData
    }

    // ---- attributes and health ----

    public AttributeInstance m_21051_(Attribute a) { return attributes.m_22146_(a); } // getAttribute

    public double m_21133_(Attribute a) { return attributes.m_22181_(a); } // getAttributeValue

    public float m_21223_() { return health; } // getHealth

    public void m_21153_(float v) { health = Mth.m_14036_(v, 0, m_21233_()); } // setHealth

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth

    public boolean m_21224_() { return health <= 0; } // isDeadOrDying

    @Override
    public boolean m_6087_() { return !m_213877_(); } // isPickable

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0; } // isAlive

    /**
     * This stub posts no event, unlike Forge, which posts LivingHealEvent first and can cancel or
     * change the amount.
     */
    public void m_5634_(float amount) { // heal
        if (health > 0) m_21153_(health + amount);
    }

    // ---- effects: each adds its attribute modifiers, times its level, while it lasts ----

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); } // hasEffect

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); } // getEffect

    /**
     * The new instance always replaces one of the same effect here, while Minecraft merges the
     * two, keeping the stronger or longer one, and can refuse the effect.
     */
    public boolean m_7292_(MobEffectInstance ins) { // addEffect
        removeModifiers(effects.put(ins.m_19544_(), ins));
        ins.m_19544_().m_19485_().forEach((a, m) -> m_21051_(a).m_22118_(new AttributeModifier(m.m_22209_(), "effect", m.m_22218_() * (ins.m_19564_() + 1), m.m_22217_())));
        return true;
    }

    private boolean removeModifiers(@Nullable MobEffectInstance ins) {
        if (ins != null) ins.m_19544_().m_19485_().forEach((a, m) -> m_21051_(a).m_22120_(m.m_22209_()));
        return true;
    }

    // ---- damage ----

    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // Unlike Minecraft's hurt, nothing here checks invulnerability or a raised shield, and no
        // knockback follows the hit.
        if (m_9236_().f_46443_ || m_213877_() || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
        } else {
            f_19802_ = 20;
            f_20916_ = 10;
            m_6475_(source, amount);
        }
        lastHurt = Math.max(lastHurt, amount);
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            attacker.lastHurtMob = this;
        }
        f_19864_ = true;
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /**
     * Armour, protection, resistance and absorption are skipped between the two events here, so
     * the damage event gets the hurt amount unchanged.
     */
    protected void m_6475_(DamageSource source, float amount) { // actuallyHurt
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0) return;
        m_21153_(health - damage.getAmount());
    }

    /**
     * This only marks the entity dead, while Minecraft's die also drops loot and experience and
     * credits the killer.
     */
    public void m_6667_(DamageSource source) { // die
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
    }

    @Nullable
    public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob

    @Nullable
    public LivingEntity m_21214_() { return lastHurtMob; } // getLastHurtMob

    /**
     * This is always 1 here, where Minecraft gives 0.5 for a baby.
     */
    public float m_6134_() { return 1.0F; } // getScale

    public boolean m_21209_() { return false; } // isAutoSpinAttack

    /** Pushes this entity away, as a hit from the given direction does. */
    public void m_147240_(double strength, double x, double z) { // knockback
        // This stub posts no event, unlike Forge, which posts LivingKnockBackEvent first and can
        // cancel the push or change it.
        strength *= 1 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        Vec3 v = m_20184_(), push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - push.f_82481_);
        f_19812_ = true;
    }

    /** Whether a shield this entity holds up in front of it takes the hit. */
    public boolean m_21275_(DamageSource source) { // isDamageSourceBlocked
        // Any shield in use counts at once here, while Minecraft needs it raised for a few ticks
        // and lets shield-bypassing damage through.
        if (!(m_21211_().m_41720_() instanceof net.minecraft.world.item.ShieldItem) || source.m_7640_() == null) return false;
        Vec3 to = source.m_7640_().m_20182_().m_82546_(m_20182_()).m_82541_();
        return to.m_82526_(m_20252_(1.0F)) > 0;
    }

    public boolean m_6779_(LivingEntity target) { return !(target instanceof net.minecraft.world.entity.player.Player p && p.m_5833_()); } // canAttack

    @Override
    public Vec3 m_20252_(float partial) { return viewVector(m_146909_(), f_20885_); } // getViewVector, by the head

    // ---- equipment and item use ----

    /** Teleports onto the first floor at or below the point, if the body fits there. */
    public boolean m_20984_(double x, double y, double z, boolean effects) { // randomTeleport
        BlockPos p = BlockPos.m_274561_(x, y, z);
        while (p.m_123342_() > m_9236_().m_141937_() && m_9236_().m_8055_(p.m_7495_()).m_60795_()) p = p.m_7495_();
        if (m_9236_().m_8055_(p.m_7495_()).m_60795_()) return false;
        if (m_9236_().m_186434_(this, m_20191_().m_82386_(x - m_20185_(), p.m_123342_() - m_20186_(), z - m_20189_())).iterator().hasNext()) return false;
        m_6021_(x, p.m_123342_(), z);
        return true;
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); } // getItemBySlot

    /** Puts the stack in the slot; the attribute modifiers of the stack it held give way to its own. */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        // Modifiers switch at once here, while Minecraft swaps them on its next tick, when Forge
        // also posts LivingEquipmentChangeEvent.
        ItemStack old = equipment.put(slot, stack);
        if (old != null) old.m_41638_(slot).forEach((a, m) -> m_21051_(a).m_22120_(m.m_22209_()));
        stack.m_41638_(slot).forEach((a, m) -> m_21051_(a).m_22118_(m));
    }

    private static EquipmentSlot slotOf(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(slotOf(hand)); } // getItemInHand

    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(slotOf(hand), stack); } // setItemInHand

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); } // getMainHandItem

    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); } // getOffhandItem

    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; } // getMainArm

    public boolean m_6117_() { return !useItem.m_41619_(); } // isUsingItem

    public ItemStack m_21211_() { return useItem; } // getUseItem

    /**
     * No Forge LivingEntityUseItemEvent.Start is posted here, so nothing can cancel or lengthen
     * the use.
     */
    public void m_6672_(InteractionHand hand) { // startUsingItem
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        useItemRemaining = stack.m_41779_();
        usedHand = hand;
    }

    public void m_5810_() { // stopUsingItem
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /**
     * Forge's LivingEntityUseItemEvent Tick and Finish events are not posted here.
     */
    private void updateUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != useItem) {
            m_5810_();
            return;
        }
        if (useItemRemaining > 0) useItem.m_41731_(m_9236_(), this, useItemRemaining);
        if (--useItemRemaining <= 0 && !m_9236_().f_46443_) {
            ItemStack result = useItem.m_41671_(m_9236_(), this);
            if (result != useItem) m_21008_(usedHand, result);
            m_5810_();
        }
    }

    public void m_6674_(InteractionHand hand) { // swing
        f_20911_ = true;
        f_20912_ = hand;
    }

    /**
     * This is empty here, while Minecraft tells watching clients to show the item breaking.
     */
    public void m_21190_(InteractionHand hand) { // broadcastBreakEvent
    }

    public ItemStack m_6298_(ItemStack weapon) { return ItemStack.f_41583_; } // getProjectile

    /** Whether no solid block stands between the eyes of this entity and those of the other. */
    public boolean m_142582_(Entity other) { // hasLineOfSight
        // This samples a point every quarter block, where Minecraft traces one ray, so a thin
        // shape between samples can be missed.
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        int steps = (int) Math.ceil(from.m_82554_(to) * 4);
        for (int i = 1; i < steps; i++) {
            BlockPos p = BlockPos.m_274446_(from.m_82549_(to.m_82546_(from).m_82490_(i / (double) steps)));
            if (!m_9236_().m_8055_(p).m_60812_(m_9236_(), p).m_83281_()) return false;
        }
        return true;
    }

    // ---- ticking and movement ----

    @Override
    public void m_8119_() { // tick
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        if (f_19802_ <= 10) lastHurt = 0;
        if (m_21224_()) {
            if (++f_20919_ >= 20) m_142687_(RemovalReason.KILLED);
            return;
        }
        // Expired effects just drop their modifiers, with no Forge MobEffectEvent.Expired as in
        // Minecraft.
        effects.values().removeIf(ins -> !ins.m_19552_(this, () -> {}) && removeModifiers(ins));
        updateUsingItem();
        m_8107_();
    }

    public void m_8107_() { // aiStep
        if (!m_9236_().f_46443_) m_6140_();
        if (f_20899_ && m_20096_()) m_6135_();
        Vec3 input = new Vec3(f_20900_, f_20901_, f_20902_);
        if (m_6688_() instanceof Player rider) travelRidden(rider, input);
        else m_7023_(input);
    }

    /** A mount its player steers moves on that player's client alone; the server hears where it went. */
    private void travelRidden(Player rider, Vec3 input) {
        Vec3 ridden = m_274312_(rider, input);
        m_274498_(rider, ridden);
        if (!m_6109_()) {
            m_20256_(Vec3.f_82478_);
            return;
        }
        m_7910_(m_245547_(rider));
        m_7023_(ridden);
    }

    protected void m_274498_(Player rider, Vec3 input) { // tickRidden
    }

    protected Vec3 m_274312_(Player rider, Vec3 input) { return input; } // getRiddenInput

    protected float m_245547_(Player rider) { return m_6113_(); } // getRiddenSpeed

    protected void m_6140_() { // serverAiStep
    }

    public float m_6113_() { return speed; } // getSpeed

    public void m_7910_(float v) { speed = v; } // setSpeed

    public void m_6862_(boolean v) { f_20899_ = v; } // setJumping

    protected void m_6135_() { // jumpFromGround
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, 0.42, v.f_82481_);
        f_19812_ = true;
    }

    public void m_7023_(Vec3 input) { // travel
        if (m_20069_()) {
            m_19920_(0.02F, input);
            m_6478_(MoverType.SELF, m_20184_());
            m_20256_(m_20184_().m_82490_(0.8).m_82520_(0, -0.005, 0));
            return;
        }
        // Ground friction is fixed at 0.546 here, while Minecraft takes it from the block
        // underfoot, so ice slides no differently.
        float friction = m_20096_() ? 0.546F : 0.91F;
        m_19920_(m_20096_() ? m_6113_() * (0.21600002F / (friction * friction * friction)) : 0.02F, input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * friction, (v.f_82480_ - 0.08) * 0.98, v.f_82481_ * friction);
    }

    public void m_19920_(float amount, Vec3 input) { // moveRelative
        double len = input.m_82556_();
        if (len < 1.0E-7) return;
        Vec3 in = (len > 1 ? input.m_82541_() : input).m_82490_(amount);
        float s = Mth.m_14031_(m_146908_() * Mth.f_144851_), c = Mth.m_14089_(m_146908_() * Mth.f_144851_);
        m_246865_(new Vec3(in.f_82479_ * c - in.f_82481_ * s, in.f_82480_, in.f_82481_ * c + in.f_82479_ * s));
    }
}
