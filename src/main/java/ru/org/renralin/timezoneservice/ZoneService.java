/*
 * Exposes time-zone lookups to other components through a bound Android service. Each remote call
 * on the binder goes to a static helper, which resolves the zone id with Joda-Time and computes
 * the answer on demand. The only data the helpers share is the zone list in the app's string-array
 * resource, which is re-read on every request.
 */
package ru.org.renralin.timezoneservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTimeZone;

public class ZoneService extends Service {
    private static final String VERSION = "2013c";

    /**
     * Every call is answered from its arguments and the resources alone, so the same binder
     * instance is handed to every client.
     */
    private final IZoneService.Stub binder = new IZoneService.Stub() {
        @Override
        public int getOffset(final String id, final long millis) {
            return ZoneService.getOffset(id, millis);
        }

        @Override
        public long getNextTransition(final String id,
                                      final long millis) {
            return ZoneService.getNextTransition(id, millis);
        }

        @Override
        public long getPreviousTransition(final String id,
                                          final long millis) {
            return ZoneService.getPreviousTransition(id, millis);
        }

        @Override
        public List<String> getCanonicalZones() {
            return ZoneService.getCanonicalZones(ZoneService.this);
        }

        @Override
        @SuppressWarnings({"rawtypes", "unchecked"})
        public Map getZoneOffsets(final long millis) {
            // Each listed zone maps to its offset at the given instant. If the resource holds
            // duplicate ids, they collapse into one map key.
            final ArrayList<String> zones = ZoneService.getCanonicalZones(ZoneService.this);
            final Map<String, Integer> offsets = new HashMap<String, Integer>();
            for (final String zone : zones) {
                offsets.put(zone, ZoneService.getOffset(zone, millis));
            }
            return offsets;
        }

        @Override
        public String getVersion() {
            return VERSION;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returns the offset in milliseconds: a zone three hours ahead gives 10800000. An id Joda-Time
     * does not recognise makes forID throw IllegalArgumentException.
     */
    private static int getOffset(final String id, final long millis) {
        final DateTimeZone zone = DateTimeZone.forID(id);
        return zone.getOffset(millis);
    }

    private static long getNextTransition(final String id,
                                          final long millis) {
        final DateTimeZone zone = DateTimeZone.forID(id);
        // For a zone with no later transition, Joda-Time returns the instant that was passed in.
        return zone.nextTransition(millis);
    }

    private static long getPreviousTransition(final String id,
                                              final long millis) {
        final DateTimeZone zone = DateTimeZone.forID(id);
        return zone.previousTransition(millis);
    }

    private static ArrayList<String> getCanonicalZones(final Context ctx) {
        final Resources res = ctx.getResources();
        final String[] zones = res.getStringArray(R.array.zone);
        // Copying into a new ArrayList gives each caller its own list.
        return new ArrayList<String>(Arrays.asList(zones));
    }
}
