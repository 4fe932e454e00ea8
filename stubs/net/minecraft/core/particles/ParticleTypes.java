// Stand-in for the game's particle type registry: the two particles the mod spawns.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("f_123796_");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("f_123810_");

    private ParticleTypes() {}
}
