/*
 * Sends HTTP POST requests asynchronously through one shared, thread-safe client created once per
 * process. send turns RequestParams into an entity, sendEntity wraps it in a POST, and execute
 * adds an optional Content-Type header, submits an HttpRequestTask to a thread pool and records
 * the returned Future under the calling Context and a request ID. The client, its connection pool,
 * the shared HttpContext and the Context-keyed registry are all built in the private constructor,
 * which also sets a fixed proxy when the active mobile access point needs one.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * 简单异步网络请求类封装
 */
public class HttpRequestManager {

	private final DefaultHttpClient httpClient;
	/**
	 * Shared by every request the client runs; SyncBasicHttpContext synchronizes attribute access,
	 * so concurrent tasks can use it together.
	 */
	private final HttpContext httpContext;
	private ThreadPoolExecutor threadPool;
	/**
	 * Outer keys are held weakly, so a Context's entry goes away once that Context is
	 * garbage-collected; each Future is held through a WeakReference, so the registry does not
	 * keep a task alive.
	 */
	private final Map<Context, Map<Integer, WeakReference<Future<?>>>> requestsByContext;
	final Map<String, String> defaultHeaders;

	private static int maxConnectionsPerRoute = 10;
	/**
	 * Used in milliseconds for the wait for a pooled connection, for connecting and for socket
	 * reads, so each may take up to 60 seconds.
	 */
	private static int timeoutMillis = 60 * 1000;
	
	private static HttpRequestManager instance = null;

	/**
	 * The Context of the first call decides the proxy settings; later calls return the same
	 * instance and ignore their Context.
	 */
	public synchronized static HttpRequestManager getInstance(Context context) {
		if(instance == null){
			instance = new HttpRequestManager(context);
		}
		return instance;
	}
	
	private HttpRequestManager(Context context) {
		BasicHttpParams httpParams = new BasicHttpParams();
		//设置连接超时和 Socket 超时
		ConnManagerParams.setTimeout(httpParams, timeoutMillis);
		// With both limits at 10, requests to one host can use the whole pool, and an eleventh
		// concurrent request waits up to the timeout for a free connection.
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(maxConnectionsPerRoute));
		ConnManagerParams.setMaxTotalConnections(httpParams, 10);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		//Ignore Nagle's Algorithm
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		String userAgent = String.format("android-async-http/%s (http://loopj.com/android-async-http)", "1.4.1");
		HttpProtocolParams.setUserAgent(httpParams, userAgent);
		
		 //创建 registry 相关连接
		SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https",SSLSocketFactory.getSocketFactory(), 443));
		
        ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		
		// WAP 接入点需要走运营商代理
		if (!AppUtils.hasMultipleConnections(context) && !AppUtils.isWifiConnected(context)) {
            // Reached only on a single, non-Wi-Fi connection: the active network's extra info is
            // cleaned and lower-cased and matched against fixed access point names, and any other
            // value, or no active network, leaves the client without a proxy.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            String extraInfo = null;
            if (activeNetInfo != null) {
                extraInfo = StringUtils.clean(activeNetInfo.getExtraInfo());
            }
            if (!TextUtils.isEmpty(extraInfo)) {
                extraInfo = extraInfo.toLowerCase();
                if (extraInfo.equals("cmwap") || extraInfo.equals("uniwap") || extraInfo.equals("3gwap")) {
                    HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
                    httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                } else if (extraInfo.equals("ctwap:cdma")) {
                    HttpHost proxy = new HttpHost("10.0.0.200", 80, "http");
                    httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                }
            }
		}	
		//用上下文构建Context
		httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		httpClient = new DefaultHttpClient(connectionManager,httpParams);
        httpClient.addRequestInterceptor(new RequestInterceptor(this));
        httpClient.addResponseInterceptor(new ResponseInterceptor(this));
		httpClient.setHttpRequestRetryHandler(new RetryHandler(1));
		// A cached pool starts each submitted task at once on an idle or new thread, so the
		// connection limits above are what make extra requests wait.
		threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		requestsByContext = new WeakHashMap<Context, Map<Integer, WeakReference<Future<?>>>>();
		defaultHeaders = new HashMap<String, String>();
	}
	
	/**
	 * Always sends a POST. params must not be null, since its buffer size is read directly, and
	 * that buffer size is the request ID the Future is recorded under.
	 */
	public void send(Context context, String url, RequestParams params, ResponseHandler responseHandler) {
		sendEntity(context, url, toEntity(params), null, responseHandler, params.getBufferSize());
	}

	public void sendEntity(Context context,String url,HttpEntity entity, String contentType,ResponseHandler responseHandler, int requestID) {
		execute(httpClient, httpContext, attachEntity(new HttpPost(url), entity), contentType, responseHandler, context, requestID);
	}

	/**
	 * The Future is recorded only for a non-null requestContext; a second request with the same ID
	 * under the same Context replaces the earlier entry.
	 */
	private void execute(DefaultHttpClient client, HttpContext context, HttpUriRequest uriRequest, String contentType, ResponseHandler responseHandler, Context requestContext, int requestID) {
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}
		Future<?> request = threadPool.submit(new HttpRequestTask(client, context, uriRequest, responseHandler, requestID));
		if (requestContext != null) {
			Map<Integer, WeakReference<Future<?>>> requestMap = requestsByContext.get(requestContext);
			if (requestMap == null) {
				requestMap = new HashMap<Integer, WeakReference<Future<?>>>();
				requestsByContext.put(requestContext, requestMap);
			}
			requestMap.put(requestID, new WeakReference<Future<?>>(request));
		}
	}

	/**
	 * A null params gives a null entity, which attachEntity then leaves off, so the POST is sent
	 * without a body.
	 */
	private HttpEntity toEntity(RequestParams params) {
		HttpEntity entity = null;
		if (params != null) {
			entity = params.toHttpEntity();
		}
		return entity;
	}

	private HttpEntityEnclosingRequestBase attachEntity(HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase, HttpEntity entity) {
		if (entity != null) {
			httpEntityEnclosingRequestBase.setEntity(entity);
		}
		return httpEntityEnclosingRequestBase;
	}

}
