/*
 * Collects text key-value pairs and turns them into an HTTP request body for a function code. The
 * constructors fill textParams from a 2-D array, or by splitting an object's toString on '&' and
 * '='. toHttpEntity sends funCode and a fresh rpid in clear, plus a random key encrypted by
 * CardEncryptor with a built-in key string, plus all text pairs encrypted with that random key. It
 * builds a multipart body when fileParams has entries and a form-encoded body otherwise. Both maps
 * are ConcurrentHashMaps, so pairs come out in map order, not insertion order.
 */
package com.dallanex.creditcard.android;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * http请求参数对象
 * 
 * 
 */
public class RequestParams {
	/**
	 * 默认字节编码
	 */
	private static String CHARSET = "UTF-8";

	// 以键值对存储request参数，以String存储
	protected ConcurrentHashMap<String, String> textParams;
	protected ConcurrentHashMap<String, FilePart> fileParams;
	public String funCode;
	/**
	 * Stays 256 only for the constructor without a size argument.
	 */
	public int bufferSize = 256;

	public RequestParams(String funCode, int bufferSize, String[][] params) {
		this.funCode = funCode;
		this.bufferSize = bufferSize;
		initMaps();
		for (String[] param : params) {
			// Each row needs at least two elements, key first. addParam skips a row with a null
			// key or value, and a repeated key keeps the last value.
			addParam(param[0], param[1]);
		}
	}

	public RequestParams(String funCode, Object params) {
		this.funCode = funCode;
		initMaps();
		String toStr = params.toString();
		if (toStr != null && !"".equals(toStr)) {
			String[] paramStr = toStr.split("&");
			for (int i = 0; i < paramStr.length; i++) {
				// Only pieces that split into exactly two parts are kept. "a=1" is added, but
				// "a=", "a" and "a=1=2" are dropped, because split removes trailing empty parts or
				// leaves some other count.
				String[] pm = paramStr[i].split("=");
				if (pm != null && pm.length == 2) {
					addParam(pm[0], pm[1]);
				}
			}
		}
	}

	/**
	 * 
	 * @param funCode
	 *            String
	 * @param bufferSize
	 *            int
	 * @param params
	 *            Object
	 */
	public RequestParams(String funCode, int bufferSize, Object params) {
		this.funCode = funCode;
		this.bufferSize = bufferSize;
		initMaps();
		String toStr = params.toString();
		if (toStr != null && !"".equals(toStr)) {
			String[] paramStr = toStr.split("&");
			for (int i = 0; i < paramStr.length; i++) {
				String[] pm = paramStr[i].split("=");
				if (pm != null && pm.length == 2) {
					addParam(pm[0], pm[1]);
				}
			}
		}
	}

	/**
	 * 添加字符变量参数
	 * 
	 * @param key
	 *            String 参数名称
	 * @param value
	 *            String 参数值
	 */
	public void addParam(String key, String value) {
		if (key != null && value != null) {
			// ConcurrentHashMap rejects nulls, hence the check. A repeated key replaces the
			// earlier value.
			textParams.put(key, value);
		}
	}

