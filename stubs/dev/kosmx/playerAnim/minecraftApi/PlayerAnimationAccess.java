// Stand-in for PlayerAnimator's per-player data: each player's layers, made by the registered
// factories when the player is first asked for.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayer, PlayerAssociatedAnimationData> DATA = new WeakHashMap<>();

    private PlayerAnimationAccess() {}

    public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        // Layers are made on first request here; PlayerAnimator makes them when the player is
        // created.
        return DATA.computeIfAbsent(player, p -> new PlayerAssociatedAnimationData(
                PlayerAnimationFactory.ANIMATION_DATA_FACTORY.createLayers(p)));
    }

    public static final class PlayerAssociatedAnimationData {
        private final Map<ResourceLocation, IAnimation> layers;

        private PlayerAssociatedAnimationData(Map<ResourceLocation, IAnimation> layers) {
            this.layers = layers;
        }

        public IAnimation get(ResourceLocation id) {
            return layers.get(id);
        }
    }
}
