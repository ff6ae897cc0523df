/*
 * Groups a list of ImageItem entries under one bucket name, with a count and a selection flag.
 */
package com.ixnebex.bean;

import java.util.List;

public class ImageBucket {

	public int count = 0;
	public String bucketName;
	
	public boolean selected = false;//是否选中
	public List<ImageItem> imageList;
}
