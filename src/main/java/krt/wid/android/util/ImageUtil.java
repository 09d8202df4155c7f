/*
 * compressImage leaves files under 512000 bytes untouched. Larger files are decoded downsampled,
 * rotated by the angle from getExifRotation, and re-encoded as JPEG at falling quality until the
 * result fits in 500 KiB, which is then written to the target path.
 */
package krt.wid.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * 读取图片的旋转角度
     *
     * @param path 图片路径
     * @return 图片的角度
     */
    public static int getExifRotation(String path) {
        // Stays 0 when the file cannot be read or the orientation tag is missing or normal.
        // Mirrored and other values also give 0, since only the three plain rotations are mapped.
        int angle = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return angle;
    }

    /**
     * 图片压缩
     *
     * @param context
     * @param From    原文件
     * @param To      目标文件
     * @return 压缩后的文件路径
     */
    public static String compressImage(Context context, String From, String To) {
        // The result defaults to the source path, so small files and failed writes both return
        // From.
        String kong_re = From;

        File file_big = new File(From);
        long flen = file_big.length();
        // 512000 bytes is 500 KiB, the same limit the quality loop aims for.
        if (flen >= 512000L) {

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode reads only the dimensions without allocating pixels; clearing the
            // flag makes the second decode load the image.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(From, opts);
            opts.inJustDecodeBounds = false;
            int w = opts.outWidth;
            int h = opts.outHeight;
            double scale_w = 1.0, scale_h = 1.0;
            // Ratios target 1280x720 in the image's own orientation, and the larger ratio wins.
            // Example: 4000x3000 gives round(3.125)=3 and round(4.17)=4, so 4; 1500x500 gives 1
            // and 1.
            if (w > 1280 || h > 1280) {
                if (w > h) {
                    scale_w = Math.round(w * 1.0f / 1280);
                    scale_h = Math.round(h * 1.0f / 720);
                } else {
                    scale_w = Math.round(w * 1.0f / 720);
                    scale_h = Math.round(h * 1.0f / 1280);
                }
                if (scale_w > scale_h) {
                    scale_h = scale_w;
                } else {
                    scale_w = scale_h;
                }
            }
            // BitmapFactory rounds inSampleSize down to a power of two, so 3 acts as 2; a
            // 4000x3000 source with 4 decodes to 1000x750.
            opts.inSampleSize = (int) scale_w;

            Bitmap bmp_inSampleSize = BitmapFactory.decodeFile(From, opts);

            int angle = getExifRotation(From);

            // 旋转图片 动作
            Matrix matrix = new Matrix();
            // Rotating while copying makes the pixels upright, since the JPEG written by
            // Bitmap.compress carries no orientation tag.
            matrix.setRotate(angle);
            // 创建新的图片
            Bitmap resizedBitmap = Bitmap.createBitmap(bmp_inSampleSize, 0, 0,
                    bmp_inSampleSize.getWidth(), bmp_inSampleSize.getHeight(),
                    matrix, true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Each pass clears the buffer and re-encodes 10 quality points lower (100, 90, 80,
            // ...) until the JPEG is at most 500 * 1024 bytes.
            while (baos.toByteArray().length > 500 * 1024) {
                baos.reset();
                options -= 10;
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            flen = baos.toByteArray().length;
            TagLogger.logTagged("flen", flen + "");

            try {
                // Any existing file at the target path is deleted before writing.
                FileUtil.delete(new File(To));
                FileOutputStream fos = new FileOutputStream(To);
                baos.writeTo(fos);
                fos.close();
                kong_re = To;
            } catch (Exception e) {
                e.printStackTrace();
                // On any write failure the original path is returned instead of the target.
                kong_re = From;

            } finally {
                try {
                    baos.flush();
                    baos.close();
                    // Recycling frees the rotated bitmap's pixels, so it must not be used
                    // afterwards.
                    resizedBitmap.recycle();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
        return kong_re;

    }

}
