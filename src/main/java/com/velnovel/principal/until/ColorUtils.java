/*
 * Hands out colors from a fixed ten-entry palette in round-robin order, with one static index
 * shared by every caller.
 */
package com.velnovel.principal.until;

/**
 * 饼图颜色：按固定色板轮流取色，相邻两次取色不同
 */
public class ColorUtils {
    private static final int[] COLORS = {
            0xFF33B5E5, 0xFFFFBB33, 0xFF99CC00, 0xFFFF4444, 0xFFAA66CC,
            0xFF0099CC, 0xFFFF8800, 0xFF669900, 0xFFCC0000, 0xFF9933CC};
    private static int index = 0;

    public static synchronized int pickColor() {
        int color = COLORS[index];
        // Modulo wraps the index, so the eleventh call returns the first color again.
        index = (index + 1) % COLORS.length;
        return color;
    }
}
