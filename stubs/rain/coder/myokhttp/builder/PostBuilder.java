/* Stand-in for the rain.coder.myokhttp HTTP helper (not served), on OkHttp; see README. */
package rain.coder.myokhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostBuilder extends OkHttpRequestBuilder {
  private String json = "{}";

  public PostBuilder jsonParams(String json) {
    this.json = json;
    return this;
  }

  @Override
  protected Request build() {
    return request.url(url).post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8"))).build();
  }
}
