/*
 * Robolectric tests for the Settings screen, which is opened from the main screen's button while
 * the main screen sits paused in the shared main field. They pick a sound and a volume, pause
 * Settings so that it writes the settings file, then resume the main screen to see it use the new
 * values. Resuming Settings afterwards shows that it reads the saved values back. Other tests
 * check which menu items and buttons finish Settings and which open Advanced.
 */
package com.mirazo.punchspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.RadioButton;
import android.widget.SeekBar;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SettingsScreenTest extends Phone {

    @Test
    public void chosenSoundIsPreviewedSavedShownAgainAndPlayedByTheMainScreen() throws Exception {
        ActivityController<? extends Activity> settings = openSettings();
        settings.get().findViewById(R.id.sound3radio).performClick();
        // The preview is taken as the player second from last in creation order.
        MediaPlayer preview = players.get(players.size() - 2);
        assertEquals(R.raw.slap, shadowOf(preview).getSourceResId());
        assertTrue(preview.isPlaying());
        // The preview plays at the saved volume, which is still the default of 1.0.
        assertEquals(1.0f, shadowOf(preview).getLeftVolume(), 0);

        settings.pause();
        assertEquals("3", settingsLines().get(0));
        main.resume();
        punch(12, 0);
        assertEquals(R.raw.slap, shadowOf(lastPlayer()).getSourceResId());
        assertTrue(lastPlayer().isPlaying());

        settings.resume();
        assertTrue(((RadioButton) settings.get().findViewById(R.id.sound3radio)).isChecked());
    }

    @Test
    public void volumeIsSavedAsAFractionAndGivenToTheMainScreensPlayer() throws Exception {
        ActivityController<? extends Activity> settings = openSettings();
        SeekBar volume = settings.get().findViewById(R.id.volume_seekBar);
        volume.setProgress(53);

        settings.pause();
        assertEquals("0.53", settingsLines().get(3));
        main.resume();
        assertEquals(0.53f, shadowOf(lastPlayer()).getLeftVolume(), 0);

        settings.resume();
        // On resume, the seek bar is set again from the saved 0.53, which gives 53.
        assertEquals(53, volume.getProgress());
    }

    @Test
    public void goesBackByMenuAndPlayAndOnToAdvancedByMenuAndButton() throws Exception {
        Activity settings = openSettings().get();
        clickMenu(settings, R.id.advanced_settings);
        assertEquals(AdvancedActivity.class.getName(), started(settings));
        settings.findViewById(R.id.advancedButton).performClick();
        assertEquals(AdvancedActivity.class.getName(), started(settings));

        clickMenu(settings, R.id.action_go);
        // The go item finishes Settings instead of starting a new activity. A fresh Settings
        // screen is opened so that the play button can be checked on its own.
        assertTrue(settings.isFinishing());
        Activity again = openSettings().get();
        again.findViewById(R.id.playButton).performClick();
        assertTrue(again.isFinishing());
    }
}
