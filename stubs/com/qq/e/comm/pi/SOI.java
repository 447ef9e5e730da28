/*
 * Stand-in for the GDT ad SDK (com.qq.e), which can't be had here: not the real SDK, only the
 * members this project calls, doing plainly what they are for.
 */
package com.qq.e.comm.pi;

public class SOI {
    public static class AdProductType {
        public static final int PAGE = 0;
        public static final int APP = 1;
        public static final int MINI_PROGRAM = 2;
    }
}
