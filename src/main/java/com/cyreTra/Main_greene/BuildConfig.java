package com.cyreTra.Main_greene;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
