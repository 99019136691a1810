/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a voice download's status.
 */
package com.swig.cpik.speech;

public enum SwigDownloadStatus {
	DownloadStatus_QUEUED(0),
	DownloadStatus_DOWNLOADING(1),
	DownloadStatus_INSTALLED(2),
	DownloadStatus_FAILED(3),
	DownloadStatus_CANCELLED(4);

	private final int swigValue;

	SwigDownloadStatus(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static SwigDownloadStatus swigToEnum(int swigValue) {
		for (SwigDownloadStatus e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + SwigDownloadStatus.class + " with value " + swigValue);
	}
}
