// Stand-in for FFmpegAndroid 0.3.2, whose ffmpeg builds for Android cannot run here: only the members
// that the app calls. Told, on the calling thread, how FFmpeg.loadBinary went.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
