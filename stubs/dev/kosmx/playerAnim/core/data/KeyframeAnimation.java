// Stand-in for PlayerAnimator's keyframe animation: its name and its length in ticks.
package dev.kosmx.playerAnim.core.data;

public record KeyframeAnimation(String name, int endTick) {}
