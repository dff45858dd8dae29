/*
 * Performs one HTTP request per instance. The constructor opens an HttpURLConnection with a 3 s
 * connect timeout and a 5 s read timeout and can add headers; get or post later runs the exchange
 * on an AsyncTask. The background step reads the status code and, for 200 only, the whole body.
 * onPostExecute then hands the body or the status code to the registered listener on the UI
 * thread. The connection is shared by the constructor and the task, so headers and the post flags
 * must be set before get starts.
 */
package com.http;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class LightHttpRequest
{
    private URL mUrl;
    private HttpURLConnection mConnection;

    /**
     * If the URL is malformed or the connection cannot be opened, the exception is only printed
     * and mConnection stays null, so later calls on this instance throw NullPointerException.
     */
    public LightHttpRequest(String url) {
        try {
            mUrl = new URL(url);
            mConnection = (HttpURLConnection)mUrl.openConnection();
            mConnection.setConnectTimeout(3000);
            mConnection.setReadTimeout(5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LightHttpRequest(String url, HashMap<String,String> httpHeader) {
        this(url);

        if (httpHeader != null) {
            for (Map.Entry<String,String> entry : httpHeader.entrySet()) {
                // addRequestProperty adds a value to any already set for the same key instead of
                // replacing it.
                mConnection.addRequestProperty(entry.getKey(),entry.getValue());
            }
        }
    }

    public LightHttpRequest(String url, HashMap<String,String> httpHeader, HashMap<String,String> params) {
        // 参数: sent encoded on the URL's query string
        this(HttpUtil.getUrlWithParamsAnd(url, params),httpHeader);
    }

    public void get() {
        HttpAsyncTask httpAsyncTask = new HttpAsyncTask();
        httpAsyncTask.execute();
    }

    public void post() {
        // Only sets the connection flags and then takes the same path as get; nothing here writes
        // a request body.
        mConnection.setDoOutput(true);
        mConnection.setDoInput(true);

        get();
    }

    /**
     * Must be set before the task completes, because onPostExecute calls the listener without a
     * null check.
     */
    public void setOnHttpCallBackListener(OnHttpCallBackListener onHttpCallBackListener) {
        this.onHttpCallBackListener = onHttpCallBackListener;
    }

    private OnHttpCallBackListener onHttpCallBackListener;

    private class HttpAsyncTask extends AsyncTask<Void,Integer,HttpResponse> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected HttpResponse doInBackground(Void... params) {
            try {
                int resultCode = mConnection.getResponseCode();

                // Only exactly 200 counts as success. A 204 or a 301, for example, goes to
                // onFailure with that code and an empty result.
                if (resultCode == 200) {
                    InputStream in = mConnection.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int temp = 0;
                    // Copies the body one byte at a time; toString then decodes the bytes with the
                    // platform default charset.
                    while ((temp = in.read()) != -1) {
                        baos.write(temp);
                    }
                    return new HttpResponse(resultCode,baos.toString());
                } else {
                    return new HttpResponse(resultCode,"");
                }

            } catch (IOException e) {
                e.printStackTrace();
                // On IOException, including timeouts, onFailure gets 500.
                return new HttpResponse(500,"");
            }
        }

        @Override
        protected void onPostExecute(HttpResponse httpResponse) {
            // Runs on the UI thread after doInBackground, so both listener callbacks are made on
            // that thread.
            if (httpResponse != null) {
                if (httpResponse.resultCode == 200) {
                    onHttpCallBackListener.onSuccess(httpResponse.result);
                } else {
                    onHttpCallBackListener.onFailure(httpResponse.resultCode);
                }
            }
        }
    }

    /**
     * HTTP请求的回调
     */
    public interface OnHttpCallBackListener {

        void onSuccess(String result);

        void onFailure(int statusCode);
    }

    private class HttpResponse {
        public int resultCode;
        public String result;

        public HttpResponse(int resultCode,String result) {
            this.resultCode = resultCode;
            this.result = result;
        }
    }
}
