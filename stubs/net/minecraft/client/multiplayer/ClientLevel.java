// Stand-in for the game's client level: keeps the sounds and particles it is given, and counts
// game time.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class ClientLevel {
    public record Sound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public record Particle(SimpleParticleType type, double x, double y, double z, double dx, double dy, double dz) {}

    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public long gameTime;

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
        // Only records the call and ignores distanceDelay, whereas the game's level plays the
        // sound and delays it by distance when asked.
        sounds.add(new Sound(x, y, z, sound, source, volume, pitch));
    }

    public void m_7106_(SimpleParticleType type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, x, y, z, dx, dy, dz));
    }

    public long m_46467_() {
        return gameTime;
    }
}
