package com.elrorio.cpik.speech;

import com.swig.cpik.speech.SwigCallbackMgrSpeech;
import com.swig.cpik.speech.SwigDownloadStatus;

/**
 * CoPilot's speech: its events reach the SpeechListeners through the sender the engine gets here.
 */
public class SpeechMgr
{
	private static SpeechCBSender mSpeechCBSender = null;

	/**
	 * Where a voice download is.
	 */
	public enum VoiceDownloadStatus
	{
		QUEUED(SwigDownloadStatus.DownloadStatus_QUEUED),
		DOWNLOADING(SwigDownloadStatus.DownloadStatus_DOWNLOADING),
		INSTALLED(SwigDownloadStatus.DownloadStatus_INSTALLED),
		FAILED(SwigDownloadStatus.DownloadStatus_FAILED),
		CANCELLED(SwigDownloadStatus.DownloadStatus_CANCELLED);

		private final SwigDownloadStatus m_Status;

		VoiceDownloadStatus(SwigDownloadStatus status)
		{
			m_Status = status;
		}

		/**
		 * @return the status of the engine's value, FAILED for an unknown one
		 */
		static VoiceDownloadStatus getDownloadStatus(SwigDownloadStatus status)
		{
			for (VoiceDownloadStatus s : values())
				if (s.m_Status == status)
					return s;
			return FAILED;
		}
	}

	/**
	 * Called by the engine when it starts: creates the sender of speech events and hands it over.
	 */
	private static long initializeCB()
	{
		mSpeechCBSender = new SpeechCBSender();
		return SwigCallbackMgrSpeech.getCPtr(mSpeechCBSender);
	}
}
