/*
 * Robolectric tests for the launcher screen. They launch it from the manifest, send accelerometer
 * readings through the fake phone, and check the top score text, the sound player, the settings
 * file and the activities it starts. With the default sensitivity of 3, only readings above 3
 * m/s^2 count. Each counted reading shows meters converted to feet at 3.28084 ft per m. The sensor
 * listener exists only while the screen is resumed, and pausing removes it.
 */
package com.mirazo.punchspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends Phone {

    @Test
    public void firstStartShowsTheRedScreenWritesDefaultsAndListensWhileShown() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Activity main = controller.get();

        assertEquals("Punch Power", main.getTitle().toString());
        assertEquals(Color.rgb(171, 21, 50), ((ColorDrawable) main.findViewById(R.id.mainLayout).getBackground()).getColor());
        assertEquals("TOP STRIKE ACCELERATION SO FAR:", text(main, R.id.topscoreLabelView));
        assertTrue(text(main, R.id.topscoreView).contains("Hold device and punch that way"));
        // On first start the defaults are written as sound 2, sensitivity 3, axis X and volume
        // 1.0.
        assertEquals(List.of("2", "3", "X", "1.0"), settingsLines());
        assertTrue(shadowOf(sensorManager).hasListener((SensorEventListener) main, accelerometer));

        controller.pause();
        assertFalse(shadowOf(sensorManager).hasListener((SensorEventListener) main));
    }

    @Test
    public void countedReadingsShowTheTopScoreAndPlayTheChosenSound() throws Exception {
        Activity main = launch().get();
        MediaPlayer sound = lastPlayer();
        // Sound choice 2 is backed by the roundkick resource.
        assertEquals(R.raw.roundkick, shadowOf(sound).getSourceResId());

        punch(12, 0);
        // 12 m/s^2 times 3.28084 gives 39.3701 ft/s^2.
        assertEquals("39.3701 ft/s^2\n12.0000 m/s^2\n", text(main, R.id.topscoreView));
        assertTrue(sound.isPlaying());

        // The sound is paused first, so isPlaying afterwards shows that the lower reading still
        // played it, even though the top score stays at 12.
        sound.pause();
        punch(5, 0);
        assertEquals("39.3701 ft/s^2\n12.0000 m/s^2\n", text(main, R.id.topscoreView));
        assertTrue(sound.isPlaying());
    }

    @Test
    public void resetShowsZeroAndTheNextCountedReadingIsTheNewTop() throws Exception {
        Activity main = launch().get();
        punch(12, 0);

        main.findViewById(R.id.resetButton).performClick();
        // Reset clears the top score to zero, so the next counted reading of 5 becomes the new
        // top, 16.4042 ft/s^2.
        assertEquals("0.0000 ft/s^2\n0.0000 m/s^2\n", text(main, R.id.topscoreView));

        punch(5, 0);
        assertEquals("16.4042 ft/s^2\n5.0000 m/s^2\n", text(main, R.id.topscoreView));
    }

    @Test
    public void aReadingAtTheSensitivityDoesNotCount() throws Exception {
        Activity main = launch().get();

        // A reading equal to the sensitivity of 3 is not above it, so it neither scores nor plays
        // the sound.
        punch(3, 0);
        assertTrue(text(main, R.id.topscoreView).contains("No score recorded yet"));
        assertFalse(lastPlayer().isPlaying());
    }

    @Test
    public void limitLinesAppearOnceAReadingReachesTheAccelerometerRange() throws Exception {
        Activity main = launch().get();

        // The fake accelerometer's range is 39.2266, so 39.2265 stays just under it and adds no
        // limit lines, while 39.2266 reaches it.
        punch(39.2265f, 0);
        assertFalse(text(main, R.id.topscoreView).contains("limit"));

        punch(39.2266f, 0);
        assertTrue(text(main, R.id.topscoreView).contains("Device accelerometer limit reached.\nTry this application"));
    }

    @Test
    public void settingsFileErrorsShowToastsAndTheScreenKeepsItsValues() throws Exception {
        // A link to a folder that isn't there: the file can be neither written nor read.
        Files.createSymbolicLink(settingsFile.toPath(), new File(context.getFilesDir(), "missing/settingsfile").toPath());
        Activity main = launch().get();

        // Writing fails first and reading fails second, so the reading toast is the latest one
        // shown.
        assertTrue(ShadowToast.showedToast("Error creating settings file"));
        assertEquals("Error reading settingsfile.", ShadowToast.getTextOfLatestToast());
        assertTrue(text(main, R.id.topscoreView).contains("Hold device and punch that way"));
        punch(3.5f, 0);
        // With the file unreadable, the built-in sensitivity of 3 still applies, so 3.5 counts and
        // gives 11.4829 ft/s^2.
        assertEquals("11.4829 ft/s^2\n3.5000 m/s^2\n", text(main, R.id.topscoreView));
    }

    @Test
    public void opensSettingsByMenuAndButtonAndAboutByMenu() throws Exception {
        Activity main = launch().get();

        clickMenu(main, R.id.action_settings);
        // Checking the started activity clears the queued intent, so the button check that follows
        // sees only the button's intent.
        assertEquals(SettingsActivity.class.getName(), started(main));
        main.findViewById(R.id.settingsButton).performClick();
        assertEquals(SettingsActivity.class.getName(), started(main));

        clickMenu(main, R.id.about);
        Activity about = next(main).get();
        assertEquals("About", about.getTitle().toString());
        // About uses the same red background as the main screen.
        assertEquals(Color.rgb(171, 21, 50), ((ColorDrawable) about.findViewById(R.id.aboutLayout).getBackground()).getColor());
    }
}
