// Stand-in for the game's player entity: position, velocity, rotations, health, a random source
// and the last action-bar message.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public abstract class Player {
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float health = 20.0F;
    private final RandomSource random = new RandomSource();
    private Component actionBarMessage;

    // Previous yaw, body yaw and its previous value, head yaw and its previous value.
    public float f_19859_;
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_21223_() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    /** The look direction at a level pitch: yaw 0 looks along +Z, yaw 90 along -X. */
    public Vec3 m_20154_() {
        double radians = Math.toRadians(yRot);
        return new Vec3(-Math.sin(radians), 0.0D, Math.cos(radians));
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) {
            actionBarMessage = message;
        }
    }

    public Component actionBarMessage() {
        return actionBarMessage;
    }

    public RandomSource m_217043_() {
        return random;
    }
}
