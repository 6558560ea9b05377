/*
 * Turns a Base64 string into a Bitmap. It returns null for null input, for malformed Base64 (whose
 * exception is caught) and for bytes BitmapFactory cannot decode.
 */
package com.lorlaria.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/*
 * Base64编码字符串转为Bitmap对象辅助类
 */
public final class BitmapDecoder {

    public static Bitmap decodeBase64Bitmap(String base64String) {
        byte decode[];
        Bitmap result = null;
        if (base64String != null) {
            try {
                decode = Base64.decode(base64String, Base64.DEFAULT);
                result = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

}
