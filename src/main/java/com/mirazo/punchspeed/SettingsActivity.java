/*
 * Lets the user pick one of four hit sounds and a playback volume, previewing each sound when its
 * button is pressed. onResume reads the shared settingsfile, creates one MediaPlayer per sound at
 * the stored volume, and shows the stored choice in the radio group and seek bar. The click
 * handlers and the seek bar listener change only the sound and volume fields. onPause and onStop
 * write all four lines back, keeping sensitivity and direction as read, and release the players.
 * The players are rebuilt in every onResume because they are released whenever the screen leaves
 * the foreground.
 */
package com.mirazo.punchspeed;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class SettingsActivity extends ActionBarActivity implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Sound code 1 to 4 as text; readSettings replaces the initial "2".
	 */
	private String sound="2";
	private String sensitivity;
	private String direction;
	/**
	 * Volume as a fraction from 0.0 to 1.0 in text form, kept in step with the seek bar by
	 * onProgressChanged.
	 */
	private String volume;
	private File settingsFile;
	
	private RadioGroup soundradioGroup;
	private RelativeLayout settingsLayout;
	private SeekBar volumeSeekBar;
	
	private AdView adView=null;
	
	// sounds
	private MediaPlayer mediaPlayer1;
	private MediaPlayer mediaPlayer2;
	private MediaPlayer mediaPlayer3;
	private MediaPlayer mediaPlayer4;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setTitle("Settings - Sound");
		setContentView(R.layout.activity_settings);
		

        settingsLayout=(RelativeLayout)findViewById(R.id.settingsLayout);
        settingsLayout.setBackgroundColor(Color.rgb(171, 21, 50));	

        soundradioGroup=(RadioGroup)findViewById(R.id.soundradioGroup);
		
		// settings file location
		settingsFile=new File(getFilesDir()+File.separator+"settingsfile");	
		
		volumeSeekBar=(SeekBar)findViewById(R.id.volume_seekBar);
		volumeSeekBar.setOnSeekBarChangeListener(this);
		
		// deploy ads
		
	   adView=(AdView)findViewById(R.id.adView);
	    AdRequest adRequest=new AdRequest.Builder()
	    	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    	.addTestDevice("TEST_DEVICE_ID")
	    	.build();
	  adView.loadAd(adRequest);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// onBackPressed finishes this screen, so onPause saves before the previous screen resumes
		// and re-reads the file.
		if (id == R.id.action_go) 
		{
			// go back to previous activity
			onBackPressed();
		} 
		else if (id == R.id.advanced_settings)
		{
			// advanced settings
			startActivityByClassName(AdvancedActivity.class);
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
	
	/**
	 * Each sound handler stores its code and previews the sound. The volume is applied again first
	 * because the seek bar may have changed it since onResume. The choice reaches the file only
	 * when onPause or onStop runs.
	 */
	public void sound1onClick(View v)
	{
		sound="1";
		
		// play sound 1
		mediaPlayer1.setVolume(Float.parseFloat(volume), Float.parseFloat(volume));
		mediaPlayer1.start();
		
	}
	
	public void sound2onClick(View v)
	{
		sound="2";
		
		// play sound 2
		mediaPlayer2.setVolume(Float.parseFloat(volume), Float.parseFloat(volume));
		mediaPlayer2.start();
		
	}
	
	public void sound3onClick(View v)
	{
		sound="3";
		
		// play sound 3
		mediaPlayer3.setVolume(Float.parseFloat(volume), Float.parseFloat(volume));
		mediaPlayer3.start();
		
	}
	
	public void sound4onClick(View v)
	{
		sound="4";
		
		// play sound 4
		mediaPlayer4.setVolume(Float.parseFloat(volume), Float.parseFloat(volume));
		mediaPlayer4.start();
		
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		adView.pause();
		
		// Saving in onPause lets the next screen's onResume read the new sound and volume.
		saveSettings();
		
		// Players are released after saving; onResume creates new ones, since a released
		// MediaPlayer can't be played again.
		mediaPlayer1.release();
		mediaPlayer2.release();
		mediaPlayer3.release();
		mediaPlayer4.release();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		adView.resume();
		
		// retrieve settings
		readSettings();
		
		// create a mediaplayer for each sound
		mediaPlayer1=MediaPlayer.create(this, R.raw.kick);
		mediaPlayer2=MediaPlayer.create(this, R.raw.roundkick);
		mediaPlayer3=MediaPlayer.create(this, R.raw.slap);
		mediaPlayer4=MediaPlayer.create(this, R.raw.superslap);
		
		mediaPlayer1.setVolume(Float.parseFloat(volume), Float.parseFloat(volume));
		mediaPlayer2.setVolume(Float.parseFloat(volume), Float.parseFloat(volume));
		mediaPlayer3.setVolume(Float.parseFloat(volume), Float.parseFloat(volume));
		mediaPlayer4.setVolume(Float.parseFloat(volume), Float.parseFloat(volume));

		// show sound setting
		switch (Integer.parseInt(sound))
		{
			// A code outside 1 to 4 leaves the radio group as it was.
			case 1:
				soundradioGroup.check(R.id.sound1radio);
				break;
				
			case 2:
				soundradioGroup.check(R.id.sound2radio);
				break;
				
			case 3:
				soundradioGroup.check(R.id.sound3radio);
				break;
				
			case 4:
				soundradioGroup.check(R.id.sound4radio);
				break;
		}
		
		// Volume is stored as a fraction and the bar as a percentage: "0.75" becomes progress 75,
		// rounded so that float error can't turn "0.53" into 52. Setting the progress can fire
		// onProgressChanged, which sets volume from the bar.
		volumeSeekBar.setProgress(Math.round(Float.parseFloat(volume)*100));
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();// Always call the superclass	 	
		saveSettings();
		
		mediaPlayer1.release();
		mediaPlayer2.release();
		mediaPlayer3.release();
		mediaPlayer4.release();
	}
	
    @Override
    public void onDestroy() 
    {
        adView.destroy();
        super.onDestroy();
    }
	
	
	/**
	 * Reads the four lines in file order; on any exception a toast is shown and fields not yet
	 * reached keep their earlier values.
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
			
			// read in direction
			direction=inputReader.readLine();
			
			// read in volume
			volume=inputReader.readLine();
			
			inputReader.close();
			
			
			
		}
		catch (Exception e)
		{
			Toast.makeText(this, "Error reading settingsfile.", Toast.LENGTH_SHORT).show();			
		}
	}
	
	public void saveSettings()
	{
		try
		{
			// FileWriter replaces the whole file, so sensitivity and direction read in onResume
			// are written back unchanged to keep all four lines in place.
			FileWriter fileWriter=new FileWriter(settingsFile);
			
			fileWriter.write(sound+"\n");
			fileWriter.write(sensitivity+"\n");
			fileWriter.write(direction+"\n");
			fileWriter.write(volume+"\n");
			fileWriter.close();
		}
		catch (Exception e)
		{
			Toast.makeText(this, "Error creating settings file", Toast.LENGTH_SHORT).show();			
		}		
		
	}
	
	
	/**
	 * Same as the back action: the screen finishes, saves in onPause and returns to the screen
	 * that opened it.
	 */
	public void play(View v)
	{
		onBackPressed();
	}	
	
    
	public void advancedSettings(View v)
    {
    	startActivityByClassName(AdvancedActivity.class);
    }
    
    public void startActivityByClassName(Class classname)
    {
    	// declare a new Intent
    	Intent intent = new Intent(this, classname);
    	
    	// start the new activity
    	startActivity(intent);	
    }


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		// Progress is a percentage: 53 becomes "0.53", and 100 becomes "1.0". This also runs when
		// onResume sets the bar.
		volume=Float.toString(volumeSeekBar.getProgress()/(float)100);
	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
