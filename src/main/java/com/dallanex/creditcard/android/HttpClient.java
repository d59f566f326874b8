/*
 * Sends one text POST with a new Apache client on each call and returns the result in an
 * HttpResponse2. It never throws: any exception becomes a failed result whose message is the
 * exception's text.
 */
package com.dallanex.creditcard.android;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * 统计数据的 HTTP 发送
 */
public class HttpClient {

	/**
	 * POST body 到 url；只有 2xx 应答算成功，message 为应答内容或错误信息
	 */
	public static HttpResponse2 post(String url, String body) {
		HttpResponse2 result = new HttpResponse2();
		// https is registered as HttpRequestManager does it, with the platform's SSLSocketFactory
		SchemeRegistry schemes = new SchemeRegistry();
		// Only https is registered, so a plain http url fails in execute and comes back as a
		// failed result.
		schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		DefaultHttpClient client = new DefaultHttpClient(new BasicClientConnectionManager(schemes));
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new StringEntity(body, "UTF-8"));
			HttpResponse response = client.execute(post);
			int status = response.getStatusLine().getStatusCode();
			// A 3xx or 4xx reply still has its body read, so the message holds the server's text
			// with success false.
			result.setSuccess(status >= 200 && status < 300);
			result.setMessage(response.getEntity() == null ? ""
					: EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (Exception e) {
			result.setSuccess(false);
			result.setMessage(e.toString());
		} finally {
			// Each call shuts down its own connection manager, so no connection outlives the call.
			client.getConnectionManager().shutdown();
		}
		return result;
	}
}
