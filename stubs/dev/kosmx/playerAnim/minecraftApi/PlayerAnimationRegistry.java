// Stand-in for PlayerAnimator's animation registry: reads an animation from
// assets/<namespace>/player_animation/<path>.json on the class path, in the Emotecraft JSON form.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationRegistry {
    private PlayerAnimationRegistry() {}

    /** The animation of that id, or null when the mod has no such file. */
    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        String path = "assets/" + id.namespace() + "/player_animation/" + id.path() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new KeyframeAnimation(json.get("name").getAsString(), json.getAsJsonObject("emote").get("endTick").getAsInt());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
