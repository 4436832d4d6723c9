/*
 * Lets the user pick the girl or boy talking clip, then opens BaeRecordingActivity with that
 * choice as the SELECTION extra and finishes this screen. When an interstitial ad is loaded, a
 * button press shows the ad instead, and onAdClosed opens the recording screen with the selection
 * stored in the field. Two banner ads are loaded on creation; the bottom banner and the next
 * button are then hidden.
 */
package com.dorlenix.talkingbae;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BaeSelectionActivity extends AppCompatActivity {
    Button btn_next;
    Button btn_boy;
    Button btn_girl;
    InterstitialAd mInterstitialAd;
    /**
     * Sent as the SELECTION extra; it starts as GIRL and the boy button sets it to BOY.
     */
    int selection = Constants.GIRL;
    private AdView mAdViewTop;
    private AdView mAdViewBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bae_selection);
        registerViews();

        addingAdds();


    }


    /**
     * Loads both banners with one shared request and hides the bottom banner right after its load
     * request. It also creates the interstitial, whose close handler requests the next ad and then
     * calls startRecording with the current selection.
     */
    private void addingAdds() {
        mAdViewTop = findViewById(R.id.topAd);
        mAdViewBottom = findViewById(R.id.bottomPanel);
        mAdViewTop.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            private void showToast(String message) {
            }
        });
        mAdViewBottom.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("ads", "loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("ads", "failed");

            }

            @Override
            public void onAdOpened() {
                Log.e("ads", "opened");

            }

            @Override
            public void onAdClosed() {
                Log.e("ads", "closed");

            }

            @Override
            public void onAdLeftApplication() {
                Log.e("ads", "Ad left application.");
            }

            private void showToast(String message) {
                Toast.makeText(BaeSelectionActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewTop.loadAd(adRequest);
        mAdViewBottom.loadAd(adRequest);
        mAdViewBottom.setVisibility(View.GONE);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                startRecording();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Loads a new ad into mInterstitialAd, so it needs the instance created in addingAdds.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Passes selection to the recording screen and finishes this one, so it does not stay on the
     * back stack.
     */
    public void startRecording() {
        Intent nextActivity = new Intent(BaeSelectionActivity.this, BaeRecordingActivity.class);
        nextActivity.putExtra(Constants.SELECTION, selection);
        BaeSelectionActivity.this.startActivity(nextActivity);
        finish();
    }

    private void registerViews() {
        btn_next = findViewById(R.id.btn_next);
        btn_boy = findViewById(R.id.btn_boy_selection);
        btn_girl = findViewById(R.id.btn_girl_selection);

        btn_girl.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // With an ad ready, this branch leaves selection as it is and waits for
                // onAdClosed; otherwise it sets GIRL, updates both button images and opens the
                // recording screen at once.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    selection = Constants.GIRL;
                    btn_girl.setBackgroundResource(R.drawable.girl_selected);
                    btn_boy.setBackgroundResource(R.drawable.boy_not_selected);
                    startRecording();
                    finish();
                }
            }
        });
        btn_boy.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    // Recording starts once the ad is closed, so remember the choice first
                    selection = Constants.BOY;
                    mInterstitialAd.show();
                } else {
                    selection = Constants.BOY;
                    btn_girl.setBackgroundResource(R.drawable.girl_not_selected);
                    btn_boy.setBackgroundResource(R.drawable.boy_selected);
                    startRecording();
                    finish();
                }
            }
        });
        // Unlike the girl and boy buttons, this handler does not finish the screen; the button is
        // hidden just below.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                Intent nextActivity = new Intent(BaeSelectionActivity.this, BaeRecordingActivity.class);
                nextActivity.putExtra(Constants.SELECTION, selection);
                BaeSelectionActivity.this.startActivity(nextActivity);

            }
        });
        btn_next.setVisibility(View.GONE);
    }
}
