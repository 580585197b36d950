package ru.org.renralin.timezoneservice;

interface IZoneService {
    int getOffset(String id, long millis);
    long getNextTransition(String id, long millis);
    long getPreviousTransition(String id, long millis);
    List<String> getCanonicalZones();
    Map getZoneOffsets(long millis);
    String getVersion();
}
