package com.mivorio.dev680484.app768176;

/**
 * Largest bitmap the display can draw. Starts at 2048, the size every GPU takes, until
 * MaxTextureSizeLinearLayout reads the real limits from a hardware canvas.
 */
public final class TextureLimits {
    public static int maxWidth = 2048;
    public static int maxHeight = 2048;

    private TextureLimits() {
    }
}
