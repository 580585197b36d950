/*
 * Gets ZoneService's binder from Robolectric, wraps it in an IZoneService proxy, and prints its
 * version, zone list and offsets map at one instant. It then prints the offset and both
 * transitions for each requested zone id. The instant comes from the "millis" system property, or
 * the current time if unset, and the ids come from "zones", or UTC.
 */
package ru.org.renralin.timezoneservice;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: binds ZoneService in Robolectric and prints its answers (see README). */
@RunWith(RobolectricTestRunner.class)
public class ZoneClient {
    @Test
    public void run() throws Exception {
        final IZoneService zones = IZoneService.Stub.asInterface(
                Robolectric.setupService(ZoneService.class).onBind(new Intent()));
        // The default is made a string so that one parseLong call covers both cases; a non-numeric
        // property throws before the service is queried.
        final long millis = Long.parseLong(System.getProperty("millis", "" + System.currentTimeMillis()));
        System.out.println("version " + zones.getVersion() + ", zones " + zones.getCanonicalZones());
        System.out.println("offsets at " + millis + ": " + zones.getZoneOffsets(millis));
        // Ids are split on bare commas, so a space after a comma stays part of the id sent to the
        // service.
        for (final String id : System.getProperty("zones", "UTC").split(",")) {
            System.out.println(id + ": offset " + zones.getOffset(id, millis)
                    + ", next " + zones.getNextTransition(id, millis)
                    + ", previous " + zones.getPreviousTransition(id, millis));
        }
    }
}
