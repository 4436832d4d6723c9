// Stand-in for FFmpegAndroid 0.3.2, whose ffmpeg builds for Android cannot run here: only the members
// that the app calls. Thrown by FFmpeg.execute while another command runs.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
