package com.lorlaria.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/* Shows a bundled, encoded image; falls back to a stock Android icon if it can't be decoded. */
public final class PlaceholderImageView extends ImageView {
    public PlaceholderImageView(Context context) {
        super(context);

        try {
            byte[] imageBytes = Base64Util.decodeString("");
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            setImageBitmap(bitmap);
        } catch (Throwable e) {
            /* Fall back to a stock Android icon if the bundled asset fails to decode. */
            try {
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            } catch (Throwable t) {
            }
        }

        setScaleType(ScaleType.CENTER_CROP);
    }
}
