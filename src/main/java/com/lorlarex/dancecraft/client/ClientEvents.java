/*
 * Client-side glue for the dance feature: init must run once; it creates the menu key binding,
 * hooks key registration and client setup on the mod bus, and registers this class's static
 * handlers on the Forge bus. At the END phase of each client tick, the key is polled to open
 * DanceMenuScreen and DanceManager is advanced. The viewport handlers narrow the FOV and add
 * downward camera pitch from DanceManager's lean values. The render pre and post handlers act as a
 * pair for the local player only. Pre saves rotation fields, overwrites them with a smoothed yaw
 * and pushes a tilted pose; post pops the pose and restores the fields, and the two share state
 * through the static fields.
 */
package com.lorlarex.dancecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.math.Axis;
import com.lorlarex.dancecraft.client.gui.DanceMenuScreen;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

public final class ClientEvents {
    private ClientEvents() {}

    // Player animation layer id
    public static final ResourceLocation DANCE_LAYER = new ResourceLocation("dancecraft", "dance_layer");

    // Default: B (66)
    public static KeyMapping OPEN_DANCE_MENU;

    // State captured in render pre so we can restore after vanilla hooks
    private static boolean savedRenderYaw = false;
    /**
     * Set only after pre pushes the pose stack, so post pops exactly once per push and the stack
     * stays balanced.
     */
    private static boolean pushedRenderPose = false;

    /**
     * Copied in pre before being overwritten and written back in post; meaningful only while
     * savedRenderYaw is true.
     */
    private static float savedYRot;
    private static float savedYRotO;

    private static float savedBodyRot;
    private static float savedBodyRotO;
    private static float savedHeadRot;
    private static float savedHeadRotO;

    public static void init() {
        OPEN_DANCE_MENU = new KeyMapping(
                "key.dancecraft.open_dance_menu",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_B,
                "key.categories.dancecraft"
        );

        // Mod-bus listeners are added during mod construction so the key registration and client
        // setup events reach them.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ClientEvents::registerKeys);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ClientEvents::onClientSetup);

        MinecraftForge.EVENT_BUS.register(ClientEvents.class);
    }

    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_DANCE_MENU);
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        // Registers createDanceLayer under DANCE_LAYER so the animation library builds one layer
        // per player.
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
                DANCE_LAYER,
                1000,
                ClientEvents::createDanceLayer
        );
    }

    private static IAnimation createDanceLayer(AbstractClientPlayer player) {
        // Each player gets a fresh, empty layer that plays nothing until an animation is set on
        // it.
        return new ModifierLayer<>();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acts once per tick, on the END phase, and skips START.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        while (OPEN_DANCE_MENU.m_90859_()) {
            // With no player, the iteration skips the screen step; the loop still ends only when
            // the key call returns false.
            if (mc.f_91074_ == null) continue;
            if (mc.f_91080_ == null) {
                mc.m_91152_(new DanceMenuScreen());
            }
        }

        // DanceManager advances on every END tick, whether or not the key was pressed.
        DanceManager.clientTick();
    }

    /**
     * Slight FOV close-up while leaning.
     */
    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        float strength = DanceManager.getLeanCameraStrength(0.0f);
        // A near-zero strength leaves the FOV as computed.
        if (strength <= 0.001f) return;

        // Keep it subtle: at most 14% narrower at full strength
        double baseFov = event.getFOV();
        // Example: a base of 70 with strength 0.5 gives 70 × 0.93 = 65.1; strength 1 gives 60.2.
        double target = baseFov * (1.0 - (0.14 * strength));
        event.setFOV(target);
    }

    /**
     * Lean the CAMERA/VIEW downward while keeping gameplay look controls unchanged.
     */
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        float pitchDown = DanceManager.getLeanCameraPitchDownDegrees(0.0F);

        // Tiny values leave the event's pitch untouched when no lean is active.
        if (Math.abs(pitchDown) <= 0.001F) {
            return;
        }

        // Add downward pitch to camera only. This changes the view while forward
        // movement stays horizontal.
        event.setPitch(event.getPitch() + pitchDown);
    }

    /**
     * Force the rendered player entity to keep its smoothed lock yaw.
     * We temporarily override rot fields for selected values, then restore in POST so
     * vanilla systems still use gameplay values.
     */
    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (event.getEntity() != mc.f_91074_) return;
        if (!DanceManager.shouldLockRenderFacing()) return;

        if (!(event.getEntity() instanceof AbstractClientPlayer player)) return;

        // Set only after every guard has passed, so post restores values only when pre actually
        // overwrote them.
        savedRenderYaw = true;

        // Saved before being overwritten; post writes them back so code that runs after rendering
        // sees the original values.
        savedYRot = player.m_146908_();
        savedYRotO = player.f_19859_;

        savedBodyRot = player.f_20883_;
        savedBodyRotO = player.f_20884_;
        savedHeadRot = player.f_20885_;
        savedHeadRotO = player.f_20886_;

        float renderYaw = DanceManager.getSmoothRenderYaw(savedYRot, event.getPartialTick());

        // The current and previous values both get renderYaw, so any blend between them yields
        // renderYaw whatever the partial tick.
        player.m_146922_(renderYaw);
        player.f_19859_ = renderYaw;

        player.f_20883_ = renderYaw;
        player.f_20884_ = renderYaw;
        player.f_20885_ = renderYaw;
        player.f_20886_ = renderYaw;

        // Pushed whenever facing is locked, even with no lean, and popped in post.
        event.getPoseStack().m_85836_();
        pushedRenderPose = true;

        float leanDegrees = DanceManager.getFullBodyLeanDegrees(event.getPartialTick());
        // A lean under 0.01 degrees skips the translate and the rotation; the pushed pose is still
        // popped in post.
        if (Math.abs(leanDegrees) > 0.01f) {
            event.getPoseStack().m_85837_(
                    0.0D,
                    DanceManager.getFullBodyLeanYOffset(event.getPartialTick()),
                    DanceManager.getFullBodyLeanZOffset(event.getPartialTick())
            );

            // Tilt around the player's right-hand axis for the current render yaw
            float renderYawRad = (float) Math.toRadians(renderYaw);
            // The axis is (cos, 0, sin) of the yaw: yaw 0 gives (1,0,0) and yaw 90 gives (0,0,1).
            // Its length is already 1 apart from rounding.
            float rightX = (float) Math.cos(renderYawRad);
            float rightZ = (float) Math.sin(renderYawRad);
            Vector3f rightAxis = new Vector3f(rightX, 0.0f, rightZ);
            rightAxis.normalize();

            // Rotates by leanDegrees about that horizontal axis after the translate, so the offset
            // itself is not tilted.
            event.getPoseStack().m_252781_(Axis.m_253057_(rightAxis).m_252977_(leanDegrees));
        }
    }

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (event.getEntity() != mc.f_91074_) return;
        // Popped before the savedRenderYaw check; pre sets both flags on the same path, so this
        // pairs with its push.
        if (pushedRenderPose) {
            event.getPoseStack().m_85849_();
            pushedRenderPose = false;
        }
        if (!savedRenderYaw) return;

        // Restores every field overwritten in pre, using the same setter for the current yaw.
        if (event.getEntity() instanceof AbstractClientPlayer player) {
            player.m_146922_(savedYRot);
            player.f_19859_ = savedYRotO;
            player.f_20883_ = savedBodyRot;
            player.f_20884_ = savedBodyRotO;
            player.f_20885_ = savedHeadRot;
            player.f_20886_ = savedHeadRotO;
        }

        // Cleared so a later post without a matching pre does not restore stale values.
        savedRenderYaw = false;
    }
}
