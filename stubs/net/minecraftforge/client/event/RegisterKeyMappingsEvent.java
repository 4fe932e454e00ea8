// Stand-in for Forge's key mapping registration event, posted on the mod bus: a registered
// mapping joins the game's options, which hand it the presses of its key.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

public class RegisterKeyMappingsEvent {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    public void register(KeyMapping mapping) {
        options.register(mapping);
    }
}
