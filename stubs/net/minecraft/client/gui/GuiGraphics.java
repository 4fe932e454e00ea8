// Stand-in for the game's GUI drawing: draws fills, text and class-path textures into an image
// with the JDK's imaging, through the pose stack's translate and scale.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final int scale;

    /** A GUI of width by height units, drawn at scale pixels a unit. */
    public GuiGraphics(int width, int height, int scale) {
        this.image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        this.scale = scale;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    private Graphics2D posed(int color) {
        Matrix4f m = pose.last();
        graphics.setTransform(AffineTransform.getScaleInstance(scale, scale));
        graphics.transform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        graphics.setColor(new Color(color, true));
        return graphics;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        posed(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws text with its top left at x, y, the shadow one unit down and right; returns the end x. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (shadow) {
            drawText(font, text, x + 1, y + 1, (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2));
        }
        drawText(font, text, x, y, color);
        return x + font.m_92895_(text);
    }

    private void drawText(Font font, String text, int x, int y, int color) {
        Graphics2D g = posed(color);
        g.setFont(font.awtFont);
        g.drawString(text, x, y + font.metrics.getAscent() - 1);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    /** Draws the width by height part at u, v of a texture; a missing one shows magenta. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                m_280509_(x, y, x + width, y + height, 0xFFF800F8);
                return;
            }
            BufferedImage source = ImageIO.read(in);
            int sx = (int) u * source.getWidth() / textureWidth;
            int sy = (int) v * source.getHeight() / textureHeight;
            posed(-1).drawImage(source, x, y, x + width, y + height, sx, sy,
                    sx + width * source.getWidth() / textureWidth, sy + height * source.getHeight() / textureHeight, null);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read texture " + texture, e);
        }
    }

    public void write(File file) throws IOException {
        ImageIO.write(image, "png", file);
    }
}
