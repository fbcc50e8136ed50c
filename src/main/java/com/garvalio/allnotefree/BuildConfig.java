package com.garvalio.allnotefree;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
