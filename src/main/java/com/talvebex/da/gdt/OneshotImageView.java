package com.talvebex.da.gdt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows the splash ad's oneshot cover image.
 */
public class OneshotImageView extends ImageView {

    public OneshotImageView(Context context) {
        super(context);
    }

    /**
     * Loads the image at path; false when there is none to show.
     */
    public boolean tryCheckOneshotAndInit(String path) {
        if (path == null) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        setImageBitmap(bitmap);
        return true;
    }
}
