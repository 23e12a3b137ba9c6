package in.zeta.android.commons.util;

/**
 * Colour sets for letter tiles. A name always maps to the same colour of a set.
 */
public enum TileColorPalette {
    CONTACTS(0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F);

    private final int[] colors;

    TileColorPalette(int... colors) {
        this.colors = colors;
    }

    public int getColor(String key) {
        return colors[Math.abs(key.hashCode() % colors.length)];
    }
}
