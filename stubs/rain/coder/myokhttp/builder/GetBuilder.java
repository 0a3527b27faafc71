/* Stand-in for the rain.coder.myokhttp HTTP helper (not served), on OkHttp; see README. */
package rain.coder.myokhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder {
  private Map<String, String> params;

  public GetBuilder params(Map<String, String> params) {
    this.params = params;
    return this;
  }

  @Override
  protected Request build() {
    HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
    if (params != null) {
      for (Map.Entry<String, String> param : params.entrySet()) {
        builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
      }
    }
    return request.url(builder.build()).get().build();
  }
}
