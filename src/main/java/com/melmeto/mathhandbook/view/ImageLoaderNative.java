package com.melmeto.mathhandbook.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 显示本地图片：id 为图片资源ID的字符串（第三个参数调用方均传 0，未用）
 */
public class ImageLoaderNative {
	private Context context;

	public ImageLoaderNative(Context context) {
		this.context = context;
	}

	public void DisplayImage(String id, ImageView imageView, int requiredSize) {
		imageView.setImageDrawable(context.getResources().getDrawable(Integer.parseInt(id)));
	}
}
