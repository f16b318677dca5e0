package com.melmeto.mathhandbook;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
