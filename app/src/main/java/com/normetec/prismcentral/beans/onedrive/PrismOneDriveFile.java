/*
 * Plain bean for one file of a drive: setters fill its id, name, download URL, parent id and
 * last-modified time, all as strings, and getFileName reads the name back. Fields stay null until
 * set.
 */
package com.normetec.prismcentral.beans.onedrive;

/**
 * A file of a SharePoint site's drive, with the URL it is downloaded from.
 */
public class PrismOneDriveFile {

	private String fileId;
	private String fileName;
	private String downloadUrl;
	private String parentId;
	private String lastModifiedDateTime;

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setLastModifiedDateTime(String lastModifiedDateTime) {
		this.lastModifiedDateTime = lastModifiedDateTime;
	}
}
