package com.mirazo.punchspeed;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
