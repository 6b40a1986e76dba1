// Stand-in for Minecraft's UseOnContext: a player using the item in a hand on a block face.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;

    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, BlockPos pos, Direction face) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public Level m_43725_() { return level; } // getLevel

    @Nullable
    public Player m_43723_() { return player; } // getPlayer

    public BlockPos m_8083_() { return pos; } // getClickedPos

    public Direction m_43719_() { return face; } // getClickedFace

    /**
     * Reads the hand on each call, unlike Minecraft's context, which keeps the stack it was built
     * with.
     */
    public ItemStack m_43722_() { return player == null ? ItemStack.f_41583_ : player.m_21120_(hand); } // getItemInHand
}
