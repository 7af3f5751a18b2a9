/*
 * Renders a string as a QR code and saves it as a PNG file. ZXing builds a BitMatrix at the
 * requested size, which is copied pixel by pixel into an ARGB bitmap. An optional logo is drawn
 * over the centre, BitmapUtils.save writes the file, and the bitmap is recycled before the save
 * result is returned.
 */
package com.nd.he.box.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {

    /**
     * 把 content 编成 width x height 的二维码 PNG 写到 filePath，logo 不为 null 时画在中间（边长五分之一）
     */
    public static boolean encodeQrCodeToFile(String content, int width, int height, Bitmap logo, String filePath) {
        if (StringUtil.isEmpty(content) || width <= 0 || height <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Uses the highest error-correction level, which keeps the code readable while the
            // logo covers its centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Sets a quiet zone of one module, narrower than the writer's default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: pixel (x, y) sits at y * width + x, which
                    // matches the stride passed to setPixels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // Example: a 500 x 400 code gets an 80-pixel logo square at left 210, top 160. The
                // null source rect scales the whole logo into that square.
                int size = Math.min(width, height) / 5;
                int left = (width - size) / 2;
                int top = (height - size) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
            }
            boolean saved = BitmapUtils.save(bitmap, new File(filePath), Bitmap.CompressFormat.PNG, 100);
            // The bitmap is not returned to the caller, so it is freed as soon as it is saved.
            bitmap.recycle();
            return saved;
        } catch (WriterException e) {
            e.printStackTrace();
            return false;
        }
    }
}
