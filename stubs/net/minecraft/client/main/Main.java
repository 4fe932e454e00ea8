// The start: an example that does the game's part for the mod, on the stand-ins. It loads the mod
// as the game does, puts a player into a level, then reads one command a line from standard input
// and prints after each what the game would show:
//   key CODE | hold CODE | release CODE   press, hold or release a key by its GLFW code (m0 and m1
//                                         are the left and right mouse buttons); the game reads
//                                         presses on its next tick
//   click X Y [BUTTON]                    click the open screen at GUI coordinates (button 0)
//   tick [N]                              run N client ticks (1)
//   hurt AMOUNT | turn YAW                hurt the player (a negative amount heals); turn it
//   frame PARTIAL_TICK [FILE.png]         draw one frame, and the open screen into the file
package net.minecraft.client.main;

import com.lorlarex.dancecraft.DanceCraft;
import com.lorlarex.dancecraft.client.ClientEvents;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.joml.AxisAngle4f;
import org.joml.Matrix4f;

/**
 * Unlike the game's own Main, which parses its launch arguments and opens a window, this one
 * ignores args entirely.
 */
public final class Main {
    // A plain block's friction of 0.6 times the game's 0.91 slows a player on the ground.
    private static final double GROUND_FRICTION = 0.6D * 0.91D;

    public final Minecraft mc = new Minecraft(480, 270);
    private int mouseX = -1;
    private int mouseY = -1;
    private int soundsShown;
    private int particlesShown;

