/*
 * Robolectric tests of the two address screens, opened as Dart opens them. showMapAddr opens the
 * display screen, selectMapAddr opens the picker once for each type, and a third test checks the
 * data binder mapper's layout tags. The assertions expect the address text to read back the
 * point's coordinates.
 */
package com.melsanor.map.bmfb_tencen_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melsanor.map.app.ui.activity.AMainAddressMapHome;
import com.melsanor.map.app.ui.activity.AMapAddressShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
  private final ExampleHost host = ExampleHost.start();

  @Test
  public void showMapAddrShowsThePointAndItsAddress() {
    host.line("showMapAddr {\"latlng\":\"39.915,116.404\"}");
    assertTrue(host.top() instanceof AMapAddressShow);
    assertEquals(39.915, host.topMap().getMarkers().get(0).getPosition().latitude, 1e-9);
    assertEquals("39.915,116.404", ((TextView) host.top().findViewById(R.id.address)).getText().toString());
    host.line("#click back");
    // Back finishes the screen, so the host activity is on top again.
    assertEquals(host.activity, host.top());
  }

  @Test
  public void selectMapAddrSendsThePickedPlaceByType() {
    host.line("#pref latitude 39.9");
    host.line("#pref longitude 116.3");
    String[] events = {"selectMapAddrCall", "selectMyLoc", "selectMyLocyqf"};
    for (int type = 0; type < 3; type++) {
      // The type is sent as a string, "0" through "2".
      host.line("selectMapAddr {\"type\":\"" + type + "\"}");
      assertTrue(host.top() instanceof AMainAddressMapHome);
      // Type 2 confirms with no tap: the stored location is picked.
      if (type < 2) {
        host.line("#tap 39.92,116.41");
      }
      host.line("#click confirm");
      // Each confirm adds one message, so message number type belongs to this round.
      MethodCall sent = host.dart().sentToDart.get(type);
      Map<?, ?> place = (Map<?, ?>) sent.arguments;
      assertEquals(events[type], sent.method);
      // Types 0 and 1 send the tapped 39.92; type 2 sends the stored 39.9.
      assertEquals(type < 2 ? 39.92 : 39.9, (Double) place.get("latitude"), 1e-9);
      assertEquals(type < 2 ? "39.92,116.41" : "39.9,116.3", place.get("addr"));
      assertEquals(host.activity, host.top());
    }
  }

  @Test
  public void mapperChecksTheRootTag() {
    DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    View view = new View(host.activity);
    view.setTag("layout/activity_map_address_show_0");
    // A root tag for a different layout makes the mapper throw.
    assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.activity_main));
    // A layout with no binding gives null instead.
    assertNull(mapper.getDataBinder(null, view, R.layout.view_map_icon));
  }
}
