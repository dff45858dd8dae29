/*
 * Builds Universal Image Loader options that show one placeholder image while loading, for a
 * missing address and after a failure, and that cache images in memory and on disk with the given
 * scale type.
 */
package com.norronix.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片加载选项
 */
public class DisplayImageOptionsUtil {

	/**
	 * 加载中、无地址、失败时都显示 loadingResId，内存和磁盘缓存
	 */
	public static DisplayImageOptions getDisplayImageOptions(int loadingResId, ImageScaleType scaleType) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingResId)
				.showImageForEmptyUri(loadingResId).showImageOnFail(loadingResId)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(scaleType).build();
	}
}
