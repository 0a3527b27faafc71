/* Stand-in for the rain.coder.myokhttp HTTP helper (not served), on OkHttp; see README. */
package rain.coder.myokhttp.builder;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import rain.coder.myokhttp.OkHttpUtils;
import rain.coder.myokhttp.response.GsonResponseHandler;

public abstract class OkHttpRequestBuilder {
  protected String url;
  protected final Request.Builder request = new Request.Builder();
  private int command;
  private boolean showLoading;

  public OkHttpRequestBuilder url(String url) {
    this.url = url;
    return this;
  }

  public OkHttpRequestBuilder addHeader(String name, String value) {
    request.addHeader(name, value);
    return this;
  }

  public OkHttpRequestBuilder command(int command) {
    this.command = command;
    return this;
  }

  public OkHttpRequestBuilder showLoading(boolean showLoading) {
    this.showLoading = showLoading;
    return this;
  }

  /** Completes the request: its url and, for a POST, its body. */
  protected abstract Request build();

  public void enqueue(GsonResponseHandler handler) {
    Handler main = new Handler(Looper.getMainLooper());
    handler.onStart(showLoading);
    OkHttpUtils.client.newCall(build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        main.post(() -> handler.onFailure(command, 0, e.toString()));
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        int code = response.code();
        main.post(() -> {
          if (response.isSuccessful()) {
            handler.onSuccess(command, body);
          } else {
            handler.onFailure(command, code, body);
          }
        });
      }
    });
  }
}
