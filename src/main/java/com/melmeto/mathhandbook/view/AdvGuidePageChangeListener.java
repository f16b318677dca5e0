package com.melmeto.mathhandbook.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.melmeto.mathhandbook.R;

/**
 * 轮播图翻页时切换指示点
 */
public class AdvGuidePageChangeListener implements ViewPager.OnPageChangeListener {
	private ImageLoaderNative imageLoaderNative;
	private ImageView[] imageViews;

	public AdvGuidePageChangeListener(ImageLoaderNative imageLoaderNative, ImageView[] imageViews) {
		this.imageLoaderNative = imageLoaderNative;
		this.imageViews = imageViews;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < imageViews.length; i++) {
			// 当前页指示点与其他页指示点
			int img = i == position ? R.drawable.index_page_bt_1_2 : R.drawable.index_page_bt_1_1;
			imageLoaderNative.DisplayImage("" + img, imageViews[i], 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
