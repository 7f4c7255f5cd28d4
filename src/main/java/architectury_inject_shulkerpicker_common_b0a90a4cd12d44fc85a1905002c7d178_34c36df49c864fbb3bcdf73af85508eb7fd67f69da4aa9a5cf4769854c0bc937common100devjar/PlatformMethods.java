/*
 * Reports the current platform target; getCurrentTarget always returns the constant string
 * "forge".
 */
package architectury_inject_shulkerpicker_common_b0a90a4cd12d44fc85a1905002c7d178_34c36df49c864fbb3bcdf73af85508eb7fd67f69da4aa9a5cf4769854c0bc937common100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }

}
