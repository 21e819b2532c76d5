/*
 * Robolectric tests for the Advanced screen, which is reached through the Settings screen's
 * button. They set the sensitivity seek bar and the axis radio buttons, then pause Advanced so
 * that it writes the settings file. Then they resume the main screen stored in the shared main
 * field, so it reads the file again, and send readings to show the new values at work. The order
 * matters: pause, then check the file's lines, then resume main and punch. One test also checks
 * the defaults button and the menu items.
 */
package com.mirazo.punchspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.SeekBar;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AdvancedScreenTest extends Phone {

    /** Opens Advanced through Settings' button. */
    private ActivityController<? extends Activity> openAdvanced() throws Exception {
        Activity settings = openSettings().get();
        settings.findViewById(R.id.advancedButton).performClick();
        return next(settings);
    }

    @Test
    public void sensitivityIsShownSavedAndUsedByTheMainScreen() throws Exception {
        ActivityController<? extends Activity> advanced = openAdvanced();
        ((SeekBar) advanced.get().findViewById(R.id.sensitivity_seekBar)).setProgress(4);
        // The label reads one more than the seek bar's progress, so progress 4 shows 5 m/s^2.
        assertEquals("5 m/s^2", text(advanced.get(), R.id.senitivity_textView));

        advanced.pause();
        assertEquals("5", settingsLines().get(1));
        main.resume();
        // A reading of 4 is below the new sensitivity of 5, so no score appears.
        punch(4, 0);
        assertTrue(text(main.get(), R.id.topscoreView).contains("No score recorded yet"));
        punch(5.5f, 0);
        // 5.5 m/s^2 times 3.28084 ft per m gives 18.0446 ft/s^2.
        assertEquals("18.0446 ft/s^2\n5.5000 m/s^2\n", text(main.get(), R.id.topscoreView));
    }

    @Test
    public void axisYIsSavedAndTheMainScreenReadsYAndShowsItsPrompt() throws Exception {
        ActivityController<? extends Activity> advanced = openAdvanced();
        advanced.get().findViewById(R.id.Y_radio).performClick();

        advanced.pause();
        assertEquals("Y", settingsLines().get(2));
        main.resume();
        assertTrue(text(main.get(), R.id.topscoreView).contains("punch along its Y axis"));
        // After the switch to Y, a reading of 12 on X is ignored, while the same 12 on Y is scored
        // as 39.3701 ft/s^2.
        punch(12, 0);
        assertTrue(text(main.get(), R.id.topscoreView).contains("No score recorded yet"));
        punch(0, 12);
        assertEquals("39.3701 ft/s^2\n12.0000 m/s^2\n", text(main.get(), R.id.topscoreView));
    }

    @Test
    public void loadDefaultsRestoresSensitivityAndAxisAndKeepsSoundAndVolume() throws Exception {
        // The preset lines are sound 4, sensitivity 7, axis Y and volume 0.5, so any change after
        // loading defaults can be seen.
        Files.write(settingsFile.toPath(), List.of("4", "7", "Y", "0.5"));
        Activity advanced = openAdvanced().get();
        assertEquals("7 m/s^2", text(advanced, R.id.senitivity_textView));

        advanced.findViewById(R.id.defaultsButton).performClick();
        // The default sensitivity of 3 sits at seek bar progress 2.
        assertEquals("3 m/s^2", text(advanced, R.id.senitivity_textView));
        assertEquals(2, ((SeekBar) advanced.findViewById(R.id.sensitivity_seekBar)).getProgress());
        assertTrue(((RadioButton) advanced.findViewById(R.id.X_radio)).isChecked());
        // The file is checked without a pause, so the defaults are written on the click itself.
        // The sound and volume lines stay as they were.
        assertEquals(List.of("4", "3", "X", "0.5"), settingsLines());
    }

    @Test
    public void playGoesToMainByMenuAndButtonAboutOpensAndSettingsItemDoesNothing() throws Exception {
        Activity advanced = openAdvanced().get();
        clickMenu(advanced, R.id.action_settings);
        // The settings item starts no activity, so no intent is queued.
        assertNull(shadowOf(advanced).getNextStartedActivity());

        clickMenu(advanced, R.id.play);
        // The started helper takes the queued intent off the queue, so the button's check below
        // cannot be met by the menu's intent.
        assertEquals(PunchMainActivity.class.getName(), started(advanced));
        advanced.findViewById(R.id.playButton).performClick();
        assertEquals(PunchMainActivity.class.getName(), started(advanced));

        clickMenu(advanced, R.id.about);
        assertEquals("About", next(advanced).get().getTitle().toString());
    }
}
