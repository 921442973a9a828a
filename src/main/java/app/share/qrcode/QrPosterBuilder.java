/*
 * Builds a share poster bitmap: the constructor sizes a canvas to the source image plus a footer
 * band, draws the source at the top and the footer resource below it, and addImage then draws a
 * scaled image at the footer's right. getPoster returns the very bitmap the canvas draws into, so
 * later addImage calls also change a poster already returned. Static helpers decode Base64 or
 * data-URL images and render text as a QR code.
 */
package app.share.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;

import com.app.sdk.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrPosterBuilder {

    public Bitmap posterBitmap;
    public Bitmap centerBitmap;
    public Bitmap sourceBitmap;
    public Canvas canvas;
    public int width;
    public int height;
    public int footerHeight;
    public Context context;
    public Bitmap tempBitmap;


    public QrPosterBuilder(Context context, Bitmap sourceBitmap) {
        this.context = context;
        this.sourceBitmap = sourceBitmap;
        width = sourceBitmap.getWidth();
        height = sourceBitmap.getHeight();

        Bitmap footerBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.config);
        footerHeight = footerBitmap.getHeight();
        // Poster height is source height plus footer height, e.g. a 1080x1920 source and a 300 px
        // footer give 1080x2220.
        posterBitmap = Bitmap.createBitmap(width, height + footerHeight, Bitmap.Config.ARGB_8888);

        canvas = new Canvas(posterBitmap);
        canvas.drawColor(Color.RED);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);

        drawLogo(footerBitmap);
    }

    private int spToPx(int sp) {
        // Converts through the display metrics and truncates toward zero; dpToPx works the same
        // way, e.g. 10 dp at density 2.75 gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns null when the input is not valid Base64, since the exception is caught, or when the
     * bytes are not a decodable image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decode;
        Bitmap bitmap = null;
        try {
            decode = Base64.decode(input, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    public Bitmap getPoster() {
        return posterBitmap;
    }


    public static Bitmap createQrCode(String text, int width, int height, String characterSet, String errorCorrection, String margin
            ,int blackColor, int whiteColor)
    {
        // An empty text or a negative size returns null without encoding; a size of 0 passes this
        // check.
        if (TextUtils.isEmpty(text))
        {
            return null;
        }

        if (width < 0 || height < 0)
        {
            return null;
        }

        try
        {
            // Each hint is added only when its string is non-empty, otherwise the encoder's
            // default for it applies.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            if (!TextUtils.isEmpty(characterSet))
            {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }

            if (!TextUtils.isEmpty(errorCorrection))
            {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }

            if (!TextUtils.isEmpty(margin))
            {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);

            int [] pixels = new int[width * height];
            for (int i = 0; i < height; ++i)
            {
                for (int j = 0; j < width; ++j)
                {
                    // BitMatrix.get takes x then y, so j is the column and i the row; pixels is
                    // row-major, e.g. width 4, row 2, column 1 lands at index 9.
                    if (matrix.get(j, i))
                    {
                        pixels[i * width + j] = blackColor;
                    }
                    else
                    {
                        pixels[i * width + j] = whiteColor;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        }
        catch (WriterException e)
        {
            e.printStackTrace();
        }

        return null;
    }


    private void drawLogo(Bitmap footerBitmap) {
        int logWidth = footerBitmap.getWidth();
        int logHeight = footerBitmap.getHeight();

        // logHeight equals footerHeight, so the two halves cancel and y is exactly height, e.g.
        // 301/2 - 301/2 = 0.
        canvas.drawBitmap(footerBitmap, 0, height + footerHeight / 2 - logHeight / 2, null);
    }

    public static Bitmap decodeDataUrl(String dataUrl) {
        byte[] decode;
        Bitmap bitmap = null;
        try
        {
            // Decodes only the text between the first and any second comma, e.g. "prefix,payload"
            // gives payload; input without a comma throws inside the try and yields null.
            decode = Base64.decode(dataUrl.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    public QrPosterBuilder addImage(String dataUrl) {
        Bitmap logo = decodeDataUrl(dataUrl);
        // A null or undecodable data URL leaves the poster unchanged and still returns this for
        // chaining.
        if (logo == null) {
            return this;
        }
        int rawWidth = logo.getWidth();
        int rawHeight = logo.getHeight();
        // Scale the image to the footer height minus padding
        int logoWidth = footerHeight - 60;
        // One factor for both axes keeps the aspect ratio, e.g. a footer of 200 gives logoWidth
        // 140, and a 280 px wide image scales by 0.5.
        float sx = logoWidth * 1.0f / rawWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sx);
        logo = Bitmap.createBitmap(logo, 0, 0, rawWidth, rawHeight, matrix, true);

        // Continuing that example, margin is 35, so x is width - 175 and y is height + 100 - 70 =
        // height + 30; the vertical offset uses logoWidth, so it centres exactly only a square
        // image.
        int margin = logoWidth / 4;

        // Right-aligned, vertically centred in the footer
        canvas.drawBitmap(logo, width - logoWidth - margin, height + footerHeight / 2 - logoWidth / 2, null);

        return this;
    }
}
