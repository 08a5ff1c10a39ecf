/*
 * Holds one shared Apache HttpClient, built lazily by getInstance, and turns form posts and plain
 * gets into response bodies. The client uses a thread-safe pooled connection manager with HTTP on
 * port 80 and HTTPS on port 443, UTF-8 content and fixed timeouts. Each request returns the body
 * of a 200 response as a string. Any other status, a timeout or any other exception gives null, so
 * callers must treat null as failure. close shuts the pool down and drops the singleton, so the
 * next getInstance builds a fresh client.
 */
package com.telverex.ziyou.api;

import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.telverex.ziyou.tools.DebugLog;

public class HttpClientHelper {

    /**
     * Null until the first getInstance call, and null again after close.
     */
    private static HttpClientHelper instance;
    private HttpClient client = null;

    private HttpClientHelper(){
        // Create and initialize HTTP parameters
        final HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        // Posts send an Expect: 100-continue header and wait for the server's go-ahead before
        // sending the body.
        HttpProtocolParams.setUseExpectContinue(params, true);

        SchemeRegistry schemeRegistry = new SchemeRegistry();

        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // The thread-safe manager lets the one client serve requests from several threads, reusing
        // pooled connections per route.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

        this.client = new DefaultHttpClient(cm, params);
        // Wait at most 6666 ms for a free pooled connection, 10 s to connect and 20 s between
        // reads; each overrun ends in one of the caught timeout exceptions and a null result.
        ConnManagerParams.setTimeout(client.getParams(), 6666);
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
    }

    public static HttpClientHelper getInstance(){
        if(instance == null){
            instance = new HttpClientHelper();
        }
        return instance;
    }

    public void close(){
        if(client != null && client.getConnectionManager() != null){
            client.getConnectionManager().shutdown();
            // Cleared only when there was a manager to shut down, so the next getInstance builds a
            // new client instead of handing out the shut-down one.
            instance = null;
        }
    }

    /**
     * Logs the url, then posts with UTF-8 for both the form encoding and the fallback body
     * charset.
     */
    public String post(String url, List<NameValuePair> pairs){
        DebugLog.debug("url", url);
        return postWithCharset(url, pairs, HTTP.UTF_8);
    }

    /**
     * Synchronized on the helper, so posts run one at a time. charSet encodes the form fields.
     * EntityUtils decodes the body with the charset the response declares, or charSet if it
     * declares none.
     */
    public synchronized String postWithCharset(String url, List<NameValuePair> pairs, String charSet){
        String result = null;
        HttpPost post=new HttpPost(url);
        try{
            UrlEncodedFormEntity entity=new UrlEncodedFormEntity(pairs, charSet);

            post.setEntity(entity);
            HttpResponse response=client.execute(post);
            // Any status but 200, even another 2xx such as 204, yields null.
            if(response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                result=EntityUtils.toString(response.getEntity(), charSet);

            }else if(response != null && response.getEntity() != null){
                // Read to its end, so the pooled connection is released.
                response.getEntity().consumeContent();
            }
        }catch (NoHttpResponseException nhre) {
            // Each kind of timeout is only logged and falls through to return null; other
            // exceptions print their stack trace.
            DebugLog.debug("time out", "无服务器响应");
        }catch (ConnectTimeoutException ctoe) {
            DebugLog.debug("time out", "与服务器建立连接超时");
        }catch (SocketTimeoutException stoe) {
            DebugLog.debug("time out", "读数据超时");
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Holds the helper's lock like postWithCharset, so it waits for any running post;
     * getWithCharset called directly takes no lock.
     */
    public synchronized String get(String url){
        return getWithCharset(url, "utf-8");
    }

    /**
     * Returns the body of a 200 response (in charSet unless it declares its own), or null on any
     * other status or exception.
     */
    public String getWithCharset(String url, String charSet){
        String result = null;
        HttpGet get=new HttpGet(url);
        try{
            HttpResponse response  = client.execute(get);

            if(response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                result=EntityUtils.toString(response.getEntity(), charSet);
            }else if(response != null && response.getEntity() != null){
                // Draining the body of a non-200 reply frees its pooled connection before null is
                // returned.
                response.getEntity().consumeContent();
            }
        }catch (NoHttpResponseException nhre) {
            DebugLog.debug("time out", "无服务器响应");
        }catch (ConnectTimeoutException ctoe) {
            DebugLog.debug("time out", "与服务器建立连接超时");
        }catch (SocketTimeoutException stoe) {
            DebugLog.debug("time out", "读数据超时");
        }catch (ClientProtocolException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
