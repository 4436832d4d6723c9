/*
 * Robolectric test that each choice on the selection screen finishes that screen and opens
 * BaeRecordingActivity showing the matching picture. choose runs the whole launcher path through
 * StartApp for each choice, so the splash and selection screens are built anew each time. setUp
 * empties the storage folder first.
 */
package com.dorlenix.talkingbae;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaeSelectionActivityTest {

    @Before
    public void setUp() {
        StartApp.cleanFolder();
    }

    /** Taps a choice on the selection screen and returns the recording screen it opens. */
    private Activity choose(int button) {
        Activity selection = StartApp.launch();
        selection.findViewById(button).performClick();
        assertTrue(selection.isFinishing());
        Intent next = shadowOf(selection).getNextStartedActivity();
        assertEquals(BaeRecordingActivity.class.getName(), next.getComponent().getClassName());
        return StartApp.start(next);
    }

    /**
     * getCreatedFromResId gives the drawable resource the image was built from, which is compared
     * with the expected picture.
     */
    private int shownImage(Activity recording) {
        ImageView image = recording.findViewById(R.id.selectedVideo);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachChoiceOpensRecordingWithItsVideo() {
        assertEquals(R.drawable.make_recording_girl, shownImage(choose(R.id.btn_girl_selection)));
        assertEquals(R.drawable.make_recording_boy, shownImage(choose(R.id.btn_boy_selection)));
    }
}
