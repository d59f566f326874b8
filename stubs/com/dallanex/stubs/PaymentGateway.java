/*
 * Stand-in for the payment gateway (a billing service, not rebuilt here). It listens with https on
 * 127.0.0.1:8080 for POST /wirelessbusi/commenurl with the form fields funCode, rpid, secretKey
 * and secretData. secretData is encrypted with the real gateway's public key, so it answers by
 * funCode alone, in the XML that HttpDataRecUtil.getData reads. Payments answer unpaid unless a
 * test's own call to setNextPaymentSucceeds() lets the next one through.
 */
package com.dallanex.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each POST's funCode is recorded in order, then answered as a 200 XML reply chosen by funCode
 * alone. 101009 returns the retCode set by setInitRetCode and adds fixed order, bank and card
 * lists only when that code is 0000. 100009 returns the triple from setBinAnswer, and 101002
 * always returns 0000. Any other code is treated as a payment and clears the success flag as it
 * reads it, so later payments answer 1005 again. Every reply echoes rpid. Fields are read first as
 * url-encoded pairs, then as multipart parts, and a missing field gives "".
 */
public class PaymentGateway {
	private static final String[][] DEBIT_BANKS = { { "B003", "工商银行" }, { "B004", "建设银行" },
			{ "B002", "农业银行" }, { "B001", "中国银行" }, { "B006", "邮储银行" }, { "B005", "交通银行" },
			{ "B009", "中信银行" }, { "B010", "光大银行" }, { "B011", "华夏银行" }, { "B008", "民生银行" } };
	private static final String[][] CREDIT_BANKS = { { "B003", "工商银行" }, { "B007", "招商银行" },
			{ "B014", "兴业银行" }, { "B012", "广发银行" } };

	private final HttpServer server;
	private final List<String> funCodes = Collections.synchronizedList(new ArrayList<String>());
	private volatile boolean paySucceeds;
	private volatile String initRetCode = "0000";
	private volatile String[] binAnswer = { "B003", "0", "工商银行" };

	private PaymentGateway() throws IOException {
		server = Tls.server(8080);
		server.createContext("/wirelessbusi/commenurl", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String funCode = field(body, "funCode");
			funCodes.add(funCode);
			byte[] reply = answer(funCode, field(body, "rpid")).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
	}

	public static PaymentGateway start() throws IOException {
		return new PaymentGateway();
	}

	public void stop() {
		server.stop(0);
	}

	/** The next payment request answers 0000. */
	public void setNextPaymentSucceeds() {
		paySucceeds = true;
	}

	public void setBinAnswer(String binBankId, String cardType, String bankName) {
		binAnswer = new String[] { binBankId, cardType, bankName };
	}

	public void setInitRetCode(String code) {
		initRetCode = code;
	}

	/** The funCodes received, in order. */
	public List<String> funCodes() {
		return new ArrayList<String>(funCodes);
	}

	private static String field(String body, String name) {
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		// multipart form
		Matcher m = Pattern.compile("name=\"" + name + "\"[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)")
				.matcher(body);
		return m.find() ? m.group(1) : "";
	}

	private String answer(String funCode, String rpid) {
		StringBuilder xml = new StringBuilder("<response>\n");
		switch (funCode) {
		case "101009":
			element(xml, "retCode", initRetCode);
			element(xml, "retMsg", "0000".equals(initRetCode) ? "成功" : "初始化失败");
			if ("0000".equals(initRetCode)) {
				element(xml, "terminalId", "T0001");
				element(xml, "merId", "M100200");
				element(xml, "merName", "示例商户");
				element(xml, "orderId", "O20261216001");
				element(xml, "amount", "12345");
				element(xml, "goodsName", "示例商品");
				element(xml, "orderDesc", "示例订单");
				element(xml, "orderDate", "20261216");
				xml.append("<bankLists>\n");
				group(xml, "借记卡", "P1260000", "0", DEBIT_BANKS);
				group(xml, "信用卡", "P1220000", "1", CREDIT_BANKS);
				xml.append("</bankLists>\n<cardLists>\n");
				card(xml, "C0001", "B001", "中国银行", "0", "01,06,07,08", "6789");
				card(xml, "C0002", "B007", "招商银行", "1", "01,02,03,06,08", "4321");
				xml.append("</cardLists>\n");
			}
			break;
		case "100009":
			element(xml, "retCode", "0000");
			element(xml, "retMsg", "成功");
			element(xml, "binBankId", binAnswer[0]);
			element(xml, "cardType", binAnswer[1]);
			element(xml, "bankName", binAnswer[2]);
			break;
		case "101002":
			element(xml, "retCode", "0000");
			element(xml, "retMsg", "短信验证码已发送");
			break;
		default:
			boolean paid = paySucceeds;
			paySucceeds = false;
			element(xml, "retCode", paid ? "0000" : "1005");
			element(xml, "retMsg", paid ? "支付成功" : "订单未支付");
		}
		element(xml, "rpid", rpid);
		return xml.append("</response>\n").toString();
	}

	private static void group(StringBuilder xml, String payDesc, String payType, String cardType, String[][] banks) {
		xml.append("<bankList>\n");
		element(xml, "payDesc", payDesc);
		element(xml, "payType", payType);
		element(xml, "cardType", cardType);
		for (String[] bank : banks) {
			xml.append("<bank>");
			element(xml, "payElements", "0".equals(cardType) ? "01,04,06,07,08" : "01,02,03,04,06,08");
			element(xml, "binBankId", bank[0]);
			element(xml, "bankName", bank[1]);
			xml.append("</bank>\n");
		}
		xml.append("</bankList>\n");
	}

	private static void card(StringBuilder xml, String cardId, String binBankId, String bankName, String cardType,
			String payElements, String lastFour) {
		xml.append("<card>");
		element(xml, "cardId", cardId);
		element(xml, "binBankId", binBankId);
		element(xml, "bankName", bankName);
		element(xml, "cardType", cardType);
		element(xml, "payElements", payElements);
		element(xml, "lastFour", lastFour);
		element(xml, "mobileId", "13912345678");
		xml.append("</card>\n");
	}

	private static void element(StringBuilder xml, String name, String value) {
		xml.append('<').append(name).append('>').append(value).append("</").append(name).append(">\n");
	}
}
