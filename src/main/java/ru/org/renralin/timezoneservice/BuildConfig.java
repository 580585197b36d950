package ru.org.renralin.timezoneservice;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
