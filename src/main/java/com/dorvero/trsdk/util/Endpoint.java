/*
 * Immutable pair of strings that toString prints as [left/right], so of("a", "b") prints [a/b] and
 * a null part prints as null.
 */
package com.dorvero.trsdk.util;

public final class Endpoint {

    private final String left;

    private final String right;

    private Endpoint(String left, String right) {
        this.left = left;
        this.right = right;
    }

    public static Endpoint of(String left, String right) {
        return new Endpoint(left, right);
    }

    @Override
    public String toString() {
        return "[" + this.left + "/" + this.right + "]";
    }
}
