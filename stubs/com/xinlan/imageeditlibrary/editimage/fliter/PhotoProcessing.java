// Replacement for the image-edit library's native PhotoProcessing (not served): skin smoothing and whitening in Java,
// in place on the bitmap. Smoothing is an edge-keeping local-statistics filter: each colour value moves towards the
// mean of its window by smoothValue / (local variance + smoothValue), so flat skin is smoothed and edges stay.
// Whitening lifts each colour value along a log curve whose strength grows with whiteValue.
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class PhotoProcessing {
    public static void handleSmooth(Bitmap bitmap, float smoothValue) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), r = Math.max(2, Math.min(w, h) / 40);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = pixels.clone(), sum = new int[w * h], sq = new int[w * h];
        int[] rowPre = new int[w + 1], rowPreSq = new int[w + 1];
        long[] colPre = new long[h + 1], colPreSq = new long[h + 1];
        for (int shift = 0; shift <= 16; shift += 8) {
            // window sums along each row, then along each column
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int v = pixels[y * w + x] >> shift & 0xff;
                    rowPre[x + 1] = rowPre[x] + v;
                    rowPreSq[x + 1] = rowPreSq[x] + v * v;
                }
                for (int x = 0; x < w; x++) {
                    int a = Math.max(0, x - r), b = Math.min(w, x + r + 1);
                    sum[y * w + x] = rowPre[b] - rowPre[a];
                    sq[y * w + x] = rowPreSq[b] - rowPreSq[a];
                }
            }
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    colPre[y + 1] = colPre[y] + sum[y * w + x];
                    colPreSq[y + 1] = colPreSq[y] + sq[y * w + x];
                }
                int columns = Math.min(w, x + r + 1) - Math.max(0, x - r);
                for (int y = 0; y < h; y++) {
                    int a = Math.max(0, y - r), b = Math.min(h, y + r + 1), n = columns * (b - a);
                    double mean = (double) (colPre[b] - colPre[a]) / n;
                    double variance = Math.max(0, (double) (colPreSq[b] - colPreSq[a]) / n - mean * mean);
                    int v = pixels[y * w + x] >> shift & 0xff;
                    long smoothed = Math.round(mean + variance / (variance + smoothValue) * (v - mean));
                    out[y * w + x] = out[y * w + x] & ~(0xff << shift) | (int) Math.max(0, Math.min(255, smoothed)) << shift;
                }
            }
        }
        write(bitmap, out);
    }

    public static void handleWhiteSkin(Bitmap bitmap, float whiteValue) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        double beta = 1 + whiteValue;
        int[] curve = new int[256];
        for (int i = 0; i < 256; i++) {
            curve[i] = (int) Math.round(255 * Math.log(i / 255.0 * (beta - 1) + 1) / Math.log(beta));
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = p & 0xff000000 | curve[p >> 16 & 0xff] << 16 | curve[p >> 8 & 0xff] << 8 | curve[p & 0xff];
        }
        write(bitmap, pixels);
    }

    /** Puts the pixels back, an immutable bitmap through its pixel buffer (as the native library writes any bitmap). */
    private static void write(Bitmap bitmap, int[] pixels) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (bitmap.isMutable()) {
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return;
        }
        Bitmap copy = Bitmap.createBitmap(pixels, w, h, bitmap.getConfig());
        ByteBuffer buffer = ByteBuffer.allocate(copy.getByteCount());
        copy.copyPixelsToBuffer(buffer);
        buffer.rewind();
        bitmap.copyPixelsFromBuffer(buffer);
    }
}
