/*
 * Robolectric tests of the first-run copy in SplashActivity, checked through the default shared
 * preferences and the storage folder. Each launch goes through StartApp, which waits out the
 * splash time and returns the screen that opens.
 */
package com.dorlenix.talkingbae;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        StartApp.cleanFolder();
    }

    /**
     * Reads the flag with the same default of true as SplashActivity, so a missing value counts as
     * a first run.
     */
    private boolean firstTime() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean(Constants.runningFirstTime, true);
    }

    @Test
    public void firstStartCopiesTheVideosWhereTheMergeReadsThemThenOpensSelection() {
        Activity next = StartApp.launch();

        assertTrue(next instanceof BaeSelectionActivity);
        assertTrue(new File(Constants.emulatedStoragePath + Constants.girlTalking).length() > 0);
        // The girl and boy ffmpeg commands contain exactly these paths, so the copies land where
        // ffmpeg reads them.
        assertTrue(Constants.VideocommandGirlPitch.contains(Constants.emulatedStoragePath + Constants.girlTalking));
        assertTrue(Constants.VideocommandBoyPitch.contains(Constants.emulatedStoragePath + Constants.boyTalking));
        assertFalse(firstTime());

        // Later starts copy nothing.
        StartApp.cleanFolder();
        // The flag is now false and the folder is gone, so a second launch must not bring the boy
        // video back.
        StartApp.launch();
        assertFalse(new File(Constants.emulatedStoragePath + Constants.boyTalking).exists());
    }

    @Test
    public void failedCopyLeavesTheFlagForTheNextStart() throws Exception {
        // A file where the folder should be: the copy cannot be written.
        assertTrue(new File(Constants.emulatedStoragePath).createNewFile());
        try {
            assertTrue(StartApp.launch() instanceof BaeSelectionActivity);
            assertTrue(firstTime());
        } finally {
            // listFiles on a plain file gives null, so cleanFolder only deletes this file, which
            // lets later tests make the folder.
            StartApp.cleanFolder();
        }
    }
}
