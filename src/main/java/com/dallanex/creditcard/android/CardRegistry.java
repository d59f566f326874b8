/*
 * Keeps two static lookup tables shared by the whole process: help texts by code, and bank-list
 * texts by card-type code. The static block adds entry 5 and empty CardType entries for keys 0 and
 * 6, whose texts setHelpBanks later replaces.
 */
package com.dallanex.creditcard.android;

import java.util.HashMap;
import java.util.Map;

/** Help texts (entry 5 is the service agreement) and the supported banks per card type (0 credit, 6 debit). */
public class CardRegistry {
	/**
	 * Both maps are plain HashMaps that anyone can change, with no synchronisation.
	 */
	public static final Map<Integer, HelpInfo> helpInfos = new HashMap<Integer, HelpInfo>();
	public static final Map<Integer, CardType> cardTypes = new HashMap<Integer, CardType>();

	/** A card type and the text naming the banks that take it. */
	public static class CardType {
		/**
		 * Stays "" rather than null until setHelpBanks runs.
		 */
		private String bankList = "";

		public String getBankList() {
			return bankList;
		}
	}

	static {
		HelpInfo agreement = new HelpInfo();
		agreement.setCode(5);
		agreement.setName("示例收银台服务协议");
		agreement.setValue("一、本协议是您与示例收银台之间就使用银行卡支付服务所订立的协议。您勾选同意并确认支付，即表示您已阅读并接受本协议。\n"
				+ "二、您应提供本人真实、有效的银行卡、身份及手机号码信息，并妥善保管银行卡、密码及短信验证码。凭上述信息完成的支付均视为您本人的操作。\n"
				+ "三、示例收银台按您的指令将订单款项从您的银行卡划付给商户；商品或服务的质量、退换货由商户负责。\n"
				+ "四、示例收银台对您的银行卡及个人信息加密传输并予以保密，除法律法规另有规定外不向第三方提供。\n"
				+ "五、因网络、银行系统等非示例收银台原因造成支付延迟或失败的，示例收银台协助您查询处理。\n"
				+ "六、如有疑问，请致电客服电话：4001 234567。");
		helpInfos.put(5, agreement);
		cardTypes.put(0, new CardType());
		cardTypes.put(6, new CardType());
	}

	/** Keeps the supported-bank texts the init reply gave, for the 支持银行 block. */
	public static void setHelpBanks(String debitText, String creditText) {
		// Relies on the static block having created keys 6 and 0. A null argument is stored as it
		// is.
		cardTypes.get(6).bankList = debitText;
		cardTypes.get(0).bankList = creditText;
	}
}
