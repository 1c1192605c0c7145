package cn.com.selvilio.duwi_home.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs the picture: it is first shrunk by sampling (3 keeps a third of
 * each side), then blurred with a tent blur of the given radius in pixels of the shrunk picture.
 * The result is the shrunk size; the ImageView scales it back up, which softens it further.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final int VERSION = 1;
    /**
     * The ID is part of the hash and disk cache key. Changing VERSION stops blurs cached from
     * older output being reused.
     */
    private static final String ID = "cn.com.selvilio.duwi_home.util.BlurTransformation." + VERSION;

    private static final int MAX_RADIUS = 25;
    private static final int DEFAULT_DOWN_SAMPLING = 1;

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        // Radius is kept between 1 and 25 and sampling at least 1, so a bad value cannot break the
        // transform.
        this.radius = Math.max(1, Math.min(radius, MAX_RADIUS));
        this.sampling = Math.max(sampling, DEFAULT_DOWN_SAMPLING);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // At least 1 pixel each way, even for tiny images. For example, 300x200 with sampling 3
        // gives 100x66.
        int scaledWidth = Math.max(1, width / sampling);
        int scaledHeight = Math.max(1, height / sampling);

        // ARGB_8888 matches the packed ARGB ints that tentBlur reads and writes.
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(toTransform.getDensity());
        Canvas canvas = new Canvas(bitmap);
        // The scaled canvas draws the whole original at the reduced size; filtering smooths the
        // shrink.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // Detaches the bitmap from the canvas before the pixels are edited directly.
        canvas.setBitmap(null);

        tentBlur(bitmap, radius);
        return bitmap;
    }

    /**
     * Blurs the bitmap in place: a horizontal then a vertical pass, each averaging 2 * radius + 1
     * pixels with weights rising towards the centre (a cheap stand-in for a Gaussian blur).
     */
    private static void tentBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // One pair of buffers, sized for the longer side, serves both passes.
        int[] line = new int[Math.max(w, h)];
        int[] out = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            System.arraycopy(pixels, y * w, line, 0, w);
            blurLine(line, out, w, radius);
            System.arraycopy(out, 0, pixels, y * w, w);
        }
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                line[y] = pixels[y * w + x];
            }
            blurLine(line, out, h, radius);
            for (int y = 0; y < h; y++) {
                pixels[y * w + x] = out[y];
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * One pass over length pixels of in; pixels past either end repeat the edge pixel.
     */
    private static void blurLine(int[] in, int[] out, int length, int radius) {
        for (int i = 0; i < length; i++) {
            long a = 0, r = 0, g = 0, b = 0, total = 0;
            // Weights fall off linearly from the centre. For example, radius 2 gives 1,2,3,2,1
            // with a total of 9.
            for (int k = -radius; k <= radius; k++) {
                int index = Math.min(length - 1, Math.max(0, i + k));
                int weight = radius + 1 - Math.abs(k);
                int color = in[index];
                // The unsigned shift keeps the alpha byte from carrying the sign bit.
                a += (long) ((color >>> 24) & 0xff) * weight;
                r += (long) ((color >> 16) & 0xff) * weight;
                g += (long) ((color >> 8) & 0xff) * weight;
                b += (long) (color & 0xff) * weight;
                total += weight;
            }
            // Each channel's average is at most 255, so the shifted channels do not overlap.
            out[i] = (int) ((a / total) << 24 | (r / total) << 16 | (g / total) << 8 | (b / total));
        }
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses radius and sampling, the same values as hashCode and the cache key, as
        // Glide needs for caching.
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key has to change whenever the output would, so it is built from the ID,
        // radius and sampling.
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
