package com.normetec.prismcentral.beans.onedrive;

import java.util.HashMap;
import java.util.Map;

/**
 * A folder of a SharePoint site's drive, with its subfolders and files by id; kept until its
 * expiry time. A new folder's ids are empty.
 */
public class PrismOneDriveFolder {

	/**
	 * These start empty rather than null, so getFolderId().equals never meets null.
	 */
	private String siteId = "";
	private String driveId = "";
	private String folderId = "";
	private String parentId = "";
	private String folderName = "";
	/**
	 * Starts at 0 until set, which marks a folder never listed.
	 */
	private long expire;
	/**
	 * Keyed by id. The maps are created once and the getters return them as they are, so callers
	 * fill them in place.
	 */
	private final Map<String, PrismOneDriveFolder> foldersMap = new HashMap<String, PrismOneDriveFolder>();
	private final Map<String, PrismOneDriveFile> filesMap = new HashMap<String, PrismOneDriveFile>();

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getDriveId() {
		return driveId;
	}

	public void setDriveId(String driveId) {
		this.driveId = driveId;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	/**
	 * When the listing stops being valid, in ms since the epoch; 0 for one never listed.
	 */
	public long getExpire() {
		return expire;
	}

	public void setExpire(long expire) {
		this.expire = expire;
	}

	public Map<String, PrismOneDriveFolder> getFoldersMap() {
		return foldersMap;
	}

	public Map<String, PrismOneDriveFile> getFilesMap() {
		return filesMap;
	}
}
