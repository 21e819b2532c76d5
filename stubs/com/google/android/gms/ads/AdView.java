// Stand-in for the ad service's banner view: the ad service is not rebuilt here. It is a plain
// View that the layouts hold; loading, resuming, pausing and destroying a banner do nothing and
// call no ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
