/*
 * Stores one image's id, thumbnail path and source path, with a selection flag, all as public
 * fields.
 */
package com.ixnebex.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

	private static final long serialVersionUID = -7188270558443739436L;

	public String imageId;
	public String thumbnailPath;
	public String sourcePath;
	public boolean isSelected = false;
	

}
