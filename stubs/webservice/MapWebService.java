/* Stand-in for the Tencent map web service (driving directions, reverse geocoding), unreachable here:
   an OkHttp interceptor that answers those requests from their own parameters; see README. */
package webservice;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MapWebService implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    HttpUrl url = request.url();
    if (!url.host().equals("apis.map.qq.com")) {
      return chain.proceed(request);
    }
    Map<String, Object> answer = new HashMap<>();
    // Always 0 here, whatever the key or input; the real service answers a bad key or request with
    // a nonzero status and a message.
    answer.put("status", 0);
    if (url.encodedPath().equals("/ws/direction/v1/driving/")) {
      // One straight route: the first point, then the difference to the next times 1e6.
      double[] from = point(url.queryParameter("from"));
      double[] to = point(url.queryParameter("to"));
      List<Object> polyline = List.of(from[0], from[1], Math.round((to[0] - from[0]) * 1e6), Math.round((to[1] - from[1]) * 1e6));
      answer.put("result", Map.of("routes", List.of(Map.of("polyline", polyline))));
    } else {
      // The geocoder. No region data here: the point itself is the address, and the names and codes are empty.
      Map<String, Object> adInfo = Map.of("adcode", "", "province", "", "city", "", "district", "");
      answer.put("result", Map.of("address", url.queryParameter("location"), "ad_info", adInfo));
    }
    return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
        .body(ResponseBody.create(new Gson().toJson(answer), MediaType.get("application/json; charset=utf-8"))).build();
  }

  private static double[] point(String latLng) {
    String[] parts = latLng.split(",");
    return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
  }
}
