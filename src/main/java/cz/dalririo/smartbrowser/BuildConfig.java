package cz.dalririo.smartbrowser;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
