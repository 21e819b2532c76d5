/*
 * Measures punch strength with the accelerometer and shows the highest reading since the screen
 * was resumed. onCreate writes a default settingsfile if none exists. onResume reads the four
 * settings, resets the top score, registers the sensor listener and builds a MediaPlayer for the
 * chosen sound at the stored volume. onSensorChanged reads the configured axis, ignores readings
 * at or below the sensitivity threshold, and for larger ones updates the top score text and plays
 * the sound. onPause and onStop unregister the listener and release the player, while the other
 * screens edit the file this screen reads.
 */
package com.mirazo.punchspeed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class PunchMainActivity extends ActionBarActivity implements SensorEventListener 
{
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private TextView topscoreLabelView, topscoreView;
	/**
	 * Latest axis reading that passed the threshold, in m/s^2.
	 */
	private double currentaccel=0.0;
	/**
	 * Highest reading since the last onResume or resetTopScore; this is the value shown on screen.
	 */
	private double maxaccel=0.0;
	/**
	 * Peak of the current spike; raised while readings stay above the threshold and set back to
	 * zero by the first reading at or below it.
	 */
	private double currentMaxaccel=0.0;
	
	/**
	 * SENSOR_DELAY_GAME asks for a faster event rate than the normal delay, so short punch peaks
	 * are less likely to fall between samples.
	 */
	private int listenspeed=SensorManager.SENSOR_DELAY_GAME;
	
	/**
	 * Values used until readSettings replaces them; they match the defaults createSettingsFile
	 * writes, except sound, which the file sets to 2.
	 */
	private String sound="1";
	private String sensitivity="3";
	private String direction="X";
	private String volume="1.0";
	
	private File settingsFile;
	
	private MediaPlayer mediaPlayer;
	
	private RelativeLayout mainLayout;
	private AdView adView=null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_main);
        
        mainLayout=(RelativeLayout)findViewById(R.id.mainLayout);
        mainLayout.setBackgroundColor(Color.rgb(171, 21, 50));	
        
        setTitle("Punch Power");
        
        topscoreLabelView=(TextView)findViewById(R.id.topscoreLabelView);
        topscoreLabelView.setTextColor(Color.WHITE);
        topscoreLabelView.setText("TOP STRIKE ACCELERATION SO FAR:");
        
        topscoreView=(TextView)findViewById(R.id.topscoreView);
        topscoreView.setTextColor(Color.WHITE);
        topscoreView.setText("<--------------\n No score recorded yet. Hold device and punch that way\n<--------------");
        
        topscoreView=(TextView)findViewById(R.id.topscoreView);
        topscoreView.setTextColor(Color.WHITE);
        
        mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);   
        
        
        // A player exists from onCreate onward, so the release call in onResume has an object to
        // act on.
        mediaPlayer=MediaPlayer.create(this, R.raw.slap2);
        
        // create settings file if it's missing
        settingsFile=new File(getFilesDir()+File.separator+"settingsfile");	
        // First run: write the default file so readSettings in onResume finds all four lines.
        if (!localFileExists("settingsfile"))
        {
        	createSettingsFile();
        }	
        
        // test ads
        
        adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder()
        	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        	.addTestDevice("TEST_DEVICE_ID")
        	.build();
        adView.loadAd(adRequest);
       
    }
    

    @Override
    protected void onResume()
    {
    	super.onResume();
    	
    	
    	adView.resume();
    	
    	// Each return to this screen starts a fresh top score.
    	maxaccel=0.0;
    	
    	// inititialize field values from settingsfile
        readSettings();
    	
    	
		if (direction.equalsIgnoreCase("X"))
		{
			 topscoreView.setText("<--------------\n No score recorded yet. Hold device and punch that way\n<--------------");
		}
		else
		{
			 topscoreView.setText("No score recorded yet. Hold device and punch along its Y axis. Or just swing it around :)");
		}
		
		// Registered here and unregistered in onPause, so the sensor only reports while this
		// screen is in the foreground.
		mSensorManager.registerListener(this, mAccelerometer, listenspeed);
		
		// pick the sound for the game; the player it replaces is released first
		mediaPlayer.release();
		// Sound codes 1 to 4 map to kick, roundkick, slap and superslap; any other code only shows
		// a toast.
		switch (Integer.parseInt(sound))
		{
			case 1:
				mediaPlayer=MediaPlayer.create(this, R.raw.kick);
				break;
				
			case 2:
				mediaPlayer=MediaPlayer.create(this, R.raw.roundkick);
				break;
				
			case 3:
				mediaPlayer=MediaPlayer.create(this, R.raw.slap);
				break;
				
			case 4:
				mediaPlayer=MediaPlayer.create(this, R.raw.superslap);
				break;
				
			default:
				Toast.makeText(getApplicationContext(), "No sound setting", Toast.LENGTH_SHORT).show();
		}
				
		// apply volume setting
		mediaPlayer.setVolume(Float.parseFloat(volume), Float.parseFloat(volume));
				
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	
    	mSensorManager.unregisterListener(this, mAccelerometer);
    	
    	adView.pause();
    	
    	// free the mediaplayer in case the user doesn't return to this activity
    	mediaPlayer.stop();
    	mediaPlayer.release();
    }
    
    @Override
    protected void onStop()
    {
    	super.onStop();// Always call the superclass  	
    	mSensorManager.unregisterListener(this, mAccelerometer);
    	mediaPlayer.release();
    }   
    
    @Override
    public void onDestroy() 
    {
        adView.destroy();
        super.onDestroy();
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.punch_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // Handle action bar item clicks here. 
        int id = item.getItemId();
        if (id == R.id.action_settings) 
        {
        	// The listener is removed at once rather than waiting for onPause, so no sensor event
        	// is handled while the next screen starts.
        	mSensorManager.unregisterListener(this, mAccelerometer);
        	startActivityByClassName(SettingsActivity.class);        	
        } 
        else if (id == R.id.about)
        {
        	mSensorManager.unregisterListener(this, mAccelerometer);
        	startActivityByClassName(AboutActivity.class);        	
        }
        else 
        {
        	return super.onOptionsItemSelected(item);
        }
        
        
        return true;
    }
    
    public void startActivityByClassName(Class classname)
    {
    	// declare a new Intent
    	Intent intent = new Intent(this, classname);
    	
    	// start the new activity
    	startActivity(intent);	
    }
    

	@Override
	public void onSensorChanged(SensorEvent event) 
	{
		float eventValue;
	
		// read in data from the correct axis
		if (direction.equalsIgnoreCase("X"))
		{
			// Direction X uses values[0]; any other value uses values[1], the Y axis. With a
			// positive threshold, only acceleration toward the positive side of that axis can
			// count.
			eventValue=event.values[0];	
		}
		else
		{
			eventValue=event.values[1];
		}
				
		// Sensitivity is parsed on every event; with sensitivity "3", a reading of 3.0 is ignored
		// and 3.1 counts.
		if (eventValue>Float.parseFloat(sensitivity))
		{
			
			currentaccel=eventValue;
			
			// update topscore
			if (currentaccel>maxaccel)
			{	
				maxaccel=currentaccel;			
				// Converts m/s^2 to ft/s^2 at 3.2808399 ft per metre: a 20 m/s^2 peak shows
				// 65.6168 ft/s^2 above 20.0000 m/s^2.
				topscoreView.setText(String.format("%.4f", (maxaccel*3.2808399))+" ft/s^2\n");	
				topscoreView.append(String.format("%.4f", maxaccel)+" m/s^2\n");  
				
				// check for accelerometer limit
				if (maxaccel>=mAccelerometer.getMaximumRange())
				{
					// At the sensor's reported maximum range the reading can't grow further, so a
					// harder punch would show the same value.
					topscoreView.append("Device accelerometer limit reached.\n");
					topscoreView.append("Try this application on a device with a better accelerometer for higher acceleration measurements.\n");
				}
				
			}	
			
			
			
			if (currentaccel>currentMaxaccel)
			{
				currentMaxaccel=currentaccel;
				
			}
			
			// Plays for every event above the threshold, not only for a new top score.
			mediaPlayer.start();			
		}
		else
		{
			
				// reset spike height after return to zero
				currentMaxaccel=0.0;
			
		}
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) 
	{
	}

	
	/**
	 * Clears the top score so the next reading above the threshold becomes the new maximum; both
	 * units show 0.0000.
	 */
	public void resetTopScore(View v)
	{
		maxaccel=0;
  		topscoreView.setText(String.format("%.4f", maxaccel)+" ft/s^2\n");	
		topscoreView.append(String.format("%.4f", maxaccel)+" m/s^2\n");
	}
	

	/**
	 * The path checked is settingsfile in the app files directory, whatever filename is passed.
	 */
	public boolean localFileExists(String filename)
	{
		File settingsFile=new File(getFilesDir()+File.separator+"settingsfile");
		return settingsFile.exists();
	}
	
	/**
	 * Writes the four default lines in the order readSettings and the other screens expect: sound
	 * 2, sensitivity 3, axis X, volume 1.0.
	 */
	public void createSettingsFile()
	{
		try
		{
			FileWriter fileWriter=new FileWriter(settingsFile);
			
			// write defaults to settings file
			// default sound=2; default sensitivity=3
			fileWriter.write("2\n");
			fileWriter.write("3\n");
			fileWriter.write("X\n");
			fileWriter.write("1.0\n");
			fileWriter.close();			
		}
		catch (Exception e)
		{
			Toast.makeText(this, "Error creating settings file", Toast.LENGTH_SHORT).show();			
		}		
	}
	
	
	/**
	 * Reads the four lines in file order; if the file can't be opened or read, a toast is shown
	 * and unread fields keep their earlier values.
	 */
	public void readSettings()
	{
		try
		{
			BufferedReader inputReader=new BufferedReader(new InputStreamReader(openFileInput("settingsfile")));
			
			// read in sound line
			sound=inputReader.readLine();
			
			// read in sensitivity
			sensitivity=inputReader.readLine();
			
			direction=inputReader.readLine();
			
			volume=inputReader.readLine();
			
			inputReader.close();			
		}
		catch (Exception e)
		{
			Toast.makeText(this, "Error reading settingsfile.", Toast.LENGTH_SHORT).show();			
		}
	}
	
	
	/**
	 * Click handler for a layout button; onPause unregisters the sensor once the settings screen
	 * takes over.
	 */
	public void settings(View v)
	{
		startActivityByClassName(SettingsActivity.class);
	}
	
   
	
}
