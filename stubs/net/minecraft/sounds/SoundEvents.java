// Stand-in for the game's sound event registry: the one sound the mod plays.
package net.minecraft.sounds;

import java.util.function.Supplier;

public final class SoundEvents {
    public static final Supplier<SoundEvent> f_12209_ = () -> new SoundEvent("f_12209_");

    private SoundEvents() {}
}
