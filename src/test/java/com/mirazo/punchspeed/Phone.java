package com.mirazo.punchspeed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.Menu;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * The phone's part, played by Robolectric: an accelerometer, media info for the app's sounds, and
 * activities started from the manifest and from each other's intents as a phone starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Phone {

    protected final Context context = RuntimeEnvironment.getApplication();
    protected final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    protected final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    protected final File settingsFile = new File(context.getFilesDir(), "settingsfile");
    /** Every media player that the app creates, in order. */
    protected final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUpPhone() {
        // A 4 g accelerometer, in m/s^2.
        shadowOf(accelerometer).setMaximumRange(39.2266f);
        shadowOf(sensorManager).addSensor(accelerometer);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Starts the manifest's launcher activity. */
    protected ActivityController<? extends Activity> launch() throws Exception {
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** The main screen that openSettings started from. */
    protected ActivityController<? extends Activity> main;

    /** Opens Settings from the main screen's button; the main screen pauses behind it. */
    protected ActivityController<? extends Activity> openSettings() throws Exception {
        main = launch();
        main.get().findViewById(R.id.settingsButton).performClick();
        main.pause();
        return next(main.get());
    }

    /** Starts the activity that the given one asked for last. */
    protected ActivityController<? extends Activity> next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    private ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** The class name of the activity that the given one asked for last. */
    protected String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Picks an item of the activity's own options menu. */
    protected void clickMenu(Activity activity, int itemId) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
    }

    protected String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    protected void punch(float x, float y) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, 0}).build());
    }

    protected List<String> settingsLines() throws IOException {
        return Files.readAllLines(settingsFile.toPath());
    }

    protected MediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }
}