	/**
	 * 格式化输出请求参数
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		for (ConcurrentHashMap.Entry<String, String> entry : textParams
				.entrySet()) {
			if (result.length() > 0) {
				result.append("&");
			}
			result.append(entry.getKey());
			result.append("=");
			result.append(entry.getValue());
		}
		for (ConcurrentHashMap.Entry<String, FilePart> entry : fileParams
				.entrySet()) {
			if (result.length() > 0) {
				result.append("&");
			}
			result.append(entry.getKey());
			result.append("=");
			// File parts show only as "FILE", so stream contents never appear in this text.
			result.append("FILE");
		}
		return result.toString();
	}

	/**
	 * 生成http请求主体
	 * 
	 * @return HttpEntity
	 */
	public HttpEntity toHttpEntity() {
		HttpEntity entity = null;
		if (!fileParams.isEmpty()) {
			MultipartEntity multipartEntity = new MultipartEntity();
			multipartEntity.addPart("funCode", this.funCode);
			multipartEntity.addPart("rpid", RequestIdFactory.createId());
			// 用公钥加密随机密钥，再用随机密钥加密data
			String randomKey = CryptoUtil.generateKey();
			multipartEntity
					.addPart("secretKey",
							CardEncryptor
									.encrypt(randomKey,
											"30819F300D06092A864886F70D010101050003818D0030818902818100BA728AD0B0A61EBE827AE3F31F27B9CF8928A46FE7E6D1A567C7DD848F98E10FE69288F55720AB937AD8DFAAB1E1E28947316D1DFC11B40E767C9B97A18083E9B94982C439BCC483A0EBD752E095097D2E8F309905F0893AFF3915875491C3A4B6FF97C660FB34DE3967B65ACD9E6A023CDD75973AE466317D81C5FEFCF7EFCB0203010001"));
			String encryStr = null;
			try {
				// The plain text is GBK-encoded before encryption. On any failure the method
				// returns null.
				encryStr = CryptoUtil.encode(CryptoUtil.encrypt(encodeTextParams()
						.getBytes("GBK"), randomKey.getBytes()));
			} catch (Exception e) {
				DebugLog.error("HttpPairUtil", "请求参数加密明文错误");
				e.printStackTrace();
				return null;
			}
			multipartEntity.addPart("secretData", encryStr);

			int currentIndex = 0;
			int lastIndex = fileParams.entrySet().size() - 1;
			for (ConcurrentHashMap.Entry<String, FilePart> entry : fileParams
					.entrySet()) {
				FilePart file = entry.getValue();
				if (file.stream != null) {
					// isLast marks the final map entry so the multipart body can be closed after
					// it. An entry with a null stream is skipped but still advances the index.
					boolean isLast = currentIndex == lastIndex;
					if (file.contentType != null) {
						multipartEntity.addPart(entry.getKey(), file.getFileName(),
								file.stream, file.contentType, isLast);
					} else {
						multipartEntity.addPart(entry.getKey(), file.getFileName(),
								file.stream, isLast);
					}
				}
				currentIndex++;
			}
			entity = multipartEntity;
		} else {
			try {
				// UTF-8 form encoding. An unsupported charset leaves entity null.
				entity = new UrlEncodedFormEntity(toNameValuePairs(), CHARSET);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return entity;
	}

	private void initMaps() {
		textParams = new ConcurrentHashMap<String, String>();
		fileParams = new ConcurrentHashMap<String, FilePart>();
	}

	public int getBufferSize() {
		return bufferSize;
	}

	/**
	 * 生成加密后的请求参数列表
	 * 
	 * @return List<BasicNameValuePair>
	 */
	protected List<BasicNameValuePair> toNameValuePairs() {
		// Gives four pairs in the order funCode, rpid, secretKey, secretData, or null if
		// encryption fails.
		List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();

		// 添加funCode
		list.add(new BasicNameValuePair("funCode", this.funCode));

		list.add(new BasicNameValuePair("rpid", RequestIdFactory.createId()));

		// 用公钥加密随机密钥，再用随机密钥加密data
		String randomKey = CryptoUtil.generateKey();

		list.add(new BasicNameValuePair(
				"secretKey",
				CardEncryptor
						.encrypt(randomKey,
								"30819F300D06092A864886F70D010101050003818D0030818902818100BA728AD0B0A61EBE827AE3F31F27B9CF8928A46FE7E6D1A567C7DD848F98E10FE69288F55720AB937AD8DFAAB1E1E28947316D1DFC11B40E767C9B97A18083E9B94982C439BCC483A0EBD752E095097D2E8F309905F0893AFF3915875491C3A4B6FF97C660FB34DE3967B65ACD9E6A023CDD75973AE466317D81C5FEFCF7EFCB0203010001")));
		String encryStr = null;
		try {
			encryStr = CryptoUtil.encode(CryptoUtil.encrypt(encodeTextParams().getBytes(
					"GBK"), randomKey.getBytes()));
		} catch (Exception e) {
			DebugLog.error("HttpPairUtil", "请求参数加密明文错误");
			e.printStackTrace();
			return null;
		}
		list.add(new BasicNameValuePair("secretData", encryStr));
		return list;
	}

	private String encodeTextParams() {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : textParams.entrySet()) {
			builder.append(entry.getKey()).append("=").append(entry.getValue())
					.append("&");
		}
		// Drops the trailing '&': pairs a=1 and b=2 give "a=1&b=2" in map order, and no pairs give
		// "". Keys and values are not URL-encoded here.
		if (builder.length() > 1) {
			return builder.substring(0, builder.length() - 1);
		}
		return "";
	}
}
