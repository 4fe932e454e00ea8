// Stand-in for the game's particle type, known here by the name of the field that holds it.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) {}
