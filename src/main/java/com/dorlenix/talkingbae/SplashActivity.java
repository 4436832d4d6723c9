/*
 * On a run where the runningFirstTime preference is missing or true, copies two raw videos into
 * the storage folder and then clears the flag. It then posts a delayed start of the selection
 * screen and finishes itself. The copy runs on the main thread inside onCreate, so the splash is
 * drawn only after it ends. A failed copy is only logged, and the splash still moves on.
 */
package com.dorlenix.talkingbae;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher. On the first run it copies the girl and boy talking videos from res/raw into
 * Constants.emulatedStoragePath, where the merge commands read them, then opens
 * BaeSelectionActivity after Constants.SPLASH_TIME.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of true makes a fresh install, with no stored value, take the copy branch.
        if (preferences.getBoolean(Constants.runningFirstTime, true)) {
            try {
                // The result of mkdirs is not checked: if the folder cannot be made, the
                // FileOutputStream in copyRaw throws and the flag stays true.
                new File(Constants.emulatedStoragePath).mkdirs();
                copyRaw(R.raw.girl_talking, Constants.emulatedStoragePath + Constants.girlTalking);
                copyRaw(R.raw.boy_talking, Constants.emulatedStoragePath + Constants.boyTalking);
                // Set only once both copies succeeded, so a failed run tries again next start.
                preferences.edit().putBoolean(Constants.runningFirstTime, false).apply();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Exceptions", e.toString());
            }
        }
        // Handler() binds to the main looper of this thread; after SPLASH_TIME milliseconds it
        // opens the selection screen and finishes the splash, so Back cannot return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, BaeSelectionActivity.class));
                finish();
            }
        }, Constants.SPLASH_TIME);
    }

    /**
     * Streams the raw resource into target in 8 KB chunks, replacing any file already there; the
     * loop ends when read returns 0 or -1 at the end of the stream.
     */
    private void copyRaw(int id, String target) throws IOException {
        InputStream in = getResources().openRawResource(id);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
