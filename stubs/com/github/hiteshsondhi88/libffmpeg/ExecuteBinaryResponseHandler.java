// Stand-in for FFmpegAndroid 0.3.2, whose ffmpeg builds for Android cannot run here: only the members
// that the app calls. Told on the main looper how a command of FFmpeg.execute goes.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    /** One line that ffmpeg printed. */
    public void onProgress(String message) {
    }

    /** All that ffmpeg printed, after it exited with 0. */
    public void onSuccess(String message) {
    }

    /** All that ffmpeg printed, after it exited with another code or could not start. */
    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
