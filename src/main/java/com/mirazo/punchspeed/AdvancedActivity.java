/*
 * Lets the user edit the sensitivity threshold and the accelerometer axis stored in the shared
 * four-line settingsfile (sound, sensitivity, direction, volume). onResume reads all four lines
 * and shows them in the seek bar and radio group. The seek bar listener keeps sensitivity current
 * as it moves, and onPause reads the axis from the radio group and writes all four lines back.
 * Sound and volume are only carried through, so this screen rewrites them unchanged. Saving in
 * onPause lets the next screen's onResume see the new values.
 */
package com.mirazo.punchspeed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class AdvancedActivity extends ActionBarActivity implements SeekBar.OnSeekBarChangeListener {
	
	private String sound="2";
	/**
	 * Sensitivity in whole m/s^2 as text, kept in step with the seek bar; readSettings sets it
	 * from the second line.
	 */
	private String sensitivity;
	private String direction;
	private String volume;
	private File settingsFile;

	// defaults
	private String sensitivity_default="3";
	private String direction_default="X";
	
	private SeekBar sensitivitySeekbar;
	private TextView sensitivityTextView;
	private RadioGroup directionradioGroup;
	private RelativeLayout advancedLayout;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced);
        setTitle("Advanced - Settings");
        
        advancedLayout=(RelativeLayout)findViewById(R.id.advancedLayout);
        advancedLayout.setBackgroundColor(Color.rgb(171, 21, 50));	
        
        settingsFile=new File(getFilesDir()+File.separator+"settingsfile");
        
        directionradioGroup=(RadioGroup)findViewById(R.id.direction_radioGroup);
        
        sensitivityTextView=(TextView)findViewById(R.id.senitivity_textView);
        
        sensitivitySeekbar=(SeekBar)findViewById(R.id.sensitivity_seekBar);
        sensitivitySeekbar.setOnSeekBarChangeListener(this);
        
    }
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.advanced, menu);
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) 
		{
			// already on a settings screen, nothing to do
		} 
		else if (id == R.id.play)
		{
			startActivityByClassName(PunchMainActivity.class);
		}
		else if (id == R.id.about)
		{
			startActivityByClassName(AboutActivity.class);
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}		
	
	protected void onResume()
	{
		super.onResume();
		
		readSettings();
		
		
		// Any value other than X, in either case, selects the Y axis button.
		if (direction.equalsIgnoreCase("X"))
		{
			directionradioGroup.check(R.id.X_radio);			
		}
		else
		{
			directionradioGroup.check(R.id.Y_radio);
		}
			
		
		sensitivityTextView.setText(sensitivity+" m/s^2");
		// A stored sensitivity of "3" puts the bar at 2; parseInt throws if the line isn't a whole
		// number.
		sensitivitySeekbar.setProgress(Integer.parseInt(sensitivity)-1);// progress is sensitivity-1
		
	}
	
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		// Sensitivity was already updated by onProgressChanged, so only the axis has to be read
		// back from the UI before saving.
		if (directionradioGroup.getCheckedRadioButtonId()==R.id.X_radio)
		{
			direction="X";
		}
		else
		{
			direction="Y";
		}
		
		saveSettings();
	}
	
	
	public void startActivityByClassName(Class classname)
	{
		// declare a new Intent
		Intent intent = new Intent(this, classname);
		
		// start the new activity
		startActivity(intent);	
	}
	
	public void play(View v)
	{
		startActivityByClassName(PunchMainActivity.class);
	}

	
	/**
	 * Reads the four lines in file order; if the file can't be opened or read, a toast is shown
	 * and fields not yet reached keep their earlier values.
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
	
	
	public void saveSettings()
	{
		try
		{
			// FileWriter replaces the file's contents, so all four fields are written each time to
			// keep the line order readSettings expects.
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
	
    
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		// Progress starts at zero, so it is shifted by one: progress 4 shows and stores "5" m/s^2.
		// This also runs when onResume sets the bar's progress.
		sensitivityTextView.setText((sensitivitySeekbar.getProgress()+1)+" m/s^2");
		sensitivity=Integer.toString(sensitivitySeekbar.getProgress()+1);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	/**
	 * Resets only sensitivity and axis, keeping sound and volume. Saving before calling onResume
	 * matters, because onResume re-reads the file into the fields and widgets; in the other order
	 * the old values would come back.
	 */
	public void loadDefaults(View v)
	{
		sensitivity=sensitivity_default;
		direction=direction_default;
		saveSettings();
		onResume();
	}
	
	
}
