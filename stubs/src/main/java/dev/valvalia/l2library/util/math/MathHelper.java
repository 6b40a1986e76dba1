// Stand-in for l2library's MathHelper.
package dev.valvalia.l2library.util.math;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class MathHelper {
    private MathHelper() {
    }

    /** The same UUID for the same string. */
    public static UUID getUUIDFromString(String str) {
        return UUID.nameUUIDFromBytes(str.getBytes(StandardCharsets.UTF_8));
    }
}
