package unnamed;

public final class MathUtil {

    /**
     * Truncates toward zero, e.g. 79.92 gives 79.
     */
    public static int toInt(float value) {
        // Negative values also go toward zero. For example, -0.5 gives 0.
        return (int) value;
    }
}
