/*
 * Keeps a registry of pending HTTP requests keyed by an integer command and routes each
 * asynchronous response back to the ResultListener registered for it. A caller first registers a
 * URL, parameters and listener with setPostUrlAndParam, then sends the request with loadData (JSON
 * POST) or loadGetData (GET); both pass the command key and this object to OkHttpUtils as the
 * RequestListener. When onSuccessHttpResult or onErrorHttpResult is called, the command finds the
 * PostRequester. On success, its post flag decides whether the response is unwrapped through
 * ResultParse or parsed straight into the listener's generic type. Nothing here removes a
 * requester from the map, so a key can be loaded again to repeat the same request.
 */
package com.melsanor.map.app.ui.vm;

import android.content.Context;

import com.melsanor.map.app.util.JSONParse;
import com.melsanor.map.app.util.LoginUtility;
import com.melsanor.map.app.util.ResultParse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

import rain.coder.myokhttp.OkHttpUtils;
import rain.coder.myokhttp.builder.GetBuilder;
import rain.coder.myokhttp.builder.PostBuilder;
import rain.coder.myokhttp.response.GsonResponseHandler;

public abstract class BaseViewModel implements OkHttpUtils.RequestListener {
    /**
     * Shared by registration and the response callbacks; entries stay after a response, so a key
     * remains valid for repeat loads.
     */
    private Map<Integer, PostRequester> listenerMap = new ConcurrentHashMap<>();
    
    /**
     * Holds the loading-indicator flag given to loadData for each command; it is put on every load
     * and removed only in the success callback.
     */
    private ConcurrentHashMap<Integer,Boolean> listenerShow =new ConcurrentHashMap<>();

    public int setPostUrlAndParam(String url, Object params, ResultListener listener) {
        PostRequester postRequester = new PostRequester();
        postRequester.setPostUrl(url);
        postRequester.setPostParam(params);
        postRequester.setResultListener(listener);
        // The key is the sum of the listener's and the URL's hash codes, so registering the same
        // listener instance with the same URL again replaces the earlier requester. For example,
        // hashes 100 and 23 give key 123, and any other pair summing to 123 lands on the same
        // entry. A null url or listener throws NullPointerException here.
        int commandKey = postRequester.getResultListener().hashCode() + postRequester.getPostUrl().hashCode();
        listenerMap.put(commandKey, postRequester);
        return commandKey;
    }

    /**
     * The on flag is ignored.
     */
    @Override
    public void onStart(boolean on) {
    }


    @Override
    public void onErrorHttpResult(int command, int code, Object error) throws JSONException {
        // Commands not registered here are ignored; 500 and 404 get fixed messages and every other
        // code is reported with the timeout text.
        if (listenerMap.containsKey(command)) {
            //网络请求异常
            if (code == 500) {
                listenerMap.get(command).getResultListener().onErrorResult(code, "服务器内部错误");
            } else if (code == 404) {
                listenerMap.get(command).getResultListener().onErrorResult(code, "api 不存在");
            } else {
                listenerMap.get(command).getResultListener().onErrorResult(code, "网络请求超时");
            }

        }
    }

    @Override
    public void onSuccessHttpResult(int command, Object response) throws JSONException {

        if (listenerMap.containsKey(command)) {
            // The target type comes from the listener's declared type argument, so an anonymous
            // ResultListener<List<Map>> yields List<Map> and VTencentMap yields HashMap<String,
            // Object>.
            Type type = getGenericType(listenerMap.get(command).getResultListener());
            // POST responses are an envelope that ResultParse splits into success flag, message
            // and body; only the body is converted.
            if (listenerMap.get(command).post) {
                ResultParse resultParse = new ResultParse(response);
                Object returnParse = null;
                try {

                    // A listener typed as ResultParse gets the whole envelope with no conversion.
                    if (!type.equals(ResultParse.class)) {
                       returnParse = JSONParse.getGson().fromJson(String.valueOf(resultParse.getBody()), type);
                    }
                } catch (Exception e) {
                    // A successful envelope whose body does not parse is reported as an error.
                    e.printStackTrace();
                    // If the envelope itself reports failure, the parse error is dropped and the
                    // envelope's message is reported below instead.
                    if (resultParse.isSuccess()) {
                        listenerMap.get(command).getResultListener().onErrorResult(200, e.getMessage());
                        return;
                    }
                }

                if (resultParse.isSuccess()) {
                    if (type.equals(ResultParse.class)) {
                        listenerMap.get(command).getResultListener().onSuccessResult(resultParse);
                    } else {
                        listenerMap.get(command).getResultListener().onSuccessResult(returnParse);
                    }
                } else {
                    // Code 200 is passed because the HTTP call succeeded; the failure comes from
                    // the envelope.
                    listenerMap.get(command).getResultListener().onErrorResult(200, resultParse.getMsg());
                }
            } else {
                // GET responses have no envelope and are parsed whole into the listener's type.
                Object returnParse = JSONParse.getGson().fromJson(String.valueOf(response), type);
                listenerMap.get(command).getResultListener().onSuccessResult(returnParse);
            }
        }
        
        // Runs even for commands that are not registered.
        if(listenerShow.containsKey(command)) {
            listenerShow.remove(command,listenerShow.get(command));
        }
    }

