// Stand-in for Minecraft's Mob: a living entity with a target, goal and target selectors, and
// navigation, move, look and jump controls, run on its server AI step.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected MoveControl f_21342_; // moveControl
    protected LookControl f_21365_; // lookControl
    protected JumpControl f_21343_; // jumpControl
    protected PathNavigation f_21344_; // navigation
    @Nullable
    private LivingEntity target;
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21342_ = new MoveControl(this);
        f_21365_ = new LookControl(this);
        f_21343_ = new JumpControl(this);
        f_21344_ = m_6037_(level);
        if (!level.f_46443_) m_8099_();
    }

    protected void m_8099_() { // registerGoals
    }

    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); } // createNavigation

    @Nullable
    public LivingEntity m_5448_() { return target; } // getTarget

    public void m_6710_(@Nullable LivingEntity target) { this.target = target; } // setTarget

    public PathNavigation m_21573_() { return f_21344_; } // getNavigation

    public MoveControl m_21566_() { return f_21342_; } // getMoveControl

    public LookControl m_21563_() { return f_21365_; } // getLookControl

    public JumpControl m_21569_() { return f_21343_; } // getJumpControl

    public float m_21439_(BlockPathTypes type) { return pathfindingMalus.getOrDefault(type, type.m_77124_()); } // getPathfindingMalus

    public void m_21441_(BlockPathTypes type, float malus) { pathfindingMalus.put(type, malus); } // setPathfindingMalus

    @Override
    public final InteractionResult m_6096_(Player player, InteractionHand hand) { return m_6071_(player, hand); } // interact

    /** The slot a mob wears the item in: armour in its own slot, a shield in the off hand, the rest in the main hand. */
    public static EquipmentSlot m_147233_(ItemStack stack) { // getEquipmentSlotForItem
        if (stack.m_41720_() instanceof ArmorItem armor) return armor.m_40402_();
        return stack.m_41720_() instanceof ShieldItem ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // mobInteract

    public boolean m_21523_() { return false; } // isLeashed: nothing leashes mobs here

    public int m_8132_() { return 40; } // getMaxHeadXRot

    @Override
    public void m_7910_(float speed) { // setSpeed
        super.m_7910_(speed);
        m_21564_(speed);
    }

    public void m_21564_(float v) { f_20902_ = v; } // setZza

    @Override
    protected void m_6140_() { // serverAiStep
        // The selectors tick fully every tick here, while Minecraft does a full update only on
        // alternate ticks and ticks sensing first.
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
        f_21343_.m_8124_();
    }

    public boolean m_7327_(Entity target) { // doHurtTarget
        // Only the attack damage value is dealt here, while Minecraft adds enchantment damage,
        // attack knockback and fire aspect.
        float damage = (float) m_21133_(Attributes.f_22281_);
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }
}
