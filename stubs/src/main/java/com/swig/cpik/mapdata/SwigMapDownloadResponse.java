/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the answer to a map data request.
 */
package com.swig.cpik.mapdata;

public enum SwigMapDownloadResponse {
	DRM_REQUEST_SUCCESS(0),
	DRM_REQUEST_FAILURE_INVALID_CONNECTION(1),
	DRM_REQUEST_FAILURE_INVALID_ARGUMENT(2),
	DRM_REQUEST_FAILURE_MANAGER_BUSY(3),
	DRM_REQUEST_FAILURE_VALIDATION(4),
	DRM_REQUEST_FAILURE_VERSION(5),
	DRM_REQUEST_FAILURE_INSTALLED(6),
	DRM_REQUEST_FAILURE_DOWNLOADING(7),
	DRM_REQUEST_FAILURE_DOWNLOADED(8),
	DRM_REQUEST_FAILURE_PAUSED(9),
	DRM_REQUEST_FAILURE_CANCELLED(10),
	DRM_REQUEST_FAILURE_UNLICENSED(11),
	DRM_REQUEST_FAILURE_ENQUEUE(12),
	DRM_REQUEST_FAILURE_INSUFFICIENT_DISK_SPACE(13),
	DRM_REQUEST_FAILURE(14);

	private final int swigValue;

	SwigMapDownloadResponse(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static SwigMapDownloadResponse swigToEnum(int swigValue) {
		for (SwigMapDownloadResponse e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + SwigMapDownloadResponse.class + " with value " + swigValue);
	}
}
