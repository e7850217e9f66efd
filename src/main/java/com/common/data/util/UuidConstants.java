package com.common.data.util;

/**
 * A full uuid is SHORT_UUID_PAD, then the four digits, then BASE_UUID_SUFFIX.
 */
public class UuidConstants {
	/**
	 * Short uuids are created by padding them with this suffix.
	 */
	public static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";
	
	/**
	 * A short uuid contains only 4 hex digits, this is the prefix to pad to 8.
	 * 1234 -> 00001234
	 */
	public static final String SHORT_UUID_PAD = "0000";
}
