// Stand-in for PlayerAnimator's layer factories: each registered factory makes one layer for
// each player.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationFactory {
    public static final PlayerAnimationFactory ANIMATION_DATA_FACTORY = new PlayerAnimationFactory();

    private final Map<ResourceLocation, Function<AbstractClientPlayer, IAnimation>> factories = new LinkedHashMap<>();

    /** The priority orders the layers when they are played; this stand-in plays none, so keeps none. */
    public void registerFactory(ResourceLocation id, int priority, Function<AbstractClientPlayer, IAnimation> factory) {
        factories.put(id, factory);
    }

    Map<ResourceLocation, IAnimation> createLayers(AbstractClientPlayer player) {
        Map<ResourceLocation, IAnimation> layers = new LinkedHashMap<>();
        factories.forEach((id, factory) -> layers.put(id, factory.apply(player)));
        return layers;
    }
}
