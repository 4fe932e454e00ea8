/*
 * Runs a client-side dance for the local player, keeping all its state in static fields.
 * startDance records the starting yaw, snaps the backward direction to one world axis, sets a tick
 * budget and starts a keyframe animation on the layer stored under ClientEvents.DANCE_LAYER.
 * clientTick, called once per tick, checks for cancellation, glides the Moonwalk, advances
 * danceAge and spawns particles. It ends through stopDance or, when the budget runs out, through
 * finishDanceNaturally. The render-side getters turn the same danceAge into a locked or easing
 * yaw, a lean angle and camera values, and a natural finish leaves a facing-release countdown that
 * clientTick keeps running.
 */
package com.lorlarex.dancecraft.client;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class DanceManager {
    /**
     * Null means no dance is playing; isDancing and every getter that depends on it read only this
     * field.
     */
    private static DanceType currentDance = null;
    /**
     * Holds -1 in loop mode; otherwise clientTick counts it down. If loop mode is switched off
     * mid-loop, the next tick takes -1 to -2, which is at or below zero, so the dance finishes at
     * once.
     */
    private static int danceTicksLeft = 0;
    /**
     * Ticks since start. Every phase calculation takes it modulo MOONWALK_SEQUENCE_TICKS, so in
     * loop mode the Moonwalk timeline repeats every 405 ticks.
     */
    private static int danceAge = 0;

    private static boolean loopMode = false;
    private static boolean particlesEnabled = true;
    private static boolean leanCameraEnabled = true;

    /**
     * A negative value means no reading yet, and shouldCancelForDamageOrDeath then skips the
     * comparison.
     */
    private static float lastKnownHealth = -1.0F;

    private static Vec3 lockedMoonwalkDirection = Vec3.f_82478_;

    /**
     * Neither stopDance nor finishDanceNaturally resets this; finishDanceNaturally copies it into
     * facingReleaseStartYaw.
     */
    private static float lockedRenderYaw = 0.0F;

    /**
     * True means the glide runs along X and Z is pinned to lockedLaneZ; false means the glide runs
     * along Z and X is pinned to lockedLaneX.
     */
    private static boolean laneLockUsesX = false;
    private static double lockedLaneX = 0.0D;
    private static double lockedLaneZ = 0.0D;

    private static int facingReleaseTicksLeft = 0;
    private static float facingReleaseStartYaw = 0.0F;

    /**
     * Length of the eased turn from the locked yaw back to the player's yaw after a natural
     * finish.
     */
    private static final int FACING_RELEASE_TICKS = 26;

    private static final int MOONWALK_SEQUENCE_TICKS = 405;

    private static final int ROBOT_POP_SEQUENCE_TICKS = 240;

    private static final int THRILLER_ZOMBIE_SEQUENCE_TICKS = 260;

    private static final int FLOSS_SEQUENCE_TICKS = 240;

    /**
     * Any type not matched here, MOONWALK included, gets 405 ticks.
     */
    private static int getDanceDurationTicks(DanceType type) {
        if (type == DanceType.ROBOT_POP) {
            return ROBOT_POP_SEQUENCE_TICKS;
        }
        if (type == DanceType.THRILLER_ZOMBIE) {
            return THRILLER_ZOMBIE_SEQUENCE_TICKS;
        }
        if (type == DanceType.FLOSS) {
            return FLOSS_SEQUENCE_TICKS;
        }
        return MOONWALK_SEQUENCE_TICKS;
    }

    private DanceManager() {
    }

    public static void startDance(DanceType type) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player == null || mc.f_91073_ == null) {
            return;
        }

        // Clearing first means a new dance replaces a running one and also cancels any pending
        // facing release.
        stopDance();

        currentDance = type;
        danceTicksLeft = loopMode ? -1 : getDanceDurationTicks(type);
        danceAge = 0;
        // Seeds the baseline so the first tick compares against the value at the start.
        lastKnownHealth = player.m_21223_();
        facingReleaseTicksLeft = 0;

        // Lock the rendered direction at the angle the player faces when the dance starts.
        lockedRenderYaw = player.m_146908_();

        Vec3 look = player.m_20154_();
        // Snaps the horizontal backward vector to its larger axis, with ties going to X. For
        // example, look (0.6, y, -0.8) gives backward (-0.6, 0, 0.8); |z| is larger, so the
        // direction becomes (0, 0, 1) and laneLockUsesX is false.
        Vec3 backward = new Vec3(-look.f_82479_, 0.0D, -look.f_82481_);

        if (Math.abs(backward.f_82479_) >= Math.abs(backward.f_82481_)) {
            lockedMoonwalkDirection = new Vec3(backward.f_82479_ >= 0.0D ? 1.0D : -1.0D, 0.0D, 0.0D);
            laneLockUsesX = true;
        } else {
            lockedMoonwalkDirection = new Vec3(0.0D, 0.0D, backward.f_82481_ >= 0.0D ? 1.0D : -1.0D);
            laneLockUsesX = false;
        }

        // Both coordinates are stored, but only the one across the glide axis is enforced.
        lockedLaneX = player.m_20185_();
        lockedLaneZ = player.m_20189_();

        playPlayerAnimatorDance(player, type);

        mc.f_91073_.m_7785_(
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_12209_.get(),
                SoundSource.PLAYERS,
                0.9F,
                0.72F,
                false
        );
    }

    /**
     * Usable with no player or mid-dance. Unlike finishDanceNaturally, it zeroes
     * facingReleaseTicksLeft, so render facing unlocks immediately.
     */
    public static void stopDance() {
        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ != null) {
            clearPlayerAnimatorDance(mc.f_91074_);
        }

        currentDance = null;
        danceTicksLeft = 0;
        danceAge = 0;
        lockedMoonwalkDirection = Vec3.f_82478_;
        lockedLaneX = 0.0D;
        lockedLaneZ = 0.0D;
        facingReleaseTicksLeft = 0;
        lastKnownHealth = -1.0F;
    }

    /**
     * clientTick calls this only when loopMode is false, so there the 26-tick release always
     * starts. stopDance is used for every other ending.
     */
    private static void finishDanceNaturally(LocalPlayer player) {
        clearPlayerAnimatorDance(player);

        if (!loopMode && currentDance != null) {
            facingReleaseStartYaw = lockedRenderYaw;
            facingReleaseTicksLeft = FACING_RELEASE_TICKS;
        }

        currentDance = null;
        danceTicksLeft = 0;
        danceAge = 0;
        lockedMoonwalkDirection = Vec3.f_82478_;
        lockedLaneX = 0.0D;
        lockedLaneZ = 0.0D;
        lastKnownHealth = -1.0F;
    }

    public static boolean isDancing() {
        return currentDance != null;
    }

    public static boolean shouldLockRenderFacing() {
        return isDancing() || facingReleaseTicksLeft > 0;
    }

    /**
     * Returns the locked yaw while dancing, and during release eases from it to the live yaw. With
     * 13 ticks left and partialTick 0, progress is (26-13)/26 = 0.5, and smoothStep keeps 0.5, so
     * the result is halfway.
     */
    public static float getSmoothRenderYaw(float currentPlayerYaw, float partialTick) {
        if (!shouldLockRenderFacing()) {
            return currentPlayerYaw;
        }

        if (facingReleaseTicksLeft > 0) {
            float progress = ((FACING_RELEASE_TICKS - facingReleaseTicksLeft) + partialTick) / FACING_RELEASE_TICKS;
            progress = Mth.m_14036_(progress, 0.0F, 1.0F);
            progress = smoothStep(progress);
            return lerpAngleDegrees(facingReleaseStartYaw, currentPlayerYaw, progress);
        }

        return lockedRenderYaw;
    }

    private static float lerpAngleDegrees(float start, float end, float progress) {
        // The difference goes through Mth.m_14177_ before scaling, so the result moves from start
        // by that value times progress.
        float delta = Mth.m_14177_(end - start);
        return start + delta * progress;
    }

    public static boolean isLoopMode() {
        return loopMode;
    }

    public static void toggleLoopMode() {
        loopMode = !loopMode;
    }

    public static boolean isParticlesEnabled() {
        return particlesEnabled;
    }

    public static void toggleParticles() {
        particlesEnabled = !particlesEnabled;
    }

    public static boolean isLeanCameraEnabled() {
        return leanCameraEnabled;
    }

    public static void toggleLeanCamera() {
        leanCameraEnabled = !leanCameraEnabled;
    }

    /**
     * Maps the lean angle to 0..1 by dividing by 46, the largest held angle: 23 degrees gives 0.5,
     * and anything at or below 0.01 degrees gives 0.
     */
    public static float getLeanCameraStrength(float partialTick) {
        if (!leanCameraEnabled) {
            return 0.0F;
        }

        float degrees = Math.abs(getFullBodyLeanDegrees(partialTick));

        if (degrees <= 0.01F) {
            return 0.0F;
        }

        return Mth.m_14036_(degrees / 46.0F, 0.0F, 1.0F);
    }

    /**
     * Peaks at 5.5 degrees when strength is 1; strength 0.5 gives 5.5 * smoothStep(0.5) = 2.75.
     */
    public static float getLeanCameraPitchDownDegrees(float partialTick) {
        float strength = getLeanCameraStrength(partialTick);

        if (strength <= 0.001F) {
            return 0.0F;
        }

        return 5.5F * smoothStep(strength);
    }

    /**
     * Uses the Moonwalk length whatever dance is playing.
     */
    public static int getMoonwalkPhase() {
        return danceAge % MOONWALK_SEQUENCE_TICKS;
    }

    // The Moonwalk lean runs from ticks 288-396.
    public static boolean shouldRenderFullBodyLean() {
        if (!isDancing() || currentDance != DanceType.MOONWALK) {
            return false;
        }

        int phase = getMoonwalkPhase();

        return phase >= 288 && phase <= 396;
    }

    // 0 degrees = upright.
    // The lean eases between held angles of 16, 31 and 46 degrees and back to 0 by tick 396.
    public static float getFullBodyLeanDegrees(float partialTick) {
        // The gate above uses the whole-tick phase, then partialTick is added, so a phase from 396
        // up to 397 falls through to 0. Each ramp lasts 12 ticks, and the last lasts 16: phase 312
        // gives progress 0.5 and 16 + 15 * 0.5 = 23.5 degrees.
        if (!shouldRenderFullBodyLean()) {
            return 0.0F;
        }

        float phase = (danceAge % MOONWALK_SEQUENCE_TICKS) + partialTick;

        if (phase < 300.0F) {
            float progress = (phase - 288.0F) / 12.0F;
            progress = Mth.m_14036_(progress, 0.0F, 1.0F);
            return lerp(0.0F, 16.0F, smoothStep(progress));
        }

        if (phase < 306.0F) {
            return 16.0F;
        }

        if (phase < 318.0F) {
            float progress = (phase - 306.0F) / 12.0F;
            progress = Mth.m_14036_(progress, 0.0F, 1.0F);
            return lerp(16.0F, 31.0F, smoothStep(progress));
        }

        if (phase < 324.0F) {
            return 31.0F;
        }

        if (phase < 336.0F) {
            float progress = (phase - 324.0F) / 12.0F;
            progress = Mth.m_14036_(progress, 0.0F, 1.0F);
            return lerp(31.0F, 46.0F, smoothStep(progress));
        }

        if (phase < 344.0F) {
            return 46.0F;
        }

        if (phase < 356.0F) {
            float progress = (phase - 344.0F) / 12.0F;
            progress = Mth.m_14036_(progress, 0.0F, 1.0F);
            return lerp(46.0F, 31.0F, smoothStep(progress));
        }

        if (phase < 362.0F) {
            return 31.0F;
        }

        if (phase < 374.0F) {
            float progress = (phase - 362.0F) / 12.0F;
            progress = Mth.m_14036_(progress, 0.0F, 1.0F);
            return lerp(31.0F, 16.0F, smoothStep(progress));
        }

        if (phase < 380.0F) {
            return 16.0F;
        }

        if (phase < 396.0F) {
            float progress = (phase - 380.0F) / 16.0F;
            progress = Mth.m_14036_(progress, 0.0F, 1.0F);
            return lerp(16.0F, 0.0F, smoothStep(progress));
        }

        return 0.0F;
    }

    private static float lerp(float start, float end, float progress) {
        return start + (end - start) * progress;
    }

    // Small vertical offset that grows with the lean angle.
    public static double getFullBodyLeanYOffset(float partialTick) {
        float degrees = Math.abs(getFullBodyLeanDegrees(partialTick));
        return degrees * 0.0001D;
    }

    // Small forward offset that grows with the lean angle.
    public static double getFullBodyLeanZOffset(float partialTick) {
        float degrees = Math.abs(getFullBodyLeanDegrees(partialTick));
        return degrees * 0.0015D;
    }

    /**
     * Expects x in 0..1, which callers clamp; it maps 0 to 0, 0.5 to 0.5 and 1 to 1, with zero
     * slope at both ends.
     */
    private static float smoothStep(float x) {
        return x * x * (3.0F - 2.0F * x);
    }

    /**
     * Cancels when m_21224_() is true, when m_21223_() is at or below zero, or when m_21223_() has
     * dropped below lastKnownHealth.
     */
    private static boolean shouldCancelForDamageOrDeath(LocalPlayer player) {
        if (player.m_21224_() || player.m_21223_() <= 0.0F) {
            return true;
        }

        if (lastKnownHealth >= 0.0F && player.m_21223_() < lastKnownHealth) {
            return true;
        }

        // Updated every tick, so a rise raises the baseline and a later drop is measured from the
        // higher value.
        lastKnownHealth = player.m_21223_();
        return false;
    }

    /**
     * Writes the current m_146908_() value through m_146922_ and into the five rotation fields, so
     * they all agree on the tick the render lock ends.
     */
    private static void finalizeFacingRelease(LocalPlayer player) {
        float yaw = player.m_146908_();
        player.m_146922_(yaw);
        player.f_19859_ = yaw;
        player.f_20883_ = yaw;
        player.f_20884_ = yaw;
        player.f_20885_ = yaw;
        player.f_20886_ = yaw;
    }

    /**
     * Order matters: cancellation checks come before movement, movement uses danceAge before its
     * increment, and the finishing tick returns before spawning particles.
     */
    public static void clientTick() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        // Losing the player or level also drops any pending facing release.
        if (player == null || mc.f_91073_ == null) {
            stopDance();
            return;
        }

        if (!isDancing()) {
            // The countdown runs only after a natural finish; when it reaches zero, the rotation
            // fields are synced once.
            if (facingReleaseTicksLeft > 0) {
                facingReleaseTicksLeft--;

                if (facingReleaseTicksLeft <= 0) {
                    finalizeFacingRelease(player);
                }
            }

            return;
        }

        if (shouldCancelForDamageOrDeath(player)) {
            stopDance();
            return;
        }

        if (shouldCancel(mc)) {
            stopDance();
            return;
        }

        if (currentDance == DanceType.MOONWALK) {
            applyMoonwalkMovement(player);
        }

        // The first tick therefore moves at phase 0, and a 405-tick Moonwalk moves on phases 0 to
        // 404.
        danceAge++;

        if (!loopMode) {
            danceTicksLeft--;

            // Reaching zero finishes the dance before particles spawn, so the last tick shows
            // none.
            if (danceTicksLeft <= 0) {
                finishDanceNaturally(player);
                return;
            }
        }

        spawnMoonwalkParticles(player);
    }

    // Any movement, jump, sneak, attack or use input cancels the dance.
    private static boolean shouldCancel(Minecraft mc) {
        return mc.f_91066_.f_92085_.m_90857_()
                || mc.f_91066_.f_92087_.m_90857_()
                || mc.f_91066_.f_92086_.m_90857_()
                || mc.f_91066_.f_92088_.m_90857_()
                || mc.f_91066_.f_92089_.m_90857_()
                || mc.f_91066_.f_92090_.m_90857_()
                || mc.f_91066_.f_92096_.m_90857_()
                || mc.f_91066_.f_92095_.m_90857_();
    }

    /**
     * Two 96-tick windows, 16 to 111 and 148 to 243; no gliding happens outside them.
     */
    private static boolean isMoonwalkGlidePhase(int phase) {
        return (phase >= 16 && phase < 112)
                || (phase >= 148 && phase < 244);
    }

    /**
     * Gives the position within each 32-tick step; for example, phase 180 gives (180 - 148) % 32 =
     * 0. It is meaningful only inside a glide window.
     */
    private static int getMoonwalkStepPhase(int phase) {
        if (phase >= 148) {
            return (phase - 148) % 32;
        }
        return (phase - 16) % 32;
    }

    private static double getMoonwalkGlideMultiplier(int phase) {
        if (phase >= 16 && phase < 112) {
            int local = phase - 16;
            return getSectionEaseMultiplier(local, 96);
        }

        if (phase >= 148 && phase < 244) {
            int local = phase - 148;
            return getSectionEaseMultiplier(local, 96);
        }

        return 0.0D;
    }

    /**
     * Smoothsteps over 8 ticks at both ends: local tick 4 or 92 of 96 gives 0.5. Local tick 0
     * gives 0, so each window's first tick adds no speed.
     */
    private static double getSectionEaseMultiplier(int localTick, int sectionLength) {
        int easeTicks = 8;

        if (localTick < easeTicks) {
            double p = Mth.m_14008_(localTick / (double) easeTicks, 0.0D, 1.0D);
            return p * p * (3.0D - 2.0D * p);
        }

        int ticksLeft = sectionLength - localTick;
        if (ticksLeft < easeTicks) {
            double p = Mth.m_14008_(ticksLeft / (double) easeTicks, 0.0D, 1.0D);
            return p * p * (3.0D - 2.0D * p);
        }

        return 1.0D;
    }

    // Locked Moonwalk movement only.
    //
    // Movement happens only inside the two glide windows, and each window
    // eases in, carries forward and eases out.
    //
    // The player cannot steer the Moonwalk: the dance locks the backward lane
    // at key press and keeps the body on it.
    private static void applyMoonwalkMovement(LocalPlayer player) {
        if (lockedMoonwalkDirection.m_82556_() < 0.0001D) {
            return;
        }

        int phase = danceAge % MOONWALK_SEQUENCE_TICKS;
        if (!isMoonwalkGlidePhase(phase)) {
            return;
        }

        int stepPhase = getMoonwalkStepPhase(phase);
        double speed;

        // Each 16-tick half of a step starts fast, slows down, then picks up again.
        if (stepPhase < 4 || (stepPhase >= 16 && stepPhase < 20)) {
            speed = 0.095D;
        } else if (stepPhase < 8 || (stepPhase >= 20 && stepPhase < 24)) {
            speed = 0.078D;
        } else if (stepPhase < 12 || (stepPhase >= 24 && stepPhase < 28)) {
            speed = 0.058D;
        } else {
            speed = 0.080D;
        }

        // For example, phase 20 has stepPhase 4, which picks 0.078; local tick 4 gives an ease of
        // 0.5, so the speed is 0.039.
        speed *= getMoonwalkGlideMultiplier(phase);

        Vec3 current = player.m_20184_();

        // Snaps the cross-axis coordinate back when it drifts more than 0.00001, then sets the
        // velocity on the locked axis only, keeping the current vertical component.
        if (laneLockUsesX) {
            if (Math.abs(player.m_20189_() - lockedLaneZ) > 0.00001D) {
                player.m_6034_(player.m_20185_(), player.m_20186_(), lockedLaneZ);
            }

            player.m_20334_(
                    lockedMoonwalkDirection.f_82479_ * speed,
                    current.f_82480_,
                    0.0D
            );
        } else {
            if (Math.abs(player.m_20185_() - lockedLaneX) > 0.00001D) {
                player.m_6034_(lockedLaneX, player.m_20186_(), player.m_20189_());
            }

            player.m_20334_(
                    0.0D,
                    current.f_82480_,
                    lockedMoonwalkDirection.f_82481_ * speed
            );
        }
    }

    /**
     * If the layer or the animation is missing, it reports this through m_5661_ and leaves the
     * layer unchanged. The dance state from startDance stays active, so timing and movement still
     * run without keyframes.
     */
    private static void playPlayerAnimatorDance(AbstractClientPlayer player, DanceType type) {
        PlayerAnimationAccess.PlayerAssociatedAnimationData associatedData =
                PlayerAnimationAccess.getPlayerAssociatedData(player);

        Object layerObject = associatedData.get(ClientEvents.DANCE_LAYER);

        if (layerObject instanceof ModifierLayer<?>) {
            @SuppressWarnings("unchecked")
            ModifierLayer<IAnimation> layer = (ModifierLayer<IAnimation>) layerObject;

            KeyframeAnimation animation = PlayerAnimationRegistry.getAnimation(type.animationId());

            if (animation == null) {
                player.m_5661_(
                        Component.m_237113_("DanceCraft: animation JSON not found: " + type.animationId()),
                        true
                );
                return;
            }

            // A fresh player is created for each start, so a restart begins from the first
            // keyframe.
            layer.setAnimation(new KeyframeAnimationPlayer(animation));
        } else {
            player.m_5661_(
                    Component.m_237113_("DanceCraft: animation layer not found."),
                    true
            );
        }
    }

    /**
     * Setting the animation to null empties the layer; when no layer is found, nothing happens.
     */
    private static void clearPlayerAnimatorDance(AbstractClientPlayer player) {
        PlayerAnimationAccess.PlayerAssociatedAnimationData associatedData =
                PlayerAnimationAccess.getPlayerAssociatedData(player);

        Object layerObject = associatedData.get(ClientEvents.DANCE_LAYER);

        if (layerObject instanceof ModifierLayer<?>) {
            @SuppressWarnings("unchecked")
            ModifierLayer<IAnimation> layer = (ModifierLayer<IAnimation>) layerObject;
            layer.setAnimation(null);
        }
    }

    /**
     * Spawns particles only for the Moonwalk with particles enabled: trails during glide windows
     * and sparks during the lean.
     */
    private static void spawnMoonwalkParticles(LocalPlayer player) {
        if (!particlesEnabled) {
            return;
        }

        if (currentDance != DanceType.MOONWALK) {
            return;
        }

        int phase = danceAge % MOONWALK_SEQUENCE_TICKS;

        if (isMoonwalkGlidePhase(phase)) {
            spawnFootTrailParticles(player);
        }

        if (shouldRenderFullBodyLean()) {
            spawnLeanSparkParticles(player);
        }
    }

    private static void spawnFootTrailParticles(LocalPlayer player) {
        Minecraft mc = Minecraft.m_91087_();

        // Spawns every third tick. footSide flips every 8 ticks, so danceAge 0 to 7 uses +0.18 and
        // 8 to 15 uses -0.18, alternating the feet.
        if (danceAge % 3 != 0) {
            return;
        }

        Vec3 dir = lockedMoonwalkDirection.m_82556_() < 0.0001D ? Vec3.f_82478_ : lockedMoonwalkDirection;
        // The side vector is the glide direction turned a quarter turn in the horizontal plane,
        // and the base sits 0.25 against the glide direction, trailing the motion.
        double sideX = -dir.f_82481_;
        double sideZ = dir.f_82479_;

        double baseX = player.m_20185_() - dir.f_82479_ * 0.25D;
        double baseY = player.m_20186_() + 0.05D;
        double baseZ = player.m_20189_() - dir.f_82481_ * 0.25D;

        double footSide = ((danceAge / 8) % 2 == 0) ? 0.18D : -0.18D;

        mc.f_91073_.m_7106_(
                ParticleTypes.f_123796_,
                baseX + sideX * footSide,
                baseY,
                baseZ + sideZ * footSide,
                0.0D,
                0.006D,
                0.0D
        );
    }

    private static void spawnLeanSparkParticles(LocalPlayer player) {
        Minecraft mc = Minecraft.m_91087_();

        // Spawns every fourth tick; each of the three offsets uses a fresh m_188500_() draw.
        if (danceAge % 4 != 0) {
            return;
        }

        double x = player.m_20185_() + (player.m_217043_().m_188500_() - 0.5D) * 0.5D;
        double y = player.m_20186_() + 0.15D + player.m_217043_().m_188500_() * 0.5D;
        double z = player.m_20189_() + (player.m_217043_().m_188500_() - 0.5D) * 0.5D;

        mc.f_91073_.m_7106_(
                ParticleTypes.f_123810_,
                x,
                y,
                z,
                0.0D,
                0.015D,
                0.0D
        );
    }
}
