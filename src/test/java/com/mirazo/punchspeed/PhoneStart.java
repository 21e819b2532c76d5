package com.mirazo.punchspeed;

import android.app.Activity;
import org.junit.Test;

/**
 * The start, not a test: opens the app as a phone does and prints what its main screen shows.
 * Run it with: mvn -q test -Dtest=PhoneStart
 */
public class PhoneStart extends Phone {

    @Test
    public void start() throws Exception {
        Activity main = launch().get();
        System.out.println(main.getTitle());
        System.out.println(text(main, R.id.topscoreLabelView));
        System.out.println(text(main, R.id.topscoreView));
    }
}
