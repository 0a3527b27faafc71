/* Stand-in for the rain.coder.myokhttp HTTP helper (not served), on OkHttp; see README. */
package rain.coder.myokhttp;

import org.json.JSONException;

import okhttp3.OkHttpClient;
import rain.coder.myokhttp.builder.GetBuilder;
import rain.coder.myokhttp.builder.OkHttpRequestBuilder;
import rain.coder.myokhttp.builder.PostBuilder;

public class OkHttpUtils {
  /** The client every request goes through; a host may put its own in place. */
  public static OkHttpClient client = new OkHttpClient();

  public static OkHttpRequestBuilder post() {
    return new PostBuilder();
  }

  public static OkHttpRequestBuilder get() {
    return new GetBuilder();
  }

  /** Gets each request's answer, on the main thread, with the command id the request was given. */
  public interface RequestListener {
    void onStart(boolean on);

    void onErrorHttpResult(int command, int code, Object error) throws JSONException;

    void onSuccessHttpResult(int command, Object response) throws JSONException;
  }
}
