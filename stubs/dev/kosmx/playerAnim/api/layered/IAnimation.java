// Stand-in for PlayerAnimator's animation: anything that can sit on a player's animation layer.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
}
