/*
 * Stand-in for the GDT ad SDK (com.qq.e), which can't be had here: not the real SDK, only the
 * members this project calls, doing plainly what they are for.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
