package com.priverix.sportlinked.networking;

/**
 * A pair of values, e.g. the results of two calls zipped together.
 */
public class Tuple<X, Y> {
    public final X x;
    public final Y y;

    public Tuple(X x, Y y) {
        this.x = x;
        this.y = y;
    }
}
