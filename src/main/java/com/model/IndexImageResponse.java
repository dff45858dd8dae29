/*
 * Wraps a list of IndexImage rows under the images field.
 */
package com.model;

import com.model.db.IndexImage;
import java.util.List;

// 首页图片
public class IndexImageResponse {
	private List<IndexImage> images;
	public List<IndexImage> getImages() {
		return images;
	}
}
