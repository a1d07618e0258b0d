/*
 * Reads an image file and decodes it shrunk by a sample size chosen from a 400-pixel short side
 * and a 384000-pixel budget. It then re-encodes the image as PNG and returns the Base64 text.
 * getImageStr drives the work through revitionImageSize, which reads the bounds first, gets the
 * sample size from computeSampleSize and computeInitialSampleSize, and then decodes for real.
 * getBitmapsize only feeds the size log.
 */
package taskpage;

import Decoder.BASE64Encoder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ImgToByte {
	private String imageSrc = null;

	public ImgToByte(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public String getImageStr() {
		String imgFile = imageSrc;// 待处理的图片
		byte[] data = null;
		String encode = null;
		// 读取图片字节数组
		try {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			WeakReference<Bitmap> bitmapWeak = new WeakReference<Bitmap>(
					revitionImageSize(imgFile));
			if (bitmapWeak.get() == null) {
				// A null bitmap means the file was missing or could not be decoded, and the caller
				// then gets null instead of Base64.
				return null;
			}
			bitmapWeak.get().compress(Bitmap.CompressFormat.PNG, 100, baos);// 压缩位图
			data = baos.toByteArray();
			baos.close();// 关闭流
			bitmapWeak.clear();
			BASE64Encoder encoder = new BASE64Encoder();

			// 对字节数组Base64编码
			encode = encoder.encodeBuffer(data).trim();// 变成base64的编码
			
			System.gc();
			System.gc();
		} catch (IOException e) {
			System.out.println(e);
		}

		return encode;// 返回Base64编码过的字节数组字符串
	}

	/**
	 * 图片按比例大小压缩方法（根据路径获取图片并压缩）
	 * 
	 * @param path
	 * @return
	 */
	public static Bitmap revitionImageSize(String path) {
		Bitmap bitmap;
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inInputShareable = false;
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns
		// null, so no pixels are allocated.
		bitmap = BitmapFactory.decodeFile(path, newOpts);
		newOpts.inSampleSize = computeSampleSize(newOpts, 400, 800 * 480);
		newOpts.inJustDecodeBounds = false;
		try {
			File file = new File(path);
			// If the file is missing, bitmap keeps the null from the bounds pass and null is
			// returned.
			if (file.exists()) {
				// 返回压缩过的Bitmap
				FileInputStream fis = new FileInputStream(new File(path));
				try {
					bitmap = BitmapFactory.decodeStream(fis, null, newOpts);
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
						System.out.println(e);
					}
				}
			}
		} catch (FileNotFoundException e) {
			System.out.println(e);
		}
		System.out.println("+++向服务器发送的图片大小为" + getBitmapsize(bitmap) + "+++");
		System.out.println("+++压缩大小为"+newOpts.inSampleSize+"+++");
		return bitmap;
	}

	/**
	 * 计算压缩比
	 * 
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		// 获取压缩比(根据最短边或图片像素总数)
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);
		// 不超过8时取不小于压缩比的2的幂，否则取8的倍数
		int roundedSize;
		// The initial size is rounded up: 3 becomes 4 and 5 becomes 8, while above 8 the value 9
		// becomes 16 and 17 becomes 24. An initial 0 or 1 gives 1.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * 图片压缩比
	 * 
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return
	 */
	public static int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		// 宽
		double w = options.outWidth;
		// 高
		double h = options.outHeight;
		// 按像素总数
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		// 按短边
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		// For a 3000 x 4000 image with 400 and 384000, lowerBound is ceil(sqrt(31.25)) = 6 and
		// upperBound is min(7, 10) = 7, so 7 is returned and computeSampleSize rounds it to 8. A
		// 300 x 300 image gives lowerBound 1 and upperBound 0, so 1 is returned.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
		// 边长和像素总数都不限制
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * 获取bitemap的字节大小
	 * 
	 * @param bitmap
	 * @return
	 */
	@SuppressLint("NewApi")
	public static long getBitmapsize(Bitmap bitmap) {
		if (bitmap == null)
			return 0;
		// getByteCount exists only from API level 12, so older devices use row bytes times height.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		}
		return (long) (bitmap.getRowBytes() * bitmap.getHeight());
	}
}
