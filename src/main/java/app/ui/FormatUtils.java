package app.ui;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A utility class for formatting time and file size values.
 */
public final class FormatUtils {
    /**
     * Formats a duration given in seconds as {@code HH:mm:ss}.
     * 
     * @param seconds
     *            the duration in seconds
     * @return the duration as {@code HH:mm:ss}
     */
    public static String formatTime(final long seconds) {
        final Locale locale = Locale.getDefault();
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss",
                locale);

        // Subtracting the zone's raw offset cancels the local shift the formatter applies. For
        // example, 3725 s prints 01:02:05. HH is hour of day, so 90000 s wraps to 01:00:00.
        final long adjustmentMs = TimeZone.getDefault().getRawOffset();
        final long adjustedMs = (seconds * 1000L) - adjustmentMs;

        return format.format(new Date(adjustedMs));
    }

    /**
     * Converts a size in bytes into a human readable format.
     * 
     * @param bytes
     *            the size to convert in bytes.
     * @return the human readable form of {@code bytes}.
     */
    public static String formatSize(final long bytes) {
        final long[] unitSizes = {
                1L << 40, 1L << 30, 1L << 20, 1L << 10, 1L
        };
        final String[] unitNames = {
                "TB", "GB", "MB", "KB", "B"
        };

        // Zero and negative sizes are reported as "0 KB", not "0 B".
        if (bytes < 1L) {
            return "0 KB";
        }

        // Units are tried largest first, so the first one not exceeding the size wins. For
        // example, 1536 becomes 1.5 KB. Any size of at least 1 matches the last unit.
        for (int i = 0; i < unitSizes.length; i++) {
            if (bytes >= unitSizes[i]) {
                return formatUnit(bytes, unitSizes[i], unitNames[i]);
            }
        }

        return null;
    }

    /**
     * Converts a value in bytes to some other unit size. {@code bytes} is
     * expected as bytes equal to some unit size {@code unitSize}.
     * 
     * @param bytes
     *            the size in bytes to convert.
     * @param unitSize
     *            the unit size of {@code bytes}.
     * @param unitName
     *            the unit name to append onto the result.
     * @return the formatted unit size.
     */
    private static String formatUnit(final long bytes, final long unitSize,
            final String unitName) {
        // Plain bytes skip the division. The output has at most one decimal and uses grouping,
        // e.g. 1572864 gives "1.5 MB".
        final double ratio = unitSize > 1L ? bytes / (double) unitSize : bytes;
        return new DecimalFormat("#,##0.#").format(ratio) + " " + unitName;
    }
}
