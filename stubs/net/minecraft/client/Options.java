// Stand-in for the game's options: its own key mappings and those that mods register, each of
// which it hands the presses and releases of its key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class Options {
    private final List<KeyMapping> keyMappings = new ArrayList<>();

    // Forward, left, back and right on W, A, S and D; jump on space; sneak on left shift.
    public final KeyMapping f_92085_ = key("key.forward", InputConstants.Type.KEYSYM, 87, "key.categories.movement");
    public final KeyMapping f_92086_ = key("key.left", InputConstants.Type.KEYSYM, 65, "key.categories.movement");
    public final KeyMapping f_92087_ = key("key.back", InputConstants.Type.KEYSYM, 83, "key.categories.movement");
    public final KeyMapping f_92088_ = key("key.right", InputConstants.Type.KEYSYM, 68, "key.categories.movement");
    public final KeyMapping f_92089_ = key("key.jump", InputConstants.Type.KEYSYM, 32, "key.categories.movement");
    public final KeyMapping f_92090_ = key("key.sneak", InputConstants.Type.KEYSYM, 340, "key.categories.movement");
    // Use on the right mouse button, attack on the left.
    public final KeyMapping f_92095_ = key("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    public final KeyMapping f_92096_ = key("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");

    private KeyMapping key(String name, InputConstants.Type type, int code, String category) {
        KeyMapping mapping = new KeyMapping(name, type, code, category);
        register(mapping);
        return mapping;
    }

    public void register(KeyMapping mapping) {
        keyMappings.add(mapping);
    }

    /** Hands a press (down) or release of a key to every mapping registered for it. */
    public void setKey(InputConstants.Type type, int code, boolean down) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.type == type && mapping.key == code) {
                mapping.set(down);
            }
        }
    }
}
