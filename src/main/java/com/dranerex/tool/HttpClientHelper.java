/*
 * Sends a GET, or a POST with form-encoded UTF-8 parameters, and reads the whole response body as
 * a UTF-8 string. Both go through execute, which builds a new DefaultHttpClient for each request.
 * The status code is never read, so an error body comes back just like a normal one.
 */
package com.dranerex.tool;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * GET和POST请求，返回UTF-8编码的响应内容
 */
public class HttpClientHelper {

	public String HttpGet(String url) throws ClientProtocolException, IOException {
		return execute(new HttpGet(url));
	}

	public String HttpPost(String url, List<NameValuePair> params)
			throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return execute(post);
	}

	private String execute(HttpUriRequest request) throws ClientProtocolException, IOException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse response = httpClient.execute(request);
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
