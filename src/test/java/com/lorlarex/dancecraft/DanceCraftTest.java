/*
 * Drives the mod end to end through a scripted game client. Each test builds a fresh Main and
 * sends it command strings: key presses, ticks, clicks, held and released keys, damage and turns.
 * It then checks the open screen, the player's dance layer, position and velocity, the level's
 * sounds and particles, and what Forge render and camera events leave behind. DanceManager keeps
 * its dance and toggles in static fields, so load resets them before every test. A menu opens only
 * on the tick after key 66, so each dance starts with a key, a tick and a click on the card row at
 * y 136.
 */
package com.lorlarex.dancecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlarex.dancecraft.client.ClientEvents;
import com.lorlarex.dancecraft.client.DanceManager;
import com.lorlarex.dancecraft.client.gui.DanceMenuScreen;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

import org.joml.AxisAngle4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Loads the mod through the example start and plays it as a user would. Card centres: x 74, 154, 234, 314 at y 136. */
class DanceCraftTest {
    /**
     * The J7 test shows Moonwalk lasts 405 ticks and Robot Pop 240.
     */
    private static final int MOONWALK = 74;
    private static final int ROBOT_POP = 154;

    /**
     * A new Main for each test, so the client, player and level never carry over; only
     * DanceManager's statics would.
     */
    private Main game;
    private Minecraft mc;

    @BeforeEach
    void load() throws Exception {
        game = new Main();
        mc = game.mc;
        // The mod keeps its dance and toggles in static fields: start each test from the defaults.
        DanceManager.stopDance();
        // The toggle methods only flip, so each is flipped just when it is off its default: loop
        // off, particles on, lean camera on.
        if (DanceManager.isLoopMode()) DanceManager.toggleLoopMode();
        if (!DanceManager.isParticlesEnabled()) DanceManager.toggleParticles();
        if (!DanceManager.isLeanCameraEnabled()) DanceManager.toggleLeanCamera();
    }

    /**
     * Commands run in order, and the first one that throws fails the test with the rest unsent.
     */
    private void run(String... commands) throws Exception {
        for (String command : commands) {
            game.run(command);
        }
    }

    /**
     * The tick between key and click is needed because the key press alone leaves no screen open;
     * clicking before it would hit nothing.
     */
    private void dance(int cardX) throws Exception {
        run("key 66", "tick", "click " + cardX + " 136");
    }

    private String layerAnimation() {
        // Throws a NullPointerException if no layer is registered under DANCE_LAYER, since the
        // cast passes null through to getAnimation.
        IAnimation layer = PlayerAnimationAccess.getPlayerAssociatedData(mc.f_91074_).get(ClientEvents.DANCE_LAYER);
        IAnimation animation = ((ModifierLayer<?>) layer).getAnimation();
        // Gives the keyframe's name, for example "robot_pop", or null when the layer is empty.
        return animation == null ? null : ((KeyframeAnimationPlayer) animation).getData().name();
    }

    /** Records what the menu draws. */
    private static final class Recorder extends GuiGraphics {
        final List<String> texts = new ArrayList<>();
        final List<ResourceLocation> textures = new ArrayList<>();
        final List<int[]> fills = new ArrayList<>();

        Recorder() {
            super(480, 270, 1);
        }

        @Override
        public void m_280509_(int x1, int y1, int x2, int y2, int color) {
            // Kept in the order x1, y1, x2, y2, colour; the hit-box test filters on index 4 and
            // probes the corners.
            fills.add(new int[] {x1, y1, x2, y2, color});
        }

        @Override
        public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
            // Centred text also lands here, because the inherited centring method calls this one.
            // Returning x rather than the end x means callers get no advance.
            texts.add(text);
            return x;
        }

