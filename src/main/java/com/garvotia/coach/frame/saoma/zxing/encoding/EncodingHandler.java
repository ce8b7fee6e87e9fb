/*
 * Turns a string into a square QR code bitmap: ZXing encodes the text with a UTF-8 character-set
 * hint into a BitMatrix, each set module becomes an opaque black pixel and each clear one an
 * opaque white pixel, and the pixel array is then copied into a new ARGB_8888 bitmap.
 */
package com.garvotia.coach.frame.saoma.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class EncodingHandler {
	
	private static final int BLACK = 0xff000000;
	private static final int WHITE = 0xffffffff;

	/**
	 * 创建二维码图片的方法
	 * @throws WriterException
	 */
	public static Bitmap createQRCode(String str,int widthAndHeight) throws WriterException {
		
			Hashtable<EncodeHintType,String> hs = new Hashtable<>();
			hs.put(EncodeHintType.CHARACTER_SET, "utf-8");
			//生成二维矩阵
			BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hs);
			
			// Pixel indices below use the matrix's own dimensions, so the array and bitmap match
			// whatever size the writer returned.
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			
			//二维矩阵转位图所需像素数组
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if(matrix.get(x, y)){
						pixels[ y * width + x] = BLACK;
					} else {
						pixels[ y * width + x] = WHITE;
					}
				}
			}
			//创建位图
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			//将像素存入Bitmap中
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
	}
	
}
