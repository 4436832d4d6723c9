/*
 * Shared static values: the GIRL and BOY ids and the SELECTION key passed between activities,
 * storage paths and file names, and the ffmpeg command strings that BaeRecordingActivity runs.
 */
package com.dorlenix.talkingbae;

public class Constants {
    public static int                   SPLASH_TIME = 1000;
    /**
     * GIRL and BOY are compared with == against the SELECTION extra, so the two must stay
     * distinct.
     */
    public static int                       GIRL    = 1;
    public static int                       BOY     = 2;
    public static String SELECTION = "Selection";
    public static String path = "/mnt/sdcard/TalkingBae/";
    public static String girlTalking = "girlTalking.mov";
    public static String boyTalking = "boyTalking.mov";
    public static String emulatedStoragePath = "/storage/emulated/0/TalkingBae/";
    public static String BoyImgName = "boy_img";
    public static String GirlImgName = "girl_img";
    public static String runningFirstTime = "firstTime";
    /**
     * Both merge commands read the audio.wav written by the pitch step and write output.mp4, the
     * file that is played and shared.
     */
    public static String VideocommandGirlPitch = "-i /storage/emulated/0/TalkingBae/girlTalking.mov -i /storage/emulated/0/TalkingBae/audio.wav -c:v copy -shortest -c:a aac -strict experimental /storage/emulated/0/TalkingBae/output.mp4";
    public static String VideocommandBoyPitch = "-i /storage/emulated/0/TalkingBae/boyTalking.mov -i /storage/emulated/0/TalkingBae/audio.wav -c:v copy -shortest -c:a aac -strict experimental /storage/emulated/0/TalkingBae/output.mp4";
    public static String VoiceChangeCommandp1="-i /storage/emulated/0/TalkingBae/audio.mp3 -filter:a asetrate=r="; // the selected pitch value goes between p1 and p2
    /**
     * The leading k turns the pitch number into thousands, so 48 gives 48k, that is 48000 Hz.
     */
    public static String VoiceChangeCommandp2="k -vn /storage/emulated/0/TalkingBae/audio.wav";

}
