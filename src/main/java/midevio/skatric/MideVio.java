/*
 * Holds the mod id and shared logger; init registers the packet receivers, then logs that setup
 * finished.
 */
package midevio.skatric;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MideVio {
    /**
     * Also used as the namespace of the packet id.
     */
    public static final String MOD_ID = "midevio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void init() {
        // Common initialization
        MideVioPackets.registerPackets();
        LOGGER.info("MideVio initialized.");
    }
}
