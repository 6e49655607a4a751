/*
 * Builds tiled background drawables from resources, and loads, saves, sizes and rounds avatar
 * bitmaps; each method stands alone apart from the shared context used for resources.
 */
package com.ObdaRia.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描 述：平铺背景图、读取和保存头像
 */
public class CreateDrawableRepeater {
	Context context;

	public CreateDrawableRepeater(Context context) {
		this.context = context;
	}

	/**
	 * 横向、纵向平铺的背景
	 */
	public BitmapDrawable createDrawable(int resId) {
		BitmapDrawable bd = new BitmapDrawable(context.getResources(),
				BitmapFactory.decodeResource(context.getResources(), resId));
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		return bd;
	}

	/**
	 * 只横向平铺的背景
	 */
	public BitmapDrawable createSPDrawable(int resId) {
		BitmapDrawable bd = createDrawable(resId);
		// A null Y tile mode stops vertical repeating and leaves the horizontal repeat set by
		// createDrawable.
		bd.setTileModeY(null);
		return bd;
	}

	/**
	 * 读取保存的头像，文件不存在则抛出异常
	 */
	public Bitmap convertToBitmap(Context context, String path) throws FileNotFoundException {
		// Existence is checked first because decodeFile returns null rather than throwing for a
		// missing file.
		if (!new File(path).exists()) {
			throw new FileNotFoundException(path);
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 头像边长（像素）
	 */
	public float titleLenth() {
		// 80 dp in pixels, for example 160 on a density-2.0 screen.
		return 80 * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 保存为PNG文件
	 */
	public void savePNG(Bitmap bitmap, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/**
	 * 圆角图片
	 */
	public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The corner radius is one eighth of the width, for example 10 px for an 80 px image.
		float roundPx = bitmap.getWidth() / 8f;
		canvas.drawRoundRect(rect, roundPx, roundPx, paint);
		// SRC_IN keeps the image only where the rounded rectangle was drawn, so the corners become
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
