/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: not the real
 * SDK, only the members this project calls, doing plainly what they are for.
 */
package com.bytedance.sdk.openadsdk;

/** A reason the user can give for disliking an ad. */
public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
