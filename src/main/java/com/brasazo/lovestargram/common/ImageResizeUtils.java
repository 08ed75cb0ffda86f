package com.brasazo.lovestargram.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picked or captured photo before it is uploaded.
 */
public class ImageResizeUtils {

    /**
     * Scales src down to at most width pixels wide and writes it to dst as a JPEG. A camera photo
     * is first turned upright by its EXIF orientation. src and dst may be the same file.
     */
    public static void resizeFile(File src, File dst, int width, boolean isCamera) {
        // read before dst, which may be src, is overwritten
        int rotate = isCamera ? Util.getImageOrientation(src.getAbsolutePath()) : 0;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size while the decoded width stays at least width. For example,
        // outWidth 2000 and width 720 give 2, a 1000-wide decode, because 2000/4 = 500 is below
        // 720.
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        // An undecodable src returns early and leaves dst unwritten.
        if (bitmap == null) {
            return;
        }

        // Rotation comes before the width check, so a turned photo is limited by its upright
        // width.
        if (rotate != 0) {
            bitmap = Util.rotateImage(bitmap, rotate);
        }
        if (bitmap.getWidth() > width) {
            // The long keeps height*width from overflowing int. For example, 1000x750 scaled to
            // 720 gives 750*720/1000 = 540.
            int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
