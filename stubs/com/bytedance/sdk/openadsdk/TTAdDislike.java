/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: not the real
 * SDK, only the members this project calls, doing plainly what they are for.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
