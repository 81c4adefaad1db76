package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Size;

import com.telsara.mosaic.MyApplication;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Expects options filled by a bounds-only decode. Returns 1 when the image fits, otherwise a
     * power of two. Example: a 4000x3000 image with reqWidth 1000 and reqHeight 800 doubles while
     * 4000/n > 1000 or 3000/n > 800, giving 4 (4000/4 = 1000, 3000/4 = 750). Integer division
     * applies.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 采样率按 2 的倍数增大，直到宽度不超过 reqWidth 且高度不超过 reqHeight
            while ((width / inSampleSize) > reqWidth
                    || (height / inSampleSize) > reqHeight) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Returns null when the asset cannot be opened or decoded.
     */
    public static Bitmap decodeAssetBitmap(String path) {
        Bitmap bitmap = null;
        try (InputStream inputStream = MyApplication.context.getAssets().open(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * BitmapFactory sets outWidth to -1 when decoding fails, so callers can receive a -1 size.
     */
    public static Size getImageSize(String imagePath) {
        // 创建 BitmapFactory.Options 对象，用于配置位图解码的参数
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置 options.inJustDecodeBounds = true，表示只获取图片的元数据（如宽度、高度）
        // 而不需要加载整个图片到内存中，这样可以节省内存
        options.inJustDecodeBounds = true;

        if (imagePath.contains("file:///android_asset/")) {
            // 如果图片路径包含 "file:///android_asset/"，则表示图片在应用的 assets 目录中
            // 打开 assets 目录中的图片文件，路径需要去掉前缀
            try (InputStream inputStream = MyApplication.context.getAssets().open(imagePath.substring(22))) {
                // 使用 BitmapFactory 解码输入流中的图片数据，仅获取尺寸信息
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (IOException e) {
                // 如果打开文件失败，打印异常信息
                e.printStackTrace();
            }
        } else {
            // 如果图片路径不包含 "file:///android_asset/"，则表示图片在文件系统中
            // 直接使用 BitmapFactory 解码文件路径中的图片数据，仅获取尺寸信息
            BitmapFactory.decodeFile(imagePath, options);
        }
        // 通过 options.outWidth 和 options.outHeight 获取图片的宽度和高度
        // 并将其封装到 Size 对象中返回
        return new Size(options.outWidth, options.outHeight);
    }

    /**
     * Only the 90, 180 and 270 orientations map to a rotation. A normal or missing tag, mirrored
     * orientations, and read errors all return 0.
     */
    public static int getExifRotation(String imagePath) {
        int rotation = 0;
        try {
            // 创建 ExifInterface 对象，用于读取图片的 EXIF 信息
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // 读取图片的方向信息
            // ExifInterface.TAG_ORIENTATION 是方向信息的标签
            // ExifInterface.ORIENTATION_NORMAL 是默认值，表示图片没有旋转
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );
            // 根据方向信息设置旋转角度
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    // 如果图片需要顺时针旋转 90 度，则设置 rotation 为 90
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    // 如果图片需要旋转 180 度，则设置 rotation 为 180
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // 如果图片需要顺时针旋转 270 度（或逆时针旋转 90 度），则设置 rotation 为 270
                    rotation = 270;
                    break;
                // 注意：默认情况下 rotation 已经是 0，如果图片不需要旋转，则无需额外处理
            }
        } catch (IOException e) {
            // 如果读取 EXIF 信息时发生异常，打印异常信息
            e.printStackTrace();
        }
        // 返回计算得到的旋转角度
        return rotation;
    }

}