        @Override
        public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int tw, int th) {
            textures.add(texture);
        }

        String after(String label) {
            // The text drawn right after a label, such as a toggle's state. A missing label gives
            // indexOf -1 and so the first text drawn, not an error; a label drawn last throws.
            return texts.get(texts.indexOf(label) + 1);
        }
    }

    private Recorder draw() {
        Recorder recorder = new Recorder();
        // Mouse at -1, -1 keeps the pointer off every box, so no hover colours change the fills.
        // This throws if no screen is open.
        mc.f_91080_.m_88315_(recorder, -1, -1, 1.0F);
        return recorder;
    }

    // J1 and J2
    @Test
    void loadingRegistersTheKeyTheLayerAndTheHandlers() throws Exception {
        // The format comes from KeyMapping.toString: name, then type and key, then category.
        assertEquals("key.dancecraft.open_dance_menu (KEYSYM 66, key.categories.dancecraft)", ClientEvents.OPEN_DANCE_MENU.toString());
        assertNull(layerAnimation());
        run("key 66");
        // The press is only counted here; the menu opens on the next tick.
        assertNull(mc.f_91080_);
        run("tick");
        assertInstanceOf(DanceMenuScreen.class, mc.f_91080_);
    }

    @Test
    void bIsIgnoredWithAnotherScreenOpenAndDrainedWithNoPlayer() throws Exception {
        Screen other = new Screen(Component.m_237113_("other")) {};
        mc.m_91152_(other);
        // With a screen of another kind open, the press opens no menu.
        run("key 66", "tick");
        assertSame(other, mc.f_91080_);

        mc.m_91152_(null);
        LocalPlayer player = mc.f_91074_;
        mc.f_91074_ = null;
        // The press is taken on a tick with no player. That is why the later tick, with the player
        // back, still leaves no screen open.
        run("key 66", "tick");
        mc.f_91074_ = player;
        run("tick");
        assertNull(mc.f_91080_);
    }

    // J3 and J5
    @Test
    void menuShowsCardsIconsAndTogglesThatFlip() throws Exception {
        run("key 66", "tick");
        Recorder drawn = draw();
        for (String text : List.of("DanceCraft", "Moonwalk", "Robot Pop", "Thriller", "Floss", "CLOSE")) {
            assertTrue(drawn.texts.contains(text), text);
        }
        // One icon per card, each of which must exist on the class path under the same assets path
        // that GuiGraphics uses.
        assertEquals(4, drawn.textures.size());
        for (ResourceLocation icon : drawn.textures) {
            assertNotNull(getClass().getClassLoader().getResource("assets/" + icon.namespace() + "/" + icon.path()), icon.toString());
        }
        assertEquals(List.of("DISABLED", "ENGAGED", "ENGAGED"),
                List.of(drawn.after("Loop Mode"), drawn.after("Particles"), drawn.after("Cinematic")));

        // x 400 on the three toggle rows: loop at y 111, particles at 136, cinematic at 161.
        run("click 400 111", "click 400 136", "click 400 161");
        drawn = draw();
        assertEquals(List.of("ENGAGED", "DISABLED", "DISABLED"),
                List.of(drawn.after("Loop Mode"), drawn.after("Particles"), drawn.after("Cinematic")));
        assertTrue(DanceManager.isLoopMode() && !DanceManager.isParticlesEnabled() && !DanceManager.isLeanCameraEnabled());
    }

    @Test
    void hitBoxesMatchTheDrawnCardsTogglesAndClose() throws Exception {
        run("key 66", "tick");
        Screen menu = mc.f_91080_;
        // The card, toggle and close backgrounds, drawn with the mouse away.
        List<int[]> boxes = draw().fills.stream()
                .filter(f -> f[4] == 0xAA080B12 || f[4] == 0xBB2A1418 || f[4] == 0xBB112D1F || f[4] == 0xBB111827).toList();
        assertEquals(8, boxes.size());
        for (int[] box : boxes) {
            // Both corners of a box count as inside, and one unit beyond either corner diagonally
            // is a miss.
            assertTrue(menu.m_6375_(box[0], box[1], 0));
            assertTrue(menu.m_6375_(box[2], box[3], 0));
            assertFalse(menu.m_6375_(box[0] - 1, box[1] - 1, 0));
            assertFalse(menu.m_6375_(box[2] + 1, box[3] + 1, 0));
        }
    }

    // J4
    @Test
    void clickingACardStartsItsDance() throws Exception {
        dance(MOONWALK);
        // The Robot Pop click comes 20 ticks into Moonwalk, so it must replace a running dance.
        run("tick 20");
        dance(ROBOT_POP);
        assertNull(mc.f_91080_);
        assertEquals("robot_pop", layerAnimation());
        assertTrue(DanceManager.isDancing() && DanceManager.shouldLockRenderFacing());
        // One sound per started dance; the second is played at the player's z at that moment.
        assertEquals(2, mc.f_91073_.sounds.size());
        assertEquals(mc.f_91074_.m_20189_(), mc.f_91073_.sounds.get(1).z());
        // A dance whose JSON loads leaves no message on the action bar.
        assertNull(mc.f_91074_.actionBarMessage());
    }

    @Test
    void aMissingAnimationIsReportedAndTheDanceStillRuns() throws Exception {
        ClassLoader own = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], own) {
            @Override
            public URL getResource(String name) {
                // Only moonwalk.json is hidden; PlayerAnimationRegistry reads through the context
                // class loader, so its lookup misses.
                return name.endsWith("player_animation/moonwalk.json") ? null : super.getResource(name);
            }
        });
        try {
            dance(MOONWALK);
        } finally {
            // Restored in finally so a failing click cannot leak the loader into later tests.
            Thread.currentThread().setContextClassLoader(own);
        }
        assertEquals("DanceCraft: animation JSON not found: dancecraft:moonwalk", mc.f_91074_.actionBarMessage().getString());
        assertNull(layerAnimation());
        run("tick 40");
        // After 40 ticks the glide has moved the player below z 0, so the movement runs without
        // the animation.
        assertTrue(DanceManager.isDancing() && mc.f_91074_.m_20189_() < 0.0D);
    }

    // J6
    @Test
    void closeClosesAndOtherButtonsPassToTheScreen() throws Exception {
        // The trailing 1 clicks with button 1, which the menu passes on rather than treating as a
        // card click.
        run("key 66", "tick", "click 74 136 1");
        assertInstanceOf(DanceMenuScreen.class, mc.f_91080_);
        assertFalse(DanceManager.isDancing());
        run("click 240 225");
        assertNull(mc.f_91080_);
    }

    // J7
    @Test
    void eachDanceEndsAfterItsLengthThenReleasesTheFacing() throws Exception {
        // Pairs of card x and dance length in ticks. For Robot Pop: still dancing at tick 239,
        // ended at 240, facing locked through 25 more ticks and released on the 26th.
        int[][] lengths = {{74, 405}, {154, 240}, {234, 260}, {314, 240}};
        for (int[] dance : lengths) {
            dance(dance[0]);
            run("tick " + (dance[1] - 1));
            assertTrue(DanceManager.isDancing(), "card " + dance[0]);
            run("tick");
            assertFalse(DanceManager.isDancing(), "card " + dance[0]);
            run("tick 25");
            assertTrue(DanceManager.shouldLockRenderFacing());
            run("tick");
            assertFalse(DanceManager.shouldLockRenderFacing());
        }
        DanceManager.toggleLoopMode();
        dance(ROBOT_POP);
        run("tick 1000");
        // With loop mode on, 1000 ticks, over four times Robot Pop's 240, still dance.
        assertTrue(DanceManager.isDancing());
    }

    @Test
    void loopModeSwitchedOffMidDanceFinishesOnTheNextTick() throws Exception {
        DanceManager.toggleLoopMode();
        dance(ROBOT_POP);
        // 300 ticks is past one 240-tick length, so the dance is in its second loop when looping
        // is switched off.
        run("tick 300");
        DanceManager.toggleLoopMode();
        run("tick");
        assertFalse(DanceManager.isDancing());
        // The dance ends, but the facing stays locked for the release that follows.
        assertTrue(DanceManager.shouldLockRenderFacing());
    }

    // J8
    @Test
    void moonwalkGlidesBackwardAlongItsLane() throws Exception {
        dance(MOONWALK);
        run("tick 120");
        // Facing straight ahead, x stays at exactly 0.5 while z falls past -5 in 120 ticks.
        assertEquals(0.5D, mc.f_91074_.m_20185_());
        assertTrue(mc.f_91074_.m_20189_() < -5.0D);
    }

    @Test
    void laneFollowsTheLargerBackwardAxisWithTiesToX() throws Exception {
        // At yaw 80 the backward lane runs along x, as the next assert's x over 1 shows.
        run("turn 80");
        dance(MOONWALK);
        run("tick 30");
        assertTrue(mc.f_91074_.m_20185_() > 1.0D);
        // z is pushed off to 0.9 and must be pulled back to 0.5 by the lane on the next tick.
        mc.f_91074_.m_6034_(mc.f_91074_.m_20185_(), 64.0D, 0.9D);
        run("tick");
        assertEquals(0.5D, mc.f_91074_.m_20189_());

        DanceManager.stopDance();
        mc.f_91074_ = new LocalPlayer() {
            @Override
            public Vec3 m_20154_() {
                // Equal x and z parts make a tie. The backward direction is +0.6 x and -0.6 z, and
                // the tie goes to x, so x grows while z is held at 0.0.
                return new Vec3(-0.6D, 0.0D, 0.6D);
            }
        };
        dance(MOONWALK);
        run("tick 30");
        assertTrue(mc.f_91074_.m_20185_() > 0.5D);
        assertEquals(0.0D, mc.f_91074_.m_20189_());
    }

    @Test
    void glideWindowsEaseInAndOut() throws Exception {
        // Fraction of full speed one tick into an easing window.
        double easeOneTick = 0.04296875D;
        dance(MOONWALK);
        run("tick 16");
        assertEquals(0.5D, mc.f_91074_.m_20189_());
        // Velocity is set at the end of a tick for the phase just run; between the windows only
        // friction acts on it.
        int[][] phases = {{17, 95}, {60, 80}, {111, 80}, {140, 0}, {149, 95}};
        double[] ease = {easeOneTick, 1.0D, easeOneTick, 0.0D, easeOneTick};
        int age = 16;
        for (int i = 0; i < phases.length; i++) {
            // Each step advances to one tick past the phase start, where that phase's velocity has
            // been set.
            run("tick " + (phases[i][0] + 1 - age));
            age = phases[i][0] + 1;
            assertEquals(-phases[i][1] / 1000.0D * ease[i], mc.f_91074_.m_20184_().f_82481_, 1e-9, "phase " + phases[i][0]);
        }
    }

    // J9
    @Test
    void movementJumpSneakAttackUseAndDeathCancelWithNoRelease() throws Exception {
        // Forward, left, back, right, jump, sneak, attack and use. One tick held must both end the
        // dance and release the facing at once, with none of the 26-tick ease.
        for (String key : List.of("87", "65", "83", "68", "32", "340", "m0", "m1")) {
            dance(ROBOT_POP);
            run("hold " + key, "tick", "release " + key);
            assertFalse(DanceManager.shouldLockRenderFacing(), key);
        }
        dance(ROBOT_POP);
        // Damage of 20 kills the player; death also cancels with no release.
        run("hurt 20", "tick");
        assertFalse(DanceManager.shouldLockRenderFacing());
    }

    @Test
    void damageCancelsEvenAfterARiseInHealth() throws Exception {
        dance(ROBOT_POP);
        // A negative hurt raises health, which does not cancel.
        run("hurt -2", "tick");
        assertTrue(DanceManager.isDancing());
        // Health is still 1 above where the dance began, yet the drop of 1 since the last tick
        // cancels.
        run("hurt 1", "tick");
        assertFalse(DanceManager.shouldLockRenderFacing());
    }

    // J10
    @Test
    void moonwalkParticlesFollowTheToggle() throws Exception {
        dance(MOONWALK);
        run("tick 405");
        // Counts over one full 405-tick Moonwalk, by particle type name.
        assertEquals(64, mc.f_91073_.particles.stream().filter(p -> p.type().name().equals("f_123796_")).count());
        assertEquals(28, mc.f_91073_.particles.stream().filter(p -> p.type().name().equals("f_123810_")).count());

        mc.f_91073_.particles.clear();
        // The click at 400, 136 turns particles off, then the same open menu starts Moonwalk.
        run("key 66", "tick", "click 400 136", "click 74 136", "tick 405");
        assertEquals(List.of(), mc.f_91073_.particles);
    }

    // J11
    @Test
    void cinematicCameraNarrowsAndPitchesDuringTheLean() throws Exception {
        dance(MOONWALK);
        // Tick 340 is the lean's 46-degree peak, as leanStepsThroughItsHeldAngles shows.
        run("tick 340");
        ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(70.0D);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0.0F);
        MinecraftForge.EVENT_BUS.post(fov);
        MinecraftForge.EVENT_BUS.post(angles);
        // At the peak, 70 degrees of field of view becomes 60.2 and pitch goes from 0 to 5.5.
        assertEquals(60.2D, fov.getFOV(), 1e-4);
        assertEquals(5.5F, angles.getPitch(), 1e-4);

        // With the cinematic toggle off, both events keep the values they were posted with.
        DanceManager.toggleLeanCamera();
        fov = new ViewportEvent.ComputeFov(70.0D);
        angles = new ViewportEvent.ComputeCameraAngles(0.0F);
        MinecraftForge.EVENT_BUS.post(fov);
        MinecraftForge.EVENT_BUS.post(angles);
        assertEquals(70.0D, fov.getFOV());
        assertEquals(0.0F, angles.getPitch());
    }

    @Test
    void leanStepsThroughItsHeldAngles() throws Exception {
        dance(MOONWALK);
        // Pairs of ticks since the click and the held lean in degrees. It climbs to 46 at 340 and
        // falls back to 0 at 397.
        float[][] steps = {{294, 8}, {303, 16}, {312, 23.5F}, {321, 31}, {330, 38.5F}, {340, 46}, {350, 38.5F},
                {359, 31}, {368, 23.5F}, {377, 16}, {388, 8}, {397, 0}};
        int age = 0;
        for (float[] step : steps) {
            // Each step advances only by the gap since the previous step.
            run("tick " + ((int) step[0] - age));
            age = (int) step[0];
            assertEquals(step[1], DanceManager.getFullBodyLeanDegrees(0.0F), 1e-4, "phase " + age);
        }
        // At 0 degrees the full-body lean is no longer rendered.
        assertFalse(DanceManager.shouldRenderFullBodyLean());
    }

    // J12
    @Test
    void renderingDrawsTheLockedLeanedPlayerAndRestoresIt() throws Exception {
        dance(MOONWALK);
        // The turn happens after the facing is locked, so Pre must draw the dance's locked yaw of
        // 0, not 90.
        run("tick 340", "turn 90");
        LocalPlayer player = mc.f_91074_;
        PoseStack poseStack = new PoseStack();
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, 0.0F, poseStack));
        assertEquals(0.0F, player.m_146908_());
        assertEquals(0.0F, player.f_20883_);
        assertEquals(0.0F, player.f_20885_);
        AxisAngle4f lean = poseStack.last().getRotation(new AxisAngle4f());
        // The lean is a 46-degree rotation about the x axis pushed on the pose stack.
        assertEquals(46.0D, Math.toDegrees(lean.angle), 1e-3);
        assertEquals(1.0F, lean.x, 1e-6);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, 0.0F, poseStack));
        // Post puts back the yaw, body and head values that Pre overrode, and pops its pose,
        // leaving depth 1.
        assertEquals(90.0F, player.m_146908_());
        assertEquals(90.0F, player.f_20883_);
        assertEquals(90.0F, player.f_20885_);
        assertEquals(1, poseStack.depth());
    }

    @Test
    void facingReleaseEasesTheShortWayRoundThenSettles() throws Exception {
        // The turn before the click sets the facing that is locked; the turn during the dance sets
        // where the release must head.
        run("turn 170");
        dance(ROBOT_POP);
        run("turn -170", "tick 240", "tick 13");
        // 13.5 of 26 ticks, smoothed to about 0.529 of the 20 degrees across 180.
        assertEquals(180.58F, DanceManager.getSmoothRenderYaw(-170.0F, 0.5F), 0.01F);
        run("tick 13");
        // 13 + 13 ticks after the end makes the full 26-tick release.
        assertFalse(DanceManager.shouldLockRenderFacing());
        LocalPlayer player = mc.f_91074_;
        // All three fields end at -170, the current facing, so nothing is left part way through
        // the ease.
        assertTrue(player.f_19859_ == -170.0F && player.f_20884_ == -170.0F && player.f_20886_ == -170.0F);
    }

    @Test
    void poseStackStaysBalancedWhenPreReturnsEarly() throws Exception {
        PoseStack poseStack = new PoseStack();
        // With no dance, Pre pushes nothing, so Post must not pop either.
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(mc.f_91074_, 0.0F, poseStack));
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(mc.f_91074_, 0.0F, poseStack));
        assertEquals(1, poseStack.depth());

        dance(ROBOT_POP);
        run("turn 90");
        LocalPlayer other = new LocalPlayer();
        other.m_146922_(90.0F);
        // A player other than the local one is left alone even while the local one dances: no
        // push, and its yaw of 90 is kept.
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(other, 0.0F, poseStack));
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(other, 0.0F, poseStack));
        assertEquals(1, poseStack.depth());
        assertEquals(90.0F, other.m_146908_());
    }
}
