/*
 * Records microphone audio to one file path as AMR-NB in a 3GP container. startRecording and
 * stopRecording must be called in that order; a second start first releases the earlier recorder.
 */
package com.zalvolor.bean.audiorecorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 从麦克风录音到给定的文件.
 */
public class AudioRecorder {

	private final String path;
	private MediaRecorder recorder;

	public AudioRecorder(String path) {
		this.path = path;
	}

	public void startRecording() throws IOException {
		File dir = new File(path).getParentFile();
		// The parent folder has to exist before setOutputFile and prepare can write there.
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		if (recorder != null) {
			// Releasing any earlier recorder keeps two recorders from holding the microphone at
			// once.
			recorder.release();
		}
		recorder = new MediaRecorder();
		try {
			// MediaRecorder requires this order: source, format, encoder, output file, prepare,
			// start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			// After a failed start, recorder is null again, so a later stopRecording does nothing.
			recorder.release();
			recorder = null;
			throw e;
		}
	}

	/**
	 * 停止录音; 未在录音时什么也不做.
	 */
	public void stopRecording() throws IOException {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() throws a RuntimeException when no valid audio was captured, for example when
			// it is called right after start. That case is reported as IOException.
			throw new IOException(e.getMessage());
		} finally {
			// The recorder is released and cleared whether or not stop succeeded.
			recorder.release();
			recorder = null;
		}
	}
}
