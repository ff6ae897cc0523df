package com.ixnebex.bean;

/**
 * Plain holder with public fields; size and duration are ints that default to 0.
 */
public class VideoEntity {
	// 视频ID
	public int ID;
	// 文件路径
	public String filePath;
	// 文件大小
	public int size;
	// 视频时长
	public int duration;
	// 视频标题(显示)
	public String title;
}
