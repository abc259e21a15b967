package com.normetec.prismandroid.service.onedrive;

/**
 * Microsoft Graph's listing of a folder's children, as Jackson reads it.
 */
public class OneDriveFolder {

	/**
	 * Graph lists children under "value", and with no annotation this field name must match that
	 * key.
	 */
	public Value[] value;
}
