package com.normetec.prismandroid.service.onedrive;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One child in Microsoft Graph's listing: a folder or a file.
 */
public class Value {

	public String id;
	public String name;
	/** Set for a folder. */
	public Folder folder;
	/** Set for a file. */
	public Object file;
	public ParentReference parentReference;
	/**
	 * Graph sends the download link under this annotation-style key, which is not a valid Java
	 * field name, so it is mapped here.
	 */
	@JsonProperty("@microsoft.graph.downloadUrl")
	public String microsoftGraphDownloadUrl;
	public String lastModifiedDateTime;

	public static class Folder {
		public int childCount;
	}

	public static class ParentReference {
		public String driveId;
	}
}
