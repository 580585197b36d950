/*
 * Checks ZoneService's binder interface against fixed answers for one June 2013 instant: a zone
 * offset, the transitions either side of it, the zone list, the offsets map and the data version.
 * It also checks that the manifest exports the service. Each test gets a fresh service and proxy
 * from bind.
 */
package ru.org.renralin.timezoneservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoneServiceTest {
    private static final long JUNE_2013 = 1370044800000L;
    /**
     * Offsets are compared in milliseconds, so 4 * HOUR is 14400000.
     */
    private static final int HOUR = 3600000;

    private ZoneService service;
    private IZoneService zones;

    @Before
    public void bind() {
        service = Robolectric.setupService(ZoneService.class);
        // The tests call through the IZoneService interface, not the service object.
        zones = IZoneService.Stub.asInterface(service.onBind(new Intent()));
    }

    @Test
    public void manifestExportsTheService() throws Exception {
        // Flag 0 asks for no extra metadata; exported must be true for other apps to bind.
        assertTrue(service.getPackageManager()
                .getServiceInfo(new ComponentName(service, ZoneService.class), 0).exported);
    }

    @Test
    public void offset() throws Exception {
        assertEquals(4 * HOUR, zones.getOffset("Europe/Moscow", JUNE_2013));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownIdIsRefused() throws Exception {
        // Passes only if the IllegalArgumentException reaches the caller through the proxy.
        zones.getOffset("Mars/Olympus", JUNE_2013);
    }

    @Test
    public void transitions() throws Exception {
        // Joda gives the last instant before a transition as the previous one.
        assertEquals(1383458400000L, zones.getNextTransition("America/New_York", JUNE_2013));
        // The expected value ends in 999, one millisecond before the transition instant.
        assertEquals(1362898799999L, zones.getPreviousTransition("America/New_York", JUNE_2013));
    }

    @Test
    public void canonicalZonesInArrayOrder() throws Exception {
        // List equality checks order, so this also fixes the order of the zones.
        assertEquals(List.of("Europe/London", "Europe/Moscow", "America/New_York", "Asia/Tokyo"),
                zones.getCanonicalZones());
    }

    @Test
    public void zoneOffsets() throws Exception {
        // Map equality ignores order but needs exactly these four keys and values.
        assertEquals(Map.of("Europe/London", HOUR, "Europe/Moscow", 4 * HOUR,
                "America/New_York", -4 * HOUR, "Asia/Tokyo", 9 * HOUR), zones.getZoneOffsets(JUNE_2013));
    }

    @Test
    public void version() throws Exception {
        assertEquals("2013c", zones.getVersion());
    }
}
