/*
 * Checks under Robolectric that initLocation stores a fix for getLocation to report, that denied
 * permissions stop the lookup, and that LocationHelper.place derives region codes from a
 * reverse-geocoding reply. A line starting with # sets up the host, such as the fix a lookup will
 * find; other lines call a plugin method and return its result.
 */
package com.melsanor.map.bmfb_tencen_map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.melsanor.map.app.util.LocationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
  /**
   * JUnit makes a new instance for each test, so each test starts its own host.
   */
  private final ExampleHost host = ExampleHost.start();

  @Test
  public void initLocationStoresTheFixAndItsAddress() {
    host.line("#location 39.9087,116.3975");
    host.line("initLocation");
    Map<?, ?> location = (Map<?, ?>) host.line("getLocation");
    assertEquals("39.9087", location.get("latitude"));
    assertEquals("116.3975", location.get("longitude"));
    // With only the fix to go on, the expected address is the coordinate pair itself.
    assertEquals("39.9087,116.3975", location.get("addr"));
  }

  @Test
  public void withNoFixNothingIsStored() {
    host.line("initLocation");
    // An unset field reads as an empty string, not null.
    assertEquals("", ((Map<?, ?>) host.line("getLocation")).get("latitude"));
  }

  @Test
  public void onlyMissingPermissionsAreAskedAndDeniedOnesStartNoLookup() {
    // Fine location is granted beforehand, so it must be left out of the request checked below.
    shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    host.allows = false;
    host.line("#location 39.9087,116.3975");
    host.call("initLocation", null);
    assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_PHONE_STATE}, shadowOf(host.activity).getLastRequestedPermission().requestedPermissions);
    assertEquals("", ((Map<?, ?>) host.line("getLocation")).get("latitude"));
  }

  @Test
  public void placeTakesCityAndProvinceCodesFromTheAdcode() {
    Map<String, String> place = LocationHelper.place(Map.of("result", Map.of("address", "A", "ad_info",
        Map.of("adcode", "110105", "province", "P", "city", "C", "district", "D"))));
    assertEquals("110105", place.get("districtCode"));
    // The city code zeroes the adcode's last two digits and the province code zeroes its last
    // four: 110105 gives 110100 and 110000.
    assertEquals("110100", place.get("cityCode"));
    assertEquals("110000", place.get("provinceCode"));
    assertEquals("C", place.get("cityName"));
    assertEquals("A", place.get("addr"));
  }
}
