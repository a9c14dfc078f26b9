/*
 * Blurs a bitmap for Picasso by shrinking it to a quarter of its size and then running a stack
 * blur over the pixels. It makes one horizontal pass from the pixel buffer into separate red,
 * green and blue arrays, then one vertical pass from those arrays back into the buffer. The result
 * is written into the scaled bitmap, and the source is recycled when a new bitmap is returned.
 */
package com.tortemex.discovery.toolbox;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

final class BlurTransformation implements Transformation {
	// Stack blur with radius 20 on a quarter-scale copy of the source
	@Override
	public Bitmap transform(final Bitmap source) {
		final Matrix matrix = new Matrix();
		matrix.postScale(0.25f, 0.25f);
		// An empty source gives no bitmap, so Picasso gets null instead of a blurred copy.
		if (source.getWidth() <= 0 || source.getHeight() <= 0) {
			return null;
		}
		// The filter flag smooths the downscale, and blurring the smaller image makes both passes
		// about sixteen times cheaper.
		final Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		final int w = result.getWidth();
		final int h = result.getHeight();
		final int[] originPixels = new int[w * h];
		result.getPixels(originPixels, 0, w, 0, 0, w, h);
		final int widthMinus1 = w - 1;
		final int heightMinus1 = h - 1;
		final int size = w * h;
		// This is the sum of all 41 kernel weights: 2*(1+…+20)+21 = 441, so dividing a weighted
		// sum by it gives an average channel value from 0 to 255.
		final int div = 21 * 21;

		final int r[] = new int[size];
		final int g[] = new int[size];
		final int b[] = new int[size];

		final int vmin[] = new int[Math.max(w, h)];

		// Lookup table that replaces division: dv[s] = s/441. The largest possible weighted sum is
		// 255*441, which stays below the table size of 256*441.
		final int[] dv = new int[256 * div];
		for (int i = 0; i < 256 * div; i++) {
			dv[i] = (i / div);
		}

		final int radiusPlus1 = 20 + 1;
		// Ring buffer of the 41 pixels in the current window (radius 20 on each side plus the
		// centre), each stored as red, green, blue.
		final int[][] stack = new int[radiusPlus1 * 2 - 1][3];

		int rsum;
		int gsum;
		int bsum;
		int x;
		int y;
		int i;
		int p;
		int p1;
		int p2;
		int rbs;
		int stackpointer;
		int stackstart;
		int sir[];
		int routsum;
		int goutsum;
		int boutsum;
		int rinsum;
		int ginsum;
		int binsum;

		int yw = 0;
		int yi = 0;
		try {
			// Horizontal pass: a sliding window runs along each row and writes the averaged
			// channels to r, g and b.
			for (y = 0; y < h; y++) {
				rinsum = ginsum = binsum = boutsum = goutsum = routsum = rsum = gsum = bsum = 0;
				// Fills the window for x = 0, clamping positions outside the row to the first or
				// last pixel, so edges repeat.
				for (i = -20; i <= 20; i++) {
					p = originPixels[yi + Math.min(widthMinus1, Math.max(i, 0))];
					sir = stack[i + 20];
					sir[0] = (p & 0xff0000) >> 16;
					sir[1] = (p & 0x00ff00) >> 8;
					sir[2] = (p & 0x0000ff);
					// The weight falls off linearly from 21 at the centre to 1 at distance 20. For
					// example, i = -5 gives 16.
					rbs = radiusPlus1 - Math.abs(i);
					rsum += sir[0] * rbs;
					gsum += sir[1] * rbs;
					bsum += sir[2] * rbs;
					// Pixels right of the centre go into the incoming sums, and the centre and the
					// pixels left of it go into the outgoing sums. Each step moves the weighted
					// sum by these two totals instead of summing the window again.
					if (i > 0) {
						rinsum += sir[0];
						ginsum += sir[1];
						binsum += sir[2];
					} else {
						routsum += sir[0];
						goutsum += sir[1];
						boutsum += sir[2];
					}
				}
				stackpointer = 20;

				for (x = 0; x < w; x++) {
					r[yi] = dv[rsum];
					g[yi] = dv[gsum];
					b[yi] = dv[bsum];

					rsum -= routsum;
					gsum -= goutsum;
					bsum -= boutsum;

					// (stackpointer + 21) % 41 is the slot 20 places behind the centre, which
					// holds the pixel leaving the window.
					stackstart = stackpointer - 20 + 41;
					sir = stack[stackstart % 41];

					routsum -= sir[0];
					goutsum -= sir[1];
					boutsum -= sir[2];

					// The clamped right-hand index depends only on x, so it is computed on the
					// first row and reused. For example, with w = 100 and x = 85 it is min(106,
					// 99) = 99.
					if (y == 0) {
						vmin[x] = Math.min(x + 20 + 1, widthMinus1);
					}
					p1 = originPixels[yw + vmin[x]];

					sir[0] = (p1 & 0xff0000) >> 16;
					sir[1] = (p1 & 0x00ff00) >> 8;
					sir[2] = (p1 & 0x0000ff);

					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];

					rsum += rinsum;
					gsum += ginsum;
					bsum += binsum;

					stackpointer = (stackpointer + 1) % 41;
					sir = stack[(stackpointer) % 41];

					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];

					rinsum -= sir[0];
					ginsum -= sir[1];
					binsum -= sir[2];

					yi++;
				}
				yw += w;
			}
			// Vertical pass: the same sliding window runs down each column of the horizontal
			// result and writes back into the packed pixel buffer.
			for (x = 0; x < w; x++) {
				rinsum = ginsum = binsum = boutsum = goutsum = routsum = rsum = gsum = bsum = 0;
				int yp = -20 * w;
				for (i = -20; i <= 20; i++) {
					yi = Math.max(0, yp) + x;
					sir = stack[i + 20];

					sir[0] = r[yi];
					sir[1] = g[yi];
					sir[2] = b[yi];

					rbs = radiusPlus1 - Math.abs(i);

					rsum += r[yi] * rbs;
					gsum += g[yi] * rbs;
					bsum += b[yi] * rbs;

					if (i > 0) {
						rinsum += sir[0];
						ginsum += sir[1];
						binsum += sir[2];
					} else {
						routsum += sir[0];
						goutsum += sir[1];
						boutsum += sir[2];
					}

					if (i < heightMinus1) {
						yp += w;
					}
				}
				yi = x;
				stackpointer = 20;
				for (y = 0; y < h; y++) {
					// The original alpha byte is kept, and only the RGB channels are replaced by
					// the blurred values.
					originPixels[yi] = (0xff000000 & originPixels[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

					rsum -= routsum;
					gsum -= goutsum;
					bsum -= boutsum;

					stackstart = stackpointer - 20 + 41;
					sir = stack[stackstart % 41];

					routsum -= sir[0];
					goutsum -= sir[1];
					boutsum -= sir[2];

					if (x == 0) {
						// Here vmin holds a row offset (row times w), not a column, and it is
						// filled while processing column 0.
						vmin[y] = Math.min(y + radiusPlus1, heightMinus1) * w;
					}
					p2 = x + vmin[y];

					sir[0] = r[p2];
					sir[1] = g[p2];
					sir[2] = b[p2];

					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];

					rsum += rinsum;
					gsum += ginsum;
					bsum += binsum;

					stackpointer = (stackpointer + 1) % 41;
					sir = stack[stackpointer];

					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];

					rinsum -= sir[0];
					ginsum -= sir[1];
					binsum -= sir[2];

					yi += w;
				}
			}

			result.setPixels(originPixels, 0, w, 0, 0, w, h);
		} catch (final ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		// Picasso expects the input to be recycled whenever a different bitmap is returned.
		if (source != result) {
			source.recycle();
		}

		return result;
	}

	@Override
	public String key() {
		// Picasso uses this key to tell the cached output of this transformation apart from other
		// versions of the same image.
		return "blur";
	}
}
