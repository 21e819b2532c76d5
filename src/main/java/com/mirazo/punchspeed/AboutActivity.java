/*
 * Builds the About screen: inflates its layout, titles it, and paints the layout's background a
 * fixed red.
 */
package com.mirazo.punchspeed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.RelativeLayout;

/**
 * Says in a line or two what the app does.
 */
public class AboutActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("About");
        
        // Must follow setContentView, because the lookup searches the inflated layout and would
        // otherwise return null.
        RelativeLayout aboutLayout=(RelativeLayout)findViewById(R.id.aboutLayout);
        aboutLayout.setBackgroundColor(Color.rgb(171, 21, 50));	
    }
}
