package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Avatar pictures kept in preferences: a bitmap is stored as Base64 PNG text and read back from it.
 */
public class BitmapUtils {

    /**
     * Encodes the bitmap as PNG and returns the bytes as Base64 text.
     */
    public static String encodeToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Returns the image bytes held in Base64 text made by {@link #encodeToString(Bitmap)}, ready
     * for an image loader.
     */
    public static byte[] decodeFromString(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /**
     * Decodes the stored Base64 picture into a bitmap; null when the bytes are not an image.
     */
    public static Bitmap getLocalBitmap(String text) {
        byte[] bytes = decodeFromString(text);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Returns a new square bitmap with the centre of the source cut to a circle; the corners are
     * transparent. A null source gives null.
     */
    public static Bitmap toRoundBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        int left = (source.getWidth() - size) / 2;
        int top = (source.getHeight() - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}
