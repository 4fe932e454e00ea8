/*
 * Builds and draws a centered DanceCraft menu with four dance cards in a row, three setting
 * toggles on the right and a CLOSE button under them. All of it is animated. m_7856_ fills the
 * cards array, which m_88315_ draws and m_6375_ hit-tests, so m_7856_ must run before either of
 * them. Both drawing and click handling recompute the panel origin from f_96543_ and f_96544_ and
 * repeat the same offsets. A layout change therefore has to be made in both places. Clicking a
 * card calls DanceManager.startDance, clicking a toggle calls the matching DanceManager toggle,
 * and the current toggle states are read from DanceManager each frame.
 */
package com.lorlarex.dancecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lorlarex.dancecraft.client.DanceManager;
import com.lorlarex.dancecraft.client.DanceType;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class DanceMenuScreen extends Screen {

    /**
     * The panel is never drawn as a box. Its size only sets the origin, half of it left and above
     * the center, and that origin places every element.
     */
    private static final int PANEL_WIDTH = 440;
    private static final int PANEL_HEIGHT = 220;

    /**
     * Cards sit on an 80 px stride, which is CARD_SIZE plus CARD_GAP. The fourth card therefore
     * ends at gridX + 312 = panelX + 330, leaving 8 px before the toggles at panelX + 338.
     */
    private static final int CARD_SIZE = 72;
    private static final int CARD_GAP = 8;

    private DanceCard[] cards;
    /**
     * Grows from 0 to 1 and then stays at 1. It drives the one-time zoom-in when the menu opens.
     */
    private float openAnimationProgress = 0f;

    public DanceMenuScreen() {
        super(Component.m_237113_("DanceCraft"));
    }

    @Override
    protected void m_7856_() {
        // Recomputed on each call rather than stored, so the layout follows the current f_96543_
        // and f_96544_ values whenever m_7856_ runs again.
        int panelX = (this.f_96543_ / 2) - (PANEL_WIDTH / 2);
        int panelY = (this.f_96544_ / 2) - (PANEL_HEIGHT / 2);

        int gridX = panelX + 18;
        int gridY = panelY + 75;

        // The cards keep these absolute positions until m_7856_ rebuilds the array, because each
        // card stores its own x and y.
        this.cards = new DanceCard[] {
                new DanceCard(
                        DanceType.MOONWALK,
                        "Moonwalk",
                        "MJ LEAN",
                        gridX,
                        gridY,
                        0xFF00D2FF,
                        0xFFAE5CFF,
                        new ResourceLocation("dancecraft", "textures/gui/dance_icons/moonwalk.png")
                ),
                new DanceCard(
                        DanceType.ROBOT_POP,
                        "Robot Pop",
                        "MECH",
                        gridX + 80,
                        gridY,
                        0xFFFFD35C,
                        0xFFFF7A5C,
                        new ResourceLocation("dancecraft", "textures/gui/dance_icons/robot.png")
                ),
                new DanceCard(
                        DanceType.THRILLER_ZOMBIE,
                        "Thriller",
                        "ZOMBIE",
                        gridX + 160,
                        gridY,
                        0xFF7CFF72,
                        0xFF2E9B54,
                        new ResourceLocation("dancecraft", "textures/gui/dance_icons/thriller.png")
                ),
                new DanceCard(
                        DanceType.FLOSS,
                        "Floss",
                        "VIRAL",
                        gridX + 240,
                        gridY,
                        0xFFFF68D8,
                        0xFF6E7CFF,
                        new ResourceLocation("dancecraft", "textures/gui/dance_icons/floss.png")
                )
        };
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The step scales with partialTick. With partialTick at 1 the value reaches 1 after ten
        // frames, and it is clamped so the scale never overshoots.
        if (openAnimationProgress < 1f) {
            openAnimationProgress += 0.10f * partialTick;
            if (openAnimationProgress > 1f) {
                openAnimationProgress = 1f;
            }
        }

        drawSoftScreenOverlay(graphics);

        // Falls back to 0 when either reference is null, which freezes all time-based pulsing and
        // bobbing.
        float gameTime = this.f_96541_ != null && this.f_96541_.f_91073_ != null
                ? this.f_96541_.f_91073_.m_46467_() + partialTick
                : 0;

        int panelX = (this.f_96543_ / 2) - (PANEL_WIDTH / 2);
        int panelY = (this.f_96544_ / 2) - (PANEL_HEIGHT / 2);

        graphics.m_280168_().m_85836_();

        // At openAnimationProgress 0.5, easeOut gives 0.75 and the scale is 0.99. Once progress
        // hits 1 the block is skipped, since the scale would be exactly 1 anyway.
        if (openAnimationProgress < 1f) {
            float smooth = easeOut(openAnimationProgress);
            float scale = 0.96f + (0.04f * smooth);

            // Offsets to the center, scales, then offsets back, so the whole menu grows around the
            // middle of f_96543_ by f_96544_ rather than from the top-left corner.
            graphics.m_280168_().m_252880_(this.f_96543_ / 2f, this.f_96544_ / 2f, 0);
            graphics.m_280168_().m_85841_(scale, scale, 1f);
            graphics.m_280168_().m_252880_(-this.f_96543_ / 2f, -this.f_96544_ / 2f, 0);
        }

        drawFloatingTitle(graphics, "DanceCraft", this.f_96543_ / 2, panelY + 20, gameTime);

        for (DanceCard card : cards) {
            card.render(graphics, mouseX, mouseY, gameTime);
        }

        drawRightSideButtons(graphics, panelX + 338, panelY + 75, mouseX, mouseY, gameTime);
        drawCancelButton(graphics, (this.f_96543_ / 2) - 45, panelY + PANEL_HEIGHT - 30, mouseX, mouseY, gameTime);

        // Closes the transform opened above, so super.m_88315_ draws unscaled.
        graphics.m_280168_().m_85849_();

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void drawSoftScreenOverlay(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x33000000);
    }

    /**
     * The title is drawn at three times size around (sx, y). Starting sx at three halves of the
     * unscaled width left of center keeps the enlarged text centered.
     */
    private void drawFloatingTitle(GuiGraphics graphics, String text, int centerX, int y, float time) {
        int totalWidth = this.f_96547_.m_92895_(text);
        int sx = centerX - (totalWidth * 3 / 2);

        // The dark 3 px bar and the thin white line inside it form an underline below the scaled
        // title.
        graphics.m_280509_(centerX - 116, y + 31, centerX + 116, y + 34, 0x22000000);
        graphics.m_280509_(centerX - 90, y + 32, centerX + 90, y + 33, 0x55FFFFFF);

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(sx, y, 0);
        graphics.m_280168_().m_85841_(3.0f, 3.0f, 1f);
        graphics.m_280168_().m_252880_(-sx, -y, 0);

        // Drawn once for the whole string in the scaled space, so the 2 px offset becomes a 6 px
        // drop shadow.
        graphics.m_280056_(this.f_96547_, text, sx + 2, y + 2, 0xAA000000, false);

        int currentX = sx;
        for (int i = 0; i < text.length(); i++) {
            String character = String.valueOf(text.charAt(i));

            // Each letter is 0.20 rad ahead of the previous one, so the rainbow runs across the
            // word.
            float phase = time * 0.060f + i * 0.20f;

            // The channels are offset by about a third and two thirds of a full turn. At phase 0,
            // r is 127, g is about 237 and b is about 17. Each channel stays within 0 to 254.
            int r = (int) (127 + 127 * Mth.m_14031_(phase));
            int g = (int) (127 + 127 * Mth.m_14031_(phase + 2.094f));
            int b = (int) (127 + 127 * Mth.m_14031_(phase + 4.188f));

            int color = 0xFF000000 | (r << 16) | (g << 8) | b;

            // Rounding a sine limits the offset to -1, 0 or 1, which is 3 px after scaling.
            int bobbingY = Math.round(Mth.m_14031_(time * 0.080f + i * 0.50f) * 1.0f);
            graphics.m_280056_(this.f_96547_, character, currentX, y + bobbingY, color, true);

            // Advances by each character's own width, so the per-letter drawing lines up like the
            // single shadow string.
            currentX += this.f_96547_.m_92895_(character);
        }

        graphics.m_280168_().m_85849_();
    }

    private void drawRightSideButtons(
            GuiGraphics graphics,
            int x,
            int y,
            int mouseX,
            int mouseY,
            float time
    ) {
        // The toggles are 22 px tall on a 25 px step, leaving 3 px between them. m_6375_ repeats
        // these offsets and sizes for hit testing.
        drawFloatingToggle(
                graphics,
                x,
                y,
                85,
                22,
                "Loop Mode",
                DanceManager.isLoopMode(),
                mouseX,
                mouseY,
                time
        );

        drawFloatingToggle(
                graphics,
                x,
                y + 25,
                85,
                22,
                "Particles",
                DanceManager.isParticlesEnabled(),
                mouseX,
                mouseY,
                time
        );

        drawFloatingToggle(
                graphics,
                x,
                y + 50,
                85,
                22,
                "Cinematic",
                DanceManager.isLeanCameraEnabled(),
                mouseX,
                mouseY,
                time
        );
    }

    private void drawFloatingToggle(
            GuiGraphics graphics,
            int x,
            int y,
            int w,
            int h,
            String label,
            boolean active,
            int mouseX,
            int mouseY,
            float time
    ) {
        // The bounds are inclusive on both sides, so the box answers to w + 1 by h + 1 pixels,
        // matching the inside helper used for clicks.
        boolean hovered = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;

        int bg = active ? 0xBB112D1F : 0xBB2A1418;
        // The on state pulses between two greens, and the off state slowly swings from grey-blue
        // to red at half the rate.
        int border = active
                ? pulseColor(0xFF2ECC71, 0xFF76FF9B, time * 0.12f)
                : pulseColor(0xFF64738F, 0xFFFF6B6B, time * 0.06f);

        if (hovered) {
            graphics.m_280509_(x - 3, y - 3, x + w + 3, y + h + 3, 0x26FFFFFF);
        }

        graphics.m_280509_(x + 3, y + 3, x + w + 3, y + h + 3, 0x88000000);
        graphics.m_280509_(x, y, x + w, y + h, bg);
        drawOutline(graphics, x, y, w, h, border);

        int dotColor = active ? 0xFF2ECC71 : 0xFFE74C3C;
        // Centers a 4 px square vertically. With h at 22 it spans y + 9 to y + 13.
        graphics.m_280509_(x + 4, y + h / 2 - 2, x + 8, y + h / 2 + 2, dotColor);

        String statusText = active ? "ENGAGED" : "DISABLED";
        int statusColor = active ? 0xFF76FF9B : 0xFFFF8585;

        graphics.m_280056_(this.f_96547_, label, x + 12, y + 3, 0xFFE2E9F5, false);
        graphics.m_280056_(this.f_96547_, statusText, x + 12, y + 11, statusColor, false);
    }

    private void drawCancelButton(GuiGraphics graphics, int x, int y, int mouseX, int mouseY, float time) {
        // The 90 by 20 size here must match the inside call in m_6375_.
        boolean hovered = mouseX >= x && mouseX <= x + 90 && mouseY >= y && mouseY <= y + 20;

        int bg = hovered ? 0xCC8F2529 : 0xBB111827;
        int border = hovered ? pulseColor(0xFFFF4D4D, 0xFFFFFFFF, time * 0.16f) : 0xFF53627D;

        if (hovered) {
            graphics.m_280509_(x - 4, y - 4, x + 94, y + 24, 0x30FF4D4D);
        }

        graphics.m_280509_(x + 3, y + 3, x + 93, y + 23, 0x88000000);
        graphics.m_280509_(x, y, x + 90, y + 20, bg);
        drawOutline(graphics, x, y, 90, 20, border);

        int textColor = hovered ? 0xFFFFFFFF : 0xFFB7C7DD;
        graphics.m_280137_(this.f_96547_, "CLOSE", x + 45, y + 6, textColor);
    }

    /**
     * Four 1 px strips lie inside the rectangle, so the outline never grows the shape beyond w by
     * h.
     */
    private void drawOutline(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        graphics.m_280509_(x, y, x + w, y + 1, color);
        graphics.m_280509_(x, y + h - 1, x + w, y + h, color);
        graphics.m_280509_(x, y, x + 1, y + h, color);
        graphics.m_280509_(x + w - 1, y, x + w, y + h, color);
    }

    /**
     * Maps the sine to t between 0 and 1 and blends each 8-bit channel, alpha included. At phase
     * 0, t is 0.5, giving the midpoint of the two colors.
     */
    private int pulseColor(int colorA, int colorB, float phase) {
        float t = 0.5f + 0.5f * Mth.m_14031_(phase);
        int a = lerp((colorA >>> 24) & 255, (colorB >>> 24) & 255, t);
        int r = lerp((colorA >>> 16) & 255, (colorB >>> 16) & 255, t);
        int g = lerp((colorA >>> 8) & 255, (colorB >>> 8) & 255, t);
        int b = lerp(colorA & 255, colorB & 255, t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private int lerp(int a, int b, float t) {
        // The cast truncates toward zero. Blending 0 to 255 at t 0.5 gives 127, not 128.
        return (int) (a + ((b - a) * t));
    }

    /**
     * A quadratic curve that starts fast and slows down: 0 maps to 0, 0.5 to 0.75 and 1 to 1.
     */
    private float easeOut(float x) {
        return 1f - (1f - x) * (1f - x);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here. Every other button goes straight to the superclass.
        if (button != 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        // Cards are checked first, then toggles, then CLOSE. The first hit consumes the click.
        for (DanceCard card : cards) {
            // Hit testing uses the unscaled card bounds, so the hover zoom does not enlarge the
            // clickable area. The cast truncates fractional mouse coordinates.
            if (card.isHovered((int) mouseX, (int) mouseY)) {
                DanceManager.startDance(card.type);

                // Hands null to m_91152_, the same call the CLOSE button makes, so the menu goes
                // away right after a dance starts.
                this.f_96541_.m_91152_(null);
                return true;
            }
        }

        int panelX = (this.f_96543_ / 2) - (PANEL_WIDTH / 2);
        int panelY = (this.f_96544_ / 2) - (PANEL_HEIGHT / 2);

        // Must stay equal to the positions passed to drawRightSideButtons in m_88315_.
        int toggleX = panelX + 338;
        int toggleY = panelY + 75;

        if (inside(mouseX, mouseY, toggleX, toggleY, 85, 22)) {
            DanceManager.toggleLoopMode();
            return true;
        }

        if (inside(mouseX, mouseY, toggleX, toggleY + 25, 85, 22)) {
            DanceManager.toggleParticles();
            return true;
        }

        if (inside(mouseX, mouseY, toggleX, toggleY + 50, 85, 22)) {
            DanceManager.toggleLeanCamera();
            return true;
        }

        if (inside(
                mouseX,
                mouseY,
                (this.f_96543_ / 2) - 45,
                panelY + PANEL_HEIGHT - 30,
                90,
                20
        )) {
            this.f_96541_.m_91152_(null);
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    private boolean inside(
            double mouseX,
            double mouseY,
            int x,
            int y,
            int w,
            int h
    ) {
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * An inner class, so it can use drawOutline and f_96547_ from the enclosing screen. Each card
     * keeps its own hover state across frames.
     */
    private final class DanceCard {
        private final DanceType type;
        private final String title;
        private final String subtitle;

        private final int x;
        private final int y;
        private final int colorA;
        private final int colorB;

        private final ResourceLocation iconTexture;

        /**
         * Moves by 0.16 per render call and is clamped to the range 0 to 1. Going from 0 to 1
         * takes seven frames, because 0.16 × 7 = 1.12 is clamped to 1.
         */
        private float hoverProgress = 0f;

        private DanceCard(
                DanceType type,
                String title,
                String subtitle,
                int x,
                int y,
                int colorA,
                int colorB,
                ResourceLocation iconTexture
        ) {
            this.type = type;
            this.title = title;
            this.subtitle = subtitle;
            this.x = x;
            this.y = y;
            this.colorA = colorA;
            this.colorB = colorB;
            this.iconTexture = iconTexture;
        }

        /**
         * Inclusive on both edges, so a 72 px card answers to 73 px in each direction.
         */
        private boolean isHovered(int mouseX, int mouseY) {
            return mouseX >= x
                    && mouseX <= x + CARD_SIZE
                    && mouseY >= y
                    && mouseY <= y + CARD_SIZE;
        }

        private void render(GuiGraphics graphics, int mouseX, int mouseY, float time) {
            boolean hovered = isHovered(mouseX, mouseY);

            // The step is per render call, not time-based, so the hover speed follows the frame
            // rate.
            if (hovered && hoverProgress < 1f) {
                hoverProgress += 0.16f;
            } else if (!hovered && hoverProgress > 0f) {
                hoverProgress -= 0.16f;
            }

            hoverProgress = Mth.m_14036_(hoverProgress, 0f, 1f);

            float pulse = 0.5f + 0.5f * Mth.m_14031_(time * 0.080f);

            // Same interpolation as pulseColor, but the alpha is forced to 0xFF below.
            int borderR = (int) (((colorA >>> 16) & 255) + ((((colorB >>> 16) & 255) - ((colorA >>> 16) & 255)) * pulse));
            int borderG = (int) (((colorA >>> 8) & 255) + ((((colorB >>> 8) & 255) - ((colorA >>> 8) & 255)) * pulse));
            int borderB = (int) ((colorA & 255) + (((colorB & 255) - (colorA & 255)) * pulse));

            int border = 0xFF000000 | (borderR << 16) | (borderG << 8) | borderB;
            int bg = hovered ? 0xCC151D2B : 0xAA080B12;

            graphics.m_280168_().m_85836_();

            // At full hover the card grows 5.5% around its own center.
            if (hoverProgress > 0f) {
                float sc = 1f + 0.055f * hoverProgress;

                graphics.m_280168_().m_252880_(x + CARD_SIZE / 2f, y + CARD_SIZE / 2f, 0);
                graphics.m_280168_().m_85841_(sc, sc, 1f);
                graphics.m_280168_().m_252880_(-(x + CARD_SIZE / 2f), -(y + CARD_SIZE / 2f), 0);
            }

            if (hoverProgress > 0f) {
                // The glow reaches alpha 85 at full hover and reuses the pulsing border's color.
                int glowAlpha = (int) (85f * hoverProgress);
                graphics.m_280509_(
                        x - 5,
                        y - 5,
                        x + CARD_SIZE + 5,
                        y + CARD_SIZE + 5,
                        (glowAlpha << 24) | (border & 0x00FFFFFF)
                );

                // Eight dots spaced 0.78 rad apart nearly complete one circle. Their radius of 42
                // is beyond the card's half-size of 36, so they orbit outside the card.
                for (int i = 0; i < 8; i++) {
                    float a = time * 0.130f + i * 0.78f;
                    int sx = x + CARD_SIZE / 2 + (int) (Mth.m_14089_(a) * 42f);
                    int sy = y + CARD_SIZE / 2 + (int) (Mth.m_14031_(a) * 42f);

                    graphics.m_280509_(sx, sy, sx + 2, sy + 2, border);
                }
            }

            // A shadow offset 4 px, drawn before the card face so the face covers most of it.
            graphics.m_280509_(x + 4, y + 4, x + CARD_SIZE + 4, y + CARD_SIZE + 4, 0x88000000);

            graphics.m_280509_(x, y, x + CARD_SIZE, y + CARD_SIZE, bg);
            drawOutline(graphics, x, y, CARD_SIZE, CARD_SIZE, border);

            graphics.m_280509_(x + 3, y + 3, x + CARD_SIZE - 3, y + 4, 0x24FFFFFF);

            if (iconTexture != null) {
                // Blending keeps the icon's transparent pixels see-through. Resetting the shader
                // color to white stops the icon being tinted.
                RenderSystem.enableBlend();
                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

                // The icon lifts by up to 2 px as hoverProgress rises.
                int iconY = y + 8 - (int) (2f * hoverProgress);

                // A 48 px icon at x + 12 leaves 12 px on each side of the 72 px card, so it is
                // centered.
                graphics.m_280163_(
                        iconTexture,
                        x + 12,
                        iconY,
                        0.0f,
                        0.0f,
                        48,
                        48,
                        48,
                        48
                );

                RenderSystem.disableBlend();
            }

            int titleColor = hovered ? 0xFFFFFFFF : 0xFFE5ECF7;

            graphics.m_280137_(f_96547_, title, x + CARD_SIZE / 2, y + 52, titleColor);
            // The subtitle uses the pulsing border color, so it pulses in step with the outline.
            graphics.m_280137_(f_96547_, subtitle, x + CARD_SIZE / 2, y + 61, border);

            graphics.m_280168_().m_85849_();
        }
    }
}
