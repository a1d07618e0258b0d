package util;

/**
 * The app folder as util's helpers see it; MG copies utils.Config.path here on start.
 */
public class ConfigManager {
    /** Ends in a separator; file names are appended to it. */
    public static String path;
}
