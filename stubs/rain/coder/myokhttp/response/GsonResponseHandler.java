/* Stand-in for the rain.coder.myokhttp HTTP helper (not served), on OkHttp; see README. */
package rain.coder.myokhttp.response;

import android.util.Log;

import org.json.JSONException;

import rain.coder.myokhttp.OkHttpUtils;

/** Hands the answer's text, or the HTTP status on failure, to the listener. */
public class GsonResponseHandler {
  private final OkHttpUtils.RequestListener listener;

  public GsonResponseHandler(OkHttpUtils.RequestListener listener) {
    this.listener = listener;
  }

  public void onStart(boolean showLoading) {
    listener.onStart(showLoading);
  }

  public void onSuccess(int command, String response) {
    try {
      listener.onSuccessHttpResult(command, response);
    } catch (JSONException e) {
      Log.e("GsonResponseHandler", "onSuccess", e);
    }
  }

  public void onFailure(int command, int code, String error) {
    try {
      listener.onErrorHttpResult(command, code, error);
    } catch (JSONException e) {
      Log.e("GsonResponseHandler", "onFailure", e);
    }
  }
}
