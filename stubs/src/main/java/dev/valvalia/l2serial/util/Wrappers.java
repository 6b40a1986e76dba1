// Stand-in for l2serial's Wrappers: an unchecked cast.
package dev.valvalia.l2serial.util;

public final class Wrappers {
    private Wrappers() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object o) {
        return (T) o;
    }
}
