/*
 * Robolectric tests of the recording screen opened with the BOY selection. They cover the voice
 * dialog, the record button with its timer, the pitch and merge steps run by the stubbed FFmpeg on
 * the machine's own ffmpeg, play, share, the permission request and Back. setUp empties the
 * storage folder before each test. recording builds the screen directly, while the first test
 * walks there from the launcher. finishFFmpeg drives the main looper so the callbacks posted from
 * the ffmpeg thread can run, and run and probe start external ffmpeg and ffprobe processes that
 * must exit with 0.
 */
package com.dorlenix.talkingbae;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaeRecordingActivityTest {
    /**
     * Must equal the toast the activity shows both when the permission is missing and when it is
     * denied.
     */
    private static final String NEED_PERMISSION = "You Need to add permission for recording to make a recording.";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // cleanFolder also deletes the folder itself, so it is made again here.
        StartApp.cleanFolder();
        new File(Constants.emulatedStoragePath).mkdirs();
    }

    /**
     * With granted false, RECORD_AUDIO is never given, so a record press has to ask for it;
     * setup() takes the activity through create, start and resume.
     */
    private BaeRecordingActivity recording(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        Intent intent = new Intent(app, BaeRecordingActivity.class).putExtra(Constants.SELECTION, Constants.BOY);
        return Robolectric.buildActivity(BaeRecordingActivity.class, intent).setup().get();
    }

    /**
     * Opens the voice dialog from the pitch button and clicks the row at position, passing the
     * position as the id as well; the list is returned so callers can check the adapter.
     */
    private static ListView pickVoice(Activity activity, int position) {
        activity.findViewById(R.id.pitch_btn).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        list.performItemClick(null, position, position);
        return list;
    }

    /** Runs the main looper until no ffmpeg step is left, for a minute at most. */
    private static void finishFFmpeg(BaeRecordingActivity activity) throws InterruptedException {
        // 1200 rounds of 50 ms give the one-minute cap. Each idle runs what the ffmpeg thread
        // posted, and because onFinish may start the next command, the loop keeps going until no
        // command is running.
        for (int i = 0; i < 1200 && activity.ffmpeg.isFFmpegCommandRunning(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if a command is still running after the cap.
        assertFalse(activity.ffmpeg.isFFmpegCommandRunning());
    }

    /**
     * Returns standard output trimmed, read fully before waitFor; standard error is not returned,
     * and a nonzero exit code fails the test.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).start();
        String output = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(0, process.waitFor());
        return output;
    }

    /**
     * With csv=p=0 each value is printed on its own line without a section name, so a file with a
     * video and an audio stream gives "video\naudio".
     */
    private static String probe(String entries, String file) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", Constants.path + file);
    }

    @Test
    public void recordingInCartoonVoiceMakesTheBoysTalkingVideoThatPlayPlays() throws Exception {
        // Walks from the launcher through the boy button; the permission is granted before the
        // recording screen is created.
        Activity selection = StartApp.launch();
        selection.findViewById(R.id.btn_boy_selection).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BaeRecordingActivity activity = (BaeRecordingActivity) StartApp.start(shadowOf(selection).getNextStartedActivity());
        // Position 2 is the cartoon voice, as the dialog test shows by its toast.
        pickVoice(activity, 2);
        activity.findViewById(R.id.record_btn).performClick();
        // The user speaks: a short tone, as the microphone would have recorded it.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-c:a", "aac",
                "-f", "mp4", Constants.path + "audio.mp3");
        // The second press stops recording; finishFFmpeg then waits out the pitch step on the tone
        // and the merge that follows it.
        activity.findViewById(R.id.record_btn).performClick();
        finishFFmpeg(activity);

        // The cartoon pitch step writes audio.wav at 54000 Hz.
        assertEquals("54000", probe("stream=sample_rate", "audio.wav"));
        // The merged file must hold the video stream first and the voice second.
        assertEquals("video\naudio", probe("stream=codec_type", "output.mp4"));
        activity.findViewById(R.id.play_btn).performClick();
        VideoView video = activity.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Play makes the view visible and points it at the merged file.
        assertEquals(Constants.path + "output.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void recordingTicksAndStopsItselfAfterElevenSecondsAndNoAudioMakesNoVideo() throws Exception {
        BaeRecordingActivity activity = recording(true);
        activity.findViewById(R.id.record_btn).performClick();
        // The recorder's output path is read by reflection on the myRecorder field.
        Field recorder = BaeRecordingActivity.class.getDeclaredField("myRecorder");
        recorder.setAccessible(true);
        assertEquals(Constants.path + "audio.mp3", shadowOf((MediaRecorder) recorder.get(activity)).getOutputPath());

        // After 10 s of looper time the recording still runs with progress 9; one more second, 11
        // s in all, stops it and sets progress back to 0.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(activity.isRecording);
        assertEquals(9, activity.progress.getProgress());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isRecording);
        assertEquals(0, activity.progress.getProgress());

        // Robolectric's recorder wrote no audio: the pitch step fails, and no merge follows.
        finishFFmpeg(activity);
        assertFalse(new File(Constants.path + "audio.wav").exists());
        assertFalse(new File(Constants.path + "output.mp4").exists());
    }

    @Test
    public void voiceDialogListsTheVoicesAndToastsThePick() {
        // Three voices are listed with "Lazy voice" first, and picking position 2 toasts "Cartoon
        // Voice".
        ListView list = pickVoice(recording(true), 2);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Lazy voice", list.getAdapter().getItem(0));
        assertEquals("Cartoon Voice", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playWithoutOutputAsksForARecording() {
        // setUp left no output.mp4, so play only toasts and the video view stays gone.
        BaeRecordingActivity activity = recording(true);
        activity.findViewById(R.id.play_btn).performClick();
        assertEquals("Make Recording first.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.videoView).getVisibility());
    }

    @Test
    public void recordWithoutPermissionAsksForItAndADenialToastsAgain() {
        // Without the permission a record press neither records nor starts; it toasts and requests
        // exactly RECORD_AUDIO.
        BaeRecordingActivity activity = recording(false);
        activity.findViewById(R.id.record_btn).performClick();
        assertFalse(activity.isRecording);
        assertEquals(NEED_PERMISSION, ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        // Counting toasts first proves that the denial shows a new toast, not the one left from
        // the click.
        int toasts = ShadowToast.shownToastCount();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(NEED_PERMISSION, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersOutputWithInstalledFacebookAndMailAsLabelledTargets() {
        // Registers three apps for sending video/mp4; the chooser must offer the first two as
        // labelled initial targets and leave the third out.
        for (String name : new String[]{"com.facebook.app", "com.google.android.gm", "com.example.other"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = name;
            info.activityInfo.name = name + ".Share";
            info.nonLocalizedLabel = name;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/mp4"), info);
        }
        BaeRecordingActivity activity = recording(true);
        // Share is pressed with no recording made; the chooser is still built and points at
        // output.mp4.
        activity.findViewById(R.id.share_btn).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(Constants.path + "output.mp4")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        Parcelable[] targets = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // Facebook comes first and Gmail second, and only the Gmail target carries the app name as
        // its subject.
        assertEquals(2, targets.length);
        assertEquals("com.facebook.app", ((LabeledIntent) targets[0]).getComponent().getPackageName());
        LabeledIntent mail = (LabeledIntent) targets[1];
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        assertEquals(app.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backOpensTheFinishScreen() {
        BaeRecordingActivity activity = recording(true);
        // Back finishes the recording screen and starts FinishActivity, which start confirms by
        // building the class named in the intent.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(StartApp.start(shadowOf(activity).getNextStartedActivity()) instanceof FinishActivity);
    }
}
