package com.example.zhicui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import java.util.Hashtable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Java生成二维码的工具类
 */
public class QrcodeUtil {

    /**
     * 根据内容和大小生成二维码Bitmap
     *
     * @param content            内容
     * @param widthPix           宽度,单位 px
     * @param heightPix          高度,单位 px
     * @param character_set      编码方式
     * @param error_correction   纠错等级，分为 L、M、Q、H 四个等级
     * @param margin             二维码图片边框宽度
     * @param foregroundPixelInt 二维码前景色
     * @param backgroundPixelInt 二维码背景色
     * @return 二维码 Bitmap，失败时为 null
     */
    public static Bitmap createQRCodeBitmap(
            String content,
            int widthPix,
            int heightPix,
            String character_set,
            String error_correction,
            String margin,
            int foregroundPixelInt,
            int backgroundPixelInt) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>0
        if (widthPix <= 0 || heightPix <= 0) {
            // A width or height of zero is rejected by this check.
            return null;
        }
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(character_set)) {
                // 字符转码格式设置
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                // 容错级别设置
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                // 空白边距设置
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到 QRCodeWriter 的 encode 方法生成 BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            /** 3.创建像素数组,并根据 BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        //前景色
                        pixels[y * widthPix + x] = foregroundPixelInt;
                    } else {
                        //背景色
                        pixels[y * widthPix + x] = backgroundPixelInt;
                    }
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride of widthPix must match the row-by-row layout above.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 给二维码图片添加Logo
     *
     * @param source  原二维码图片
     * @param logo    Logo 图片
     * @param percent Logo 占二维码的比例，超出 0~1 时取 0.2
     * @return 添加 Logo 后的图片
     */
    private static Bitmap addLogo(Bitmap source, Bitmap logo, float percent) {
        if (source == null){
            return null ;
        }
        if (logo == null){
            return source;
        }
        // An out-of-range percent is replaced with 0.2 rather than rejected.
        if (percent < 0 || percent > 1){
            percent = 0.2f;
        }
        /** 1.获取原生&Logo 图片的边长*/
        int sourceWidht = source.getWidth();
        int sourceHeight = source.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        /** 2.创建画布 ，画布大小为原生图片大小 */
        Bitmap bitmap = Bitmap.createBitmap(sourceWidht, sourceHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        /** 3.绘制原生二维码图片 */
        canvas.drawBitmap(source, 0, 0, null);

        /** 4.设置绘制Logo图片的数据 */
        int centerX = sourceWidht / 2;
        int centerY = sourceHeight / 2;
        // The scale makes the logo cover percent of the source on each axis, around the center.
        // E.g. a 400px source, 0.2 and a 100px logo give a scale of 0.8, so the logo is drawn 80px
        // wide.
        canvas.scale(sourceWidht * percent / logoWidth,
                sourceHeight * percent / logoHeight,
                centerX,
                centerY);

        /** 5.绘制Logo 图片 */
        canvas.drawBitmap(logo,
                centerX - logoWidth / 2,
                centerY - logoHeight / 2,
                null);

        return bitmap;
    }


    /**
     * @param content            二维码存储内容
     * @param widthPix           宽度
     * @param heightPix          高度
     * @param character_set      字符转码设置
     * @param error_correction   纠错等级，分为 L、M、Q、H 四个等级
     * @param margin             二维码图片边框宽度
     * @param foregroundPixelInt 二维码前景色
     * @param backgroundPixelInt 二维码背景色
     * @param logo               二维码图片 Logo
     * @param scalePercentage    Logo 占二维码的比例
     * @return bitmap
     */
    public static Bitmap createQRCodeBitmap(
            String content,
            int widthPix,
            int heightPix,
            String character_set,
            String error_correction,
            String margin,
            int foregroundPixelInt,
            int backgroundPixelInt,
            Bitmap logo,
            float scalePercentage) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>=0
        if (widthPix < 0 || heightPix < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(character_set)) {
                // 字符转码格式设置
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                // 容错级别设置
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                // 空白边距设置
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到 QRCodeWriter 的 encode 方法生成 BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            /** 3.创建像素数组,并根据 BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        //前景色
                        pixels[y * widthPix + x] = foregroundPixelInt;
                    } else {
                        //背景色
                        pixels[y * widthPix + x] = backgroundPixelInt;
                    }
                }
            }

            /** 4.创建原生二维码Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值 */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            //加载Logo 图片
            if (logo != null) {
                // The logo is drawn on a new bitmap; the plain bitmap is returned only when there
                // is no logo.
                return addLogo(bitmap, logo, scalePercentage);
            } else {
                return bitmap;
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