    public void loadData(int commandId) {
      loadData(commandId,false);
    }

    public void loadData(int commandId, boolean isShow)  {
        listenerShow.put(commandId,isShow);
        String postUrl =  listenerMap.get(commandId).getPostUrl();
        // With hasNext set, fixed paging is appended with pageSize 10 and the page after the
        // stored one, so stored page 2 requests page=3; otherwise the registered URL is used
        // as-is. An unregistered commandId throws NullPointerException.
        String requestUrl = !(listenerMap.get(commandId).isHasNext()) ?(postUrl) : (listenerMap.get(commandId).getPostUrl()+ "?pageSize=10&page="+(listenerMap.get(commandId).getPage()+1));
        post(requestUrl, listenerMap.get(commandId).getPostParam(), commandId,isShow);

    }

    private void post(String url, Object param, int command, boolean isShow) {
        // Set before enqueue so the success callback takes the envelope path for this command.
        listenerMap.get(command).post = true;
        PostBuilder postBuilder = (PostBuilder) OkHttpUtils.post();
        postBuilder.url(url);
        // Every request, POST or GET, carries the locally stored token in this header.
        postBuilder.addHeader("x-access-token", LoginUtility.getLocalInfo("token"));
        postBuilder.jsonParams(JSONParse.objectToJson(param));
        postBuilder.command(command);
        postBuilder.showLoading(isShow);
        postBuilder.enqueue(new GsonResponseHandler(this));
    }

    /**
     * The stored params must be a HashMap or the cast throws ClassCastException; only the raw
     * class is checked.
     */
    public void loadGetData(int commandId)  {
        get(listenerMap.get(commandId).getPostUrl(), (HashMap<String, String>)listenerMap.get(commandId).getPostParam(), commandId);
    }


    private void get(String url, Map<String, String> param, int command) {
        // Clearing the flag sends the response down the no-envelope path; GET requests never show
        // the loading indicator.
        listenerMap.get(command).post = false;
        GetBuilder getBuilder = (GetBuilder) OkHttpUtils.get();
        getBuilder.url(url);
        getBuilder.addHeader("x-access-token", LoginUtility.getLocalInfo("token"));
        getBuilder.params(param);
        getBuilder.command(command);
        getBuilder.showLoading(false);
        getBuilder.enqueue(new GsonResponseHandler(this));
    }


    /**
     * Takes the first type argument of the first interface that the listener's class declares
     * directly. If that interface is not parameterized, the result is Object. A class declaring no
     * interfaces makes the index throw.
     */
    public Type getGenericType(Object obj) {
	    Type genType = null;
	    Class zclass = obj.getClass();
	    Type[] interfaces = zclass.getGenericInterfaces();
	    if (interfaces[0] instanceof ParameterizedType) {
		    ParameterizedType pt = (ParameterizedType) interfaces[0];
		    genType = pt.getActualTypeArguments()[0];
	    } else {
		    genType = Object.class;
	    }
	    return genType;
    }

    protected void initVM(Context context){

    }


    /**
     * C is read by reflection from the implementing class, so it must appear in that class's own
     * implements clause or anonymous declaration.
     */
    public interface ResultListener<C> {
        public void onErrorResult(int code, String msg);

        public void onSuccessResult(C t);
    }

    /**
     * Per-command state: URL, parameters, listener, the post flag that selects response handling,
     * and the paging fields read by loadData.
     */
    public static class PostRequester {
        protected boolean hasNext = false;
        protected int page = 0;
        protected boolean post = true;
        protected String postUrl = "";
        protected Object postParam = null;

        public boolean isHasNext() {
            return hasNext;
        }

        public int getPage() {
            return page;
        }

        public String getPostUrl() {
            return postUrl;
        }

        public void setPostUrl(String postUrl) {
            this.postUrl = postUrl;
        }

        public Object getPostParam() {
            return postParam;
        }

        public void setPostParam(Object postParam) {
            this.postParam = postParam;
        }

        protected ResultListener resultListener = null;

        public ResultListener getResultListener() {
            return resultListener;
        }

        public void setResultListener(ResultListener resultListener) {
            this.resultListener = resultListener;
        }

    }

}
