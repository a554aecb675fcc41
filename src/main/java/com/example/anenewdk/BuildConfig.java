package com.example.anenewdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