    public Main() throws ReflectiveOperationException {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        context.construct(DanceCraft.class);
        context.getModEventBus().post(new RegisterKeyMappingsEvent(mc.f_91066_));
        context.getModEventBus().post(new FMLClientSetupEvent());

        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer();
        mc.f_91074_.m_6034_(0.5D, 64.0D, 0.5D);
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main();
        System.out.println("loaded " + DanceCraft.class.getAnnotation(Mod.class).value()
                + ", key " + ClientEvents.OPEN_DANCE_MENU);
        System.out.print(game.status());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.print("> " + line + "\n" + game.run(line));
            }
        }
    }

    /** Runs one command and returns what the game would show after it. */
    public String run(String line) throws IOException {
        String[] words = line.trim().split("\\s+");
        String shown = "";
        switch (words[0]) {
            case "key" -> {
                key(words[1], true);
                key(words[1], false);
            }
            case "hold" -> key(words[1], true);
            case "release" -> key(words[1], false);
            case "click" -> shown = click((int) Double.parseDouble(words[1]), (int) Double.parseDouble(words[2]),
                    words.length > 3 ? Integer.parseInt(words[3]) : 0);
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "hurt" -> mc.f_91074_.setHealth(mc.f_91074_.m_21223_() - Float.parseFloat(words[1]));
            case "turn" -> {
                float yaw = Float.parseFloat(words[1]);
                mc.f_91074_.m_146922_(yaw);
                mc.f_91074_.f_20883_ = yaw;
                mc.f_91074_.f_20885_ = yaw;
            }
            case "frame" -> shown = frame(Float.parseFloat(words[1]), words.length > 2 ? new File(words[2]) : null);
            default -> shown = "unknown command " + words[0] + "\n";
        }
        return shown + status();
    }

    private void key(String code, boolean down) {
        if (code.startsWith("m")) {
            mc.f_91066_.setKey(InputConstants.Type.MOUSE, Integer.parseInt(code.substring(1)), down);
        } else {
            mc.f_91066_.setKey(InputConstants.Type.KEYSYM, Integer.parseInt(code), down);
        }
    }

    private String click(int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        if (mc.f_91080_ == null) {
            return "no screen is open\n";
        }
        return "screen took the click: " + mc.f_91080_.m_6375_(x, y, button) + "\n";
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            LocalPlayer player = mc.f_91074_;
            if (player != null) {
                // The level ticks the player: this tick's rotations become the previous ones, and it
                // moves by its velocity on flat ground.
                player.f_19859_ = player.m_146908_();
                player.f_20884_ = player.f_20883_;
                player.f_20886_ = player.f_20885_;
                Vec3 velocity = player.m_20184_();
                player.m_6034_(player.m_20185_() + velocity.f_82479_, player.m_20186_(), player.m_20189_() + velocity.f_82481_);
                // Vertical velocity is dropped and y is never changed. Unlike the game, which
                // applies gravity each tick, nothing here falls or jumps.
                player.m_20334_(velocity.f_82479_ * GROUND_FRICTION, 0.0D, velocity.f_82481_ * GROUND_FRICTION);
            }
            if (mc.f_91073_ != null) {
                mc.f_91073_.gameTime++;
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    private String frame(float partialTick, File file) throws IOException {
        ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(70.0D);
        MinecraftForge.EVENT_BUS.post(fov);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        String shown = String.format("fov %.2f, camera pitch %.2f%n", fov.getFOV(), angles.getPitch());

        LocalPlayer player = mc.f_91074_;
        if (player != null) {
            PoseStack poseStack = new PoseStack();
            // Nothing draws the player model between Pre and Post here, unlike the game, which
            // renders it in between. The pose that the Pre handlers leave on the stack is only
            // read back.
            MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, partialTick, poseStack));
            Matrix4f pose = poseStack.last();
            AxisAngle4f lean = pose.getRotation(new AxisAngle4f());
            shown += String.format("drawn with %s, offset (%.4f, %.4f, %.4f), leaned %.2f deg about (%.2f, %.2f, %.2f)%n",
                    yaws(player), pose.m30(), pose.m31(), pose.m32(), Math.toDegrees(lean.angle), lean.x, lean.y, lean.z);
            MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, partialTick, poseStack));
            shown += "after drawing " + yaws(player) + ", pose stack depth " + poseStack.depth() + "\n";
        }
        if (mc.f_91080_ != null && file != null) {
            GuiGraphics graphics = new GuiGraphics(mc.guiWidth, mc.guiHeight, 2);
            mc.f_91080_.m_88315_(graphics, mouseX, mouseY, partialTick);
            graphics.write(file);
            shown += "screen drawn to " + file + "\n";
        }
        return shown;
    }

    private static String yaws(Player player) {
        return String.format("yaw %.2f (previous %.2f), body %.2f (%.2f), head %.2f (%.2f)", player.m_146908_(),
                player.f_19859_, player.f_20883_, player.f_20884_, player.f_20885_, player.f_20886_);
    }

    private String status() {
        StringBuilder shown = new StringBuilder("screen: ")
                .append(mc.f_91080_ == null ? "none" : mc.f_91080_.getClass().getSimpleName()).append('\n');
        LocalPlayer player = mc.f_91074_;
        if (player != null) {
            Vec3 velocity = player.m_20184_();
            shown.append(String.format("player at (%.4f, %.4f, %.4f), velocity (%.4f, %.4f, %.4f), health %.1f, %s%n",
                    player.m_20185_(), player.m_20186_(), player.m_20189_(), velocity.f_82479_, velocity.f_82480_,
                    velocity.f_82481_, player.m_21223_(), yaws(player)));
            IAnimation layer = PlayerAnimationAccess.getPlayerAssociatedData(player).get(ClientEvents.DANCE_LAYER);
            String animation = !(layer instanceof ModifierLayer<?> modifier) ? "no such layer"
                    : modifier.getAnimation() instanceof KeyframeAnimationPlayer played
                            ? played.getData().name() + " (" + played.getData().endTick() + " ticks)" : "empty";
            shown.append("dance layer: ").append(animation).append('\n');
            if (player.actionBarMessage() != null) {
                shown.append("action bar: ").append(player.actionBarMessage().getString()).append('\n');
            }
        }
        ClientLevel level = mc.f_91073_;
        if (level != null) {
            for (ClientLevel.Sound sound : level.sounds.subList(soundsShown, level.sounds.size())) {
                shown.append(String.format("sound %s at (%.2f, %.2f, %.2f), %s, volume %.2f, pitch %.2f%n", sound.sound().name(),
                        sound.x(), sound.y(), sound.z(), sound.source(), sound.volume(), sound.pitch()));
            }
            if (particlesShown < level.particles.size()) {
                Map<String, Long> counts = level.particles.subList(particlesShown, level.particles.size()).stream().collect(
                        Collectors.groupingBy(particle -> particle.type().name(), TreeMap::new, Collectors.counting()));
                shown.append("particles: ").append(counts).append('\n');
            }
            soundsShown = level.sounds.size();
            particlesShown = level.particles.size();
        }
        return shown.toString();
    }
}
