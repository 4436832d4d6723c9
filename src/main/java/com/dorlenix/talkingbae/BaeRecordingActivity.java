/*
 * Records a short voice take, shifts its pitch with ffmpeg, lays it over the chosen girl or boy
 * talking clip, and lets the user play or share the result. The record button calls startRecording
 * and stopRecording, which wrap start and stop on a MediaRecorder writing audio.mp3, while a
 * one-second Handler tick ends the take on its own. stop launches the pitch command into
 * audio.wav, and the voiceChanged flag makes that command's onFinish launch the merge into
 * output.mp4. The play and share buttons read output.mp4 from Constants.path, and selectedPitch,
 * set from the voice dialog, is read only when a take stops.
 */
package com.dorlenix.talkingbae;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaeRecordingActivity extends AppCompatActivity {
    Button btn_play;
    Button btn_record;
    Button btn_pitch;
    ListView listView;
    DonutProgress progress;
    InterstitialAd mInterstitialAd;
    ProgressDialog dialog;
    FFmpeg ffmpeg;
    /**
     * Chooses the talking clip, GIRL or BOY, which decides both the preview image and the merge
     * command; onCreate replaces it with the extra sent from BaeSelectionActivity.
     */
    int selection = Constants.GIRL;
    /**
     * Seconds elapsed in the current take; the timer in startRecording advances it and
     * stopRecording resets it to 0.
     */
    int progressCount = 0;
    /**
     * Non-null only while a take is being recorded; start sets it back to null when the recorder
     * fails to start, and stop releases and clears it.
     */
    private MediaRecorder myRecorder;
    private MediaPlayer myPlayer;
    Button btn_share;
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;

    ImageView selectImage;
    private String outputFile = null;
    /**
     * Shared by every ffmpeg command: shown in onStart and dismissed in onFinish of
     * execFFmpegBinary, so it must exist before the first command runs.
     */
    private ProgressDialog progressDialog;
    Boolean isRecording = false;
    Boolean isPlaying = false;
    /**
     * stop sets this just before the pitch command starts; while it is true, the next onFinish in
     * execFFmpegBinary clears it and starts the merge into output.mp4.
     */
    Boolean voiceChanged = false;
    /**
     * Milliseconds per timer tick for the Handler in startRecording.
     */
    private final int SECOND = 1000;
    /**
     * Created along with the activity on the main thread, so the Runnables it posts run there and
     * may touch views directly.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this call and
        // the fullscreen flags come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bae_recording);
        Intent intent = getIntent();
        // If the extra is missing, GIRL is used.
        selection = intent.getIntExtra(Constants.SELECTION, Constants.GIRL);
        // While no rationale is due, the system dialog asks for both microphone and storage
        // access; once a rationale is due, only an explanation dialog is shown and no request is
        // made here.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "You Need to add permission for recording to make a recording.", Toast.LENGTH_SHORT).show();
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO)) {
                new AlertDialog.Builder(this)
                        .setTitle("Permission Required")
                        .setMessage("You Can't Use application recording and video sharing feature without accepting permissions.")
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
            }

        }
        // Runs whether or not permission was granted; the record button checks permission again on
        // each press.
        registerViews();

    }

    /**
     * Opens a chooser for sending output.mp4 as video/mp4. Installed apps that accept a video/mp4
     * ACTION_SEND are scanned: a package whose name contains android.email becomes the package of
     * the main share intent, with the last match kept, while packages matched by the other name
     * checks each get an explicit intent aimed at that activity, offered through
     * EXTRA_INITIAL_INTENTS.
     */
    private void shareVideo() {
        Resources resources = getResources();
        Uri url = Uri.parse(Constants.path + "output.mp4");
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("video/mp4");
        // Uri.parse keeps the path text, so toString returns it unchanged and Uri.fromFile turns
        // it into a file Uri for output.mp4.
        share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(url.toString())));
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "Talking Bae!!!");
        share_intent.putExtra(Intent.EXTRA_TEXT, "Get Your Takling Bae !!!");

        PackageManager pm = getPackageManager();
        // A bare query intent with only action and type, used to find every activity that can
        // receive a shared video.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("video/mp4");
        Intent openInChooser = Intent.createChooser(share_intent, resources.getString(R.string.app_name));

        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.contains("android.email")) {
                share_intent.setPackage(packageName);
            } else if (packageName.contains("facebook") || packageName.contains("instagram") || packageName.contains("android.gm")) {
                Intent targetIntent = new Intent();
                targetIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                targetIntent.setAction(Intent.ACTION_SEND);
                targetIntent.setType("video/mp4");
                targetIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(url.toString())));
                share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The android.gm target also gets HTML text from social_media_text and the app
                // name as its subject.
                if (packageName.contains("android.gm")) {
                    targetIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(resources.getString(R.string.social_media_text)));
                    targetIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name));
                    targetIntent.setType("video/mp4");
                    targetIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(url.toString())));
                    share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // LabeledIntent carries the target's own label and icon, so the entry shows in the
                // chooser like a normal app.
                intentList.add(new LabeledIntent(targetIntent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        // These extra intents appear in the chooser alongside the targets resolved for
        // share_intent.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Runs one ffmpeg command asynchronously and drives the shared progress dialog. If another
     * command is still running, the library throws, and this command is dropped after logging and
     * a toast.
     */
    private void execFFmpegBinary(final String command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    Log.e("Failure", "yes");

                }

                @Override
                public void onSuccess(String s) {
                    Log.e("Success", "yes");
                }

                @Override
                public void onProgress(String s) {
                    Log.d("ffmpeg", "Started command : ffmpeg " + command);
                    progressDialog.setMessage("Processing\n");
                }

                @Override
                public void onStart() {
                    Log.d("ffmeg", "Started command : ffmpeg " + command);
                    // onStart shows the dialog and onFinish dismisses it, so each chained command
                    // shows it again.
                    progressDialog.setMessage("Processing...");
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    Log.d("ffmpeg", "Finished command : ffmpeg " + command);
                    progressDialog.dismiss();
                    // After the pitch change, merge the new audio into the selected talking video
                    if (voiceChanged) {
                        // Cleared before the merge is launched, so the merge's own onFinish does
                        // not start another merge.
                        voiceChanged = false;
                        File file = new File(Constants.path + "audio.wav");
                        // stop deletes audio.wav before the pitch command runs, so the file exists
                        // here only if that command wrote it.
                        if (file.exists()) {
                            // The merge copies the clip's video stream, encodes audio.wav as AAC
                            // and, with -shortest, stops at the end of the shorter input when
                            // writing output.mp4.
                            if (selection == Constants.GIRL) {
                                execFFmpegBinary(Constants.VideocommandGirlPitch);
                            } else {
                                execFFmpegBinary(Constants.VideocommandBoyPitch);
                            }
                        }
                    }

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            Log.e("Exceptions", e.toString());
            Toast.makeText(getApplicationContext(), "Still processing the last recording, please record again.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the ffmpeg binary for this device. A load failure or an unsupported CPU is logged and
     * shown in a toast.
     */
    void loadLibrary() {
        // The binary has to be loaded before execFFmpegBinary can run commands, and registerViews
        // calls this before wiring any button.
        ffmpeg = FFmpeg.getInstance(this);
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onStart() {
                    Log.e("ffmpeg", "Started");

                }

                @Override
                public void onFailure() {
                    Log.e("ffmpeg", "Failed");
                    Toast.makeText(getApplicationContext(), "Voice changer could not be loaded on this device.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    Log.e("ffmpeg", "success");
                }

                @Override
                public void onFinish() {
                    Log.e("ffmpeg", "finish");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
            Log.e("Exceptions", e.toString());
            Toast.makeText(getApplicationContext(), "Voice changer could not be loaded on this device.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the views, picks the preview image from selection, creates the shared progress dialog,
     * loads ffmpeg and attaches the four button handlers; it reads selection, so onCreate must set
     * that first.
     */
    private void registerViews() {
        selectImage = findViewById(R.id.selectedVideo);
        if (selection == Constants.GIRL) {
            selectImage.setImageResource(R.drawable.make_recording_girl);
        } else {
            selectImage.setImageResource(R.drawable.make_recording_boy);
        }
        progressDialog = new ProgressDialog(this);
        loadLibrary();
        progress = findViewById(R.id.donut_progress);
        btn_play = findViewById(R.id.play_btn);
        btn_record = findViewById(R.id.record_btn);
        btn_pitch = findViewById(R.id.pitch_btn);
        btn_play.setBackgroundResource(R.drawable.play_btn);
        btn_record.setBackgroundResource(R.drawable.rec_btn);
        btn_share = findViewById(R.id.share_btn);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Any ffmpeg command still running, such as a pitch change or a merge, is killed
                // before output.mp4 is checked.
                if (ffmpeg.isFFmpegCommandRunning()) {
                    ffmpeg.killRunningProcesses();
                }
                File myFile = new File(Constants.path + "output.mp4");
                // Playback needs an existing output.mp4 and no take in progress; stop deletes the
                // old output.mp4, so between a take and the end of its merge this falls through to
                // the toast.
                if (myFile.exists() && !isRecording) {
                    btn_play.setBackgroundResource(R.drawable.pause_btn);
                    final VideoView videoView = findViewById(R.id.videoView);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoPath(Constants.path + "output.mp4");
                    videoView.setMediaController(new MediaController(BaeRecordingActivity.this));
                    videoView.start();
                    // When the clip ends, the video view is hidden and the play image is restored.
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            videoView.setVisibility(View.GONE);
                            btn_play.setBackgroundResource(R.drawable.play_btn);
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "Make Recording first.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_record.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // If permission is missing, only microphone access is requested, and only while no
                // rationale is due; otherwise the toast is the only response.
                if (ContextCompat.checkSelfPermission(BaeRecordingActivity.this,
                        Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(BaeRecordingActivity.this, "You Need to add permission for recording to make a recording.", Toast.LENGTH_SHORT).show();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(BaeRecordingActivity.this,
                            Manifest.permission.RECORD_AUDIO)) {
                        ActivityCompat.requestPermissions(BaeRecordingActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                    }

                } else {

                    // isRecording makes the one button alternate between starting and stopping a
                    // take.
                    if (!isRecording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                }

            }
        });
        btn_pitch.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                final Dialog dialog = new Dialog(BaeRecordingActivity.this);
                dialog.setTitle("Select Voice");
                dialog.setContentView(R.layout.dialog_pitch_selection);
                dialog.setCancelable(true);
                listView = dialog.findViewById(R.id.listView);
                // values and valuesPitch are parallel: a row shows the label at its position, and
                // the number at the same position becomes selectedPitch, so both arrays must keep
                // the same length and order.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(BaeRecordingActivity.this,
                        android.R.layout.simple_list_item_1, android.R.id.text1, values);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only stored here; it takes effect when the next take stops, and an
                        // existing output.mp4 is not reprocessed.
                        selectedPitch = valuesPitch[position];


                        Toast.makeText(getApplicationContext(), values[position], Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                shareVideo();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO: {
                // Only the first result is checked, which is RECORD_AUDIO in both requests, so a
                // storage denial at index 1 shows nothing.
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "You Need to add permission for recording to make a recording.", Toast.LENGTH_SHORT).show();

                }
                break;
            }
        }
    }

    public void stopRecording() {
        btn_record.setBackgroundResource(R.drawable.rec_btn);
        isRecording = false;
        // Removing every callback ends the timer, including the tick that has just re-posted
        // itself, before stop starts the ffmpeg chain.
        handler.removeCallbacksAndMessages(null);
        stop();
        // Reset after stop so the next take counts from zero.
        progressCount = 0;
    }

    /**
     * The button image and isRecording are set before start so the failure branch below can reset
     * them, and the progress ring is cleared for the new take.
     */
    public void startRecording() {
        btn_record.setBackgroundResource(R.drawable.rec_btn_p);
        isRecording = true;
        progress.setProgress(0);
        start();
        // start() leaves myRecorder null when the recorder failed to start: no take, no timer.
        if (myRecorder == null) {
            btn_record.setBackgroundResource(R.drawable.rec_btn);
            isRecording = false;
            return;
        }
        // The first tick comes one second after start and shows 0; each later tick shows the count
        // and then increments it. On the 11th second progressCount becomes 11, which passes 10 and
        // stops the take, so a take lasts about 11 seconds at most.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.setProgress(progressCount++);
                // Re-posted before the limit check, so stopRecording must remove this pending tick
                // through removeCallbacksAndMessages.
                handler.postDelayed(this, SECOND);
                if (progressCount > 10) {
                    stopRecording();
                }
            }
        }, SECOND);
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, FinishActivity is started and this screen is finished.
        super.onBackPressed();
        Intent finishScreen = new Intent(BaeRecordingActivity.this, FinishActivity.class);
        startActivity(finishScreen);
        finish();
    }

    /**
     * Prepares an interstitial whose close handler requests the next ad, opens
     * BaeSelectionActivity and ends this screen.
     */
    public void loadAdds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                Intent baeSelection = new Intent(BaeRecordingActivity.this, BaeSelectionActivity.class);
                BaeRecordingActivity.this.startActivity(baeSelection);
                finish();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Loads a fresh ad into mInterstitialAd, so loadAdds must create the instance first.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Sets up MediaRecorder for the microphone at 44100 Hz and 96000 bit/s AAC in an MPEG-4
     * container, writing a file named audio.mp3, the name the pitch command reads. The audio
     * source is set before the output format, and the format before the encoder, as MediaRecorder
     * requires.
     */
    public void start() {

        myRecorder = new MediaRecorder();
        myRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myRecorder.setAudioSamplingRate(44100);
        myRecorder.setAudioEncodingBitRate(96000);
        myRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        myRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        myRecorder.setOutputFile(Constants.path + "audio.mp3");
        try {
            // On failure a toast is shown, the recorder is released and myRecorder is left null.
            myRecorder.prepare();
            myRecorder.start();
        } catch (IllegalStateException e) {
            Toast.makeText(getApplicationContext(), "Failed to Play, Please check device permissions or contact Support.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            myRecorder.release();
            myRecorder = null;
            return;
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Failed to Play, Please check device permissions or contact Support.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            myRecorder.release();
            myRecorder = null;
            return;

        }

        Toast.makeText(getApplicationContext(), "Start recording...", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Voice labels shown in the pitch dialog, matched by index to valuesPitch.
     */
    String[] values = {
            "Lazy voice",
            "Normal Voice",
            "Cartoon Voice"
    };
    /**
     * Each value is placed between VoiceChangeCommandp1 and p2, so 48 becomes asetrate=r=48k, that
     * is 48000 Hz. asetrate changes the declared rate without resampling, so against the 44100 Hz
     * recording 40 plays slower and lower and 54 faster and higher.
     */
    int[] valuesPitch = {
            40,
            48,
            54
    };
    /**
     * Used until a voice is picked; 44k is close to the 44100 Hz recording rate, so the pitch
     * barely changes.
     */
    int selectedPitch = 44;

    /**
     * Ends the take and starts processing: after a clean stop it clears the old output.mp4 and
     * audio.wav, marks voiceChanged and runs the pitch command built from selectedPitch.
     */
    public void stop() {
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, such
            // as on a very short take. In that case the catch below skips both ffmpeg steps, and
            // finally still releases the recorder.
            myRecorder.stop();
            myRecorder.release();
            myRecorder = null;
            progress.setProgress(0);
            Toast.makeText(getApplicationContext(), "Your Message Successfully Recorded.", Toast.LENGTH_SHORT).show();
            File myFile = new File(Constants.path + "output.mp4");
            if (myFile.exists()) {
                // Deleting the previous output.mp4 stops play from showing an old take while the
                // new one is being processed.
                myFile.delete();
            }
            // Set before execute so the pitch command's onFinish sees it and launches the merge.
            voiceChanged = true;
            File temp = new File(Constants.path + "audio.wav");
            if (temp.exists()) {
                temp.delete();
            }
            // With selectedPitch 54 the command reads audio.mp3, applies asetrate=r=54k and writes
            // audio.wav, with -vn dropping any video stream.
            execFFmpegBinary(Constants.VoiceChangeCommandp1 + selectedPitch + Constants.VoiceChangeCommandp2);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // After a clean stop myRecorder is already null, so this release runs only when
            // stopping threw.
            if (myRecorder != null) {
                myRecorder.release();
                myRecorder = null;
            }
        }
    }

}
