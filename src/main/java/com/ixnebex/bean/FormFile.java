/*
 * Bundles what a multipart upload needs for one file part: the file, the name sent for it, the
 * form parameter name and the content type. All four are set once in the constructor, and there
 * are no setters.
 */
package com.ixnebex.bean;

import java.io.File;

/**
 * A file sent in a multipart upload.
 */
public class FormFile {
	private String fileName;
	private File file;
	private String parameterName;
	private String contentType;

	public FormFile(String fileName, File file, String parameterName, String contentType) {
		this.fileName = fileName;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}
}
