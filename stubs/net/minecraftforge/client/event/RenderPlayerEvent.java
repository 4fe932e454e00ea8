// Stand-in for Forge's player render events, posted before and after a player is drawn with the
// pose stack.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.player.Player;

public class RenderPlayerEvent {
    private final Player entity;
    private final float partialTick;
    private final PoseStack poseStack;

    protected RenderPlayerEvent(Player entity, float partialTick, PoseStack poseStack) {
        this.entity = entity;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
    }

    public Player getEntity() {
        return entity;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    /**
     * Forge marks Pre cancelable so a handler can stop the player being drawn; this stub has no
     * cancel state.
     */
    public static class Pre extends RenderPlayerEvent {
        public Pre(Player entity, float partialTick, PoseStack poseStack) {
            super(entity, partialTick, poseStack);
        }
    }

    public static class Post extends RenderPlayerEvent {
        public Post(Player entity, float partialTick, PoseStack poseStack) {
            super(entity, partialTick, poseStack);
        }
    }
}
