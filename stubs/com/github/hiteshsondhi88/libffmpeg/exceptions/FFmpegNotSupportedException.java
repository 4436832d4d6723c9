// Stand-in for FFmpegAndroid 0.3.2, whose ffmpeg builds for Android cannot run here: only the members
// that the app calls. Thrown by FFmpeg.loadBinary when this machine has no ffmpeg.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
