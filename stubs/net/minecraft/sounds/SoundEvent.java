// Stand-in for the game's sound event, known here by the name of the field that holds it.
package net.minecraft.sounds;

public record SoundEvent(String name) {}
