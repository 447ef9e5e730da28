/*
 * Stand-in helper for the ad SDK stand-ins in stubs/ (not part of any real SDK): the plain view
 * that each stand-in ad shows in place of real ad content.
 */
package standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PlainAdView {

    /** A solid block labelled as an ad, width by height pixels (or a ViewGroup.LayoutParams size). */
    public static TextView make(Context context, String label, int width, int height) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    /** Ends the ad when its view is tapped, as a skip button does. */
    public static void onTap(View view, Runnable action) {
        view.setOnClickListener(v -> action.run());
    }
}
