/*
 * Turns the XML body of a server reply into a map and then into reply beans. getData flattens the
 * root's direct children: each element holding a single text node becomes a string entry under its
 * tag name, while bankLists and cardLists are walked into lists of EntryItem (each carrying its
 * Bank list) and of Card. ResultMaptoBean and ReceiveMaptoBean then read that map by key, so they
 * expect getData's output: string values for plain fields and ArrayList values for the two lists.
 * A null map, which getData returns after a failed walk, cannot be passed to either of them.
 */
package com.dallanex.creditcard.android.util;

import com.dallanex.creditcard.android.Bank;
import com.dallanex.creditcard.android.BaseRecord;
import com.dallanex.creditcard.android.Card;
import com.dallanex.creditcard.android.DebugLog;
import com.dallanex.creditcard.android.DetailRecord;
import com.dallanex.creditcard.android.EntryItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * HTTP请求返回数据逻辑
 */
public class HttpDataRecUtil {

    /**
     * 获取服务端请求返回数据
     * 
     * @param xml 服务端返回的XML
     * @return 节点名与值的映射，解析异常时为null
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getData(String xml) {
        // Line breaks and the white space between tags are removed, while spaces inside values
        // stay. This drops the indentation text nodes, so an element holding text has exactly
        // one child.
        xml = xml.replace("\n", "").replace("\t", "").replace("\r", "")
                .replaceAll(">\\s+<", "><");
        // Parsing and walking fail differently: malformed XML or a parser setup error is rethrown
        // as IllegalArgumentException, while an error while reading the tree, caught below, makes
        // the method return null.
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        Element root = document.getDocumentElement();
        // Only the root's direct children are read; the root's own name and attributes are
        // ignored, and deeper nesting is reached only inside bankLists and cardLists.
        NodeList rootNodes = root.getChildNodes();
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            for (int i = 0; i < rootNodes.getLength(); i++) {
                Node node = rootNodes.item(i);
                // Elements with no children, such as <orderDesc/>, add no entry; a repeated tag
                // name keeps the value of its last occurrence because map.put overwrites.
                if (node.hasChildNodes()) {
                    // A single child that is an element rather than text has a null node value, so
                    // the check below skips it; for example bankLists holding one bankList stores
                    // nothing here.
                    if (node.getChildNodes().getLength() == 1) {
                        Node textNode = node.getFirstChild();
                        String value = textNode.getNodeValue();
                        // A text child whose value is empty is dropped, so only non-empty strings
                        // enter the map.
                        if (null != value && !"".equals(value)) {
                            map.put(node.getNodeName(), value);
                        }
                    }
                    // This replaces any value stored above, so "bankLists" always maps to a List
                    // of EntryItem.
                    if (node.getNodeName().equals("bankLists")) {
                        NodeList nodes = node.getChildNodes();
                        List<EntryItem> list = new ArrayList<EntryItem>();
                        for (int j = 0; j < nodes.getLength(); j++) {
                            // Children other than bankList are skipped; each bankList yields one
                            // EntryItem, in document order.
                            if (nodes.item(j).getNodeName().equals("bankList")) {
                                Node node2 = nodes.item(j);
                                EntryItem bankListInfo = new EntryItem();
                                NodeList nodes2 = node2.getChildNodes();
                                ArrayList<Bank> bankList = new ArrayList<Bank>();
                                for (int k = 0; k < nodes2.getLength(); k++) {
                                    Node node3 = nodes2.item(k);
                                    // Each payDesc, payType and cardType reads the text of its
                                    // first child; when a tag appears twice in one bankList the
                                    // later setter call wins.
                                    if (node3.getNodeName().equals("payDesc")) {
                                        bankListInfo.setPayDesc(node3
                                                .getFirstChild().getNodeValue());
                                    }
                                    if (node3.getNodeName().equals("payType")) {
                                        bankListInfo.setPayType(node3
                                                .getFirstChild().getNodeValue());
                                    }
                                    if (node3.getNodeName().equals("cardType")) {
                                        bankListInfo
                                                .setCardType(node3
                                                        .getFirstChild()
                                                        .getNodeValue());
                                    }
                                    // Each bank element adds one Bank to this entry's list in
                                    // document order, and a bankList with no bank elements still
                                    // gets an empty list.
                                    if (node3.getNodeName().equals("bank")) {
                                        NodeList nodes3 = node3.getChildNodes();
                                        // Fields absent from a bank element stay unset on its
                                        // Bank.
                                        Bank bankBean = new Bank();
                                        for (int p = 0; p < nodes3.getLength(); p++) {
                                            Node node4 = nodes3.item(p);
                                            // Tags other than payElements, binBankId and bankName
                                            // inside a bank are ignored.
                                            if (node4.getNodeName().equals(
                                                    "payElements")) {
                                                bankBean.setPayElements(node4
                                                        .getFirstChild()
                                                        .getNodeValue());
                                                node4.getFirstChild()
                                                        .getNodeValue();
                                            }
                                            if (node4.getNodeName().equals(
                                                    "binBankId")) {
                                                bankBean.setBinBankId(node4
                                                        .getFirstChild()
                                                        .getNodeValue());
                                                node4.getFirstChild()
                                                        .getNodeValue();
                                            }
                                            if (node4.getNodeName().equals(
                                                    "bankName")) {
                                                bankBean.setBankName(node4
                                                        .getFirstChild()
                                                        .getNodeValue());
                                                node4.getFirstChild()
                                                        .getNodeValue();
                                            }
                                        }
                                        bankList.add(bankBean);
                                    }
                                }
                                bankListInfo.setBankList(bankList);
                                list.add(bankListInfo);
                            }
                        }
                        map.put("bankLists", list);
                    }
                    // Saved cards: each card child of cardLists yields one Card, in document order.
                    if (node.getNodeName().equals("cardLists")) {
                        NodeList nodes = node.getChildNodes();
                        List<Card> list = new ArrayList<Card>();
                        for (int j = 0; j < nodes.getLength(); j++) {
                            if (nodes.item(j).getNodeName().equals("card")) {
                                NodeList nodes2 = nodes.item(j).getChildNodes();
                                Card card = new Card();
                                for (int k = 0; k < nodes2.getLength(); k++) {
                                    Node node3 = nodes2.item(k);
                                    // The value is read before the tag name is checked, so every
                                    // child of a card, even one with an unknown tag, must have
                                    // content: an empty child makes getFirstChild return null, the
                                    // resulting NullPointerException reaches the catch below, and
                                    // getData returns null for the whole reply.
                                    String value = node3.getFirstChild().getNodeValue();
                                    if (node3.getNodeName().equals("cardId")) {
                                        card.setCardId(value);
                                    }
                                    if (node3.getNodeName().equals("binBankId")) {
                                        card.setBinBankId(value);
                                    }
                                    if (node3.getNodeName().equals("bankName")) {
                                        card.setBankName(value);
                                    }
                                    if (node3.getNodeName().equals("cardType")) {
                                        card.setCardType(value);
                                    }
                                    if (node3.getNodeName().equals("payElements")) {
                                        card.setPayElements(value);
                                    }
                                    if (node3.getNodeName().equals("lastFour")) {
                                        card.setLastFour(value);
                                    }
                                    if (node3.getNodeName().equals("mobileId")) {
                                        card.setMobileId(value);
                                    }
                                }
                                list.add(card);
                            }
                        }
                        // Both lists are ArrayList instances, which the casts in ResultMaptoBean
                        // rely on.
                        map.put("cardLists", list);
                    }
                }
            }
        } catch (Exception e) {
            // Any runtime error in the walk is logged and discards everything gathered so far;
            // callers must check for null before passing the result on.
            e.printStackTrace();
            DebugLog.error("HttpDataRecUtil", "解析返回数据出现异常");
            return null;
        }
        return map;
    }

    /**
     * 将返回数据转换为接收实体
     * 
     * @param map 返回数据
     * @return 接收实体
     */
    public static DetailRecord ResultMaptoBean(Map<String, Object> map) {
        // Each field is copied only when its key is present, so absent keys leave the
        // DetailRecord's own defaults in place; plain values are converted with toString.
        DetailRecord initializeReceive = new DetailRecord();
        // 返回码
        if (null != map.get("retCode")) {
            initializeReceive.setRetCode(map.get("retCode").toString());
        }
        // 返回信息
        if (null != map.get("retMsg")) {
            initializeReceive.setRetMsg(map.get("retMsg").toString());
        }
        // 会话ID
        if (null != map.get("rpid")) {
            initializeReceive.setRpid(map.get("rpid").toString());
        }
        // 手机ID
        if (null != map.get("mobileId")) {
            initializeReceive.setMobileId(map.get("mobileId").toString());
        }
        // 终端ID
        if (null != map.get("terminalId")) {
            initializeReceive.setTerminalId(map.get("terminalId").toString());
        }
        // 最新UmpVer
        if (null != map.get("newestUmpVer")) {
            initializeReceive.setNewestUmpVer(map.get("newestUmpVer")
                    .toString());
        }
        // 最新UmpSeq
        if (null != map.get("newestUmpSeq")) {
            initializeReceive.setNewestUmpSeq(map.get("newestUmpSeq")
                    .toString());
        }
        // 最新UpopSeq
        if (null != map.get("newestUpopSeq")) {
            initializeReceive.setNewestUpopSeq(map.get("newestUpopSeq")
                    .toString());
        }
        // 最新UpopVer
        if (null != map.get("newestUpopVer")) {
            initializeReceive.setNewestUpopVer(map.get("newestUpopVer")
                    .toString());
        }
        // 商户号
        if (null != map.get("merId")) {
            // Some keys land on differently named properties: merId goes to merchantId, orderDate
            // to orderTime, and cardType below to category.
            initializeReceive.setMerchantId(map.get("merId").toString());
        }
        // 订单号
        if (null != map.get("orderId")) {
            initializeReceive.setOrderId(map.get("orderId").toString());
        }
        // 订单金额
        if (null != map.get("amount")) {
            initializeReceive.setAmount(map.get("amount").toString());
        }
        // 商户名称
        if (null != map.get("merName")) {
            initializeReceive.setMerName(map.get("merName").toString());
        }

        // 商品名称
        if (null != map.get("goodsName")) {
            initializeReceive.setGoodsName(map.get("goodsName").toString());
        }
        // 订单描述
        if (null != map.get("orderDesc")) {
            initializeReceive.setOrderDesc(map.get("orderDesc").toString());
        }
        // 订单日期
        if (null != map.get("orderDate")) {
            initializeReceive.setOrderTime(map.get("orderDate").toString());
        }
        // 卡号
        if (null != map.get("cardId")) {
            initializeReceive.setCardId(map.get("cardId").toString());
        }
        // 银行ID
        if (null != map.get("binBankId")) {
            initializeReceive.setBinBankId(map.get("binBankId").toString());
        }
        // 银行名称
        if (null != map.get("bankName")) {
            initializeReceive.setBankName(map.get("bankName").toString());
        }
        // 卡类型
        if (null != map.get("cardType")) {
            // This is the top-level cardType only; the cardType inside each bankList was already
            // stored on its EntryItem.
            initializeReceive.setCategory(map.get("cardType").toString());
        }
        // 银行列表
        if (null != map.get("bankLists")) {
            // The unchecked casts hold for maps built by getData, which stores ArrayList values
            // under bankLists and cardLists; a map from elsewhere holding another type there
            // throws ClassCastException.
            initializeReceive
                    .setEntries((ArrayList<EntryItem>) map.get("bankLists"));
        }
        // 保存卡列表
        if (null != map.get("cardLists")) {
            initializeReceive
                    .setDetails((ArrayList<Card>) map.get("cardLists"));
        }
        return initializeReceive;
    }

    /**
     * 将返回数据转换为接收结果
     * 
     * @param map 返回数据
     * @return 接收结果
     */
    public static BaseRecord ReceiveMaptoBean(Map<String, Object> map) {
        // Unlike ResultMaptoBean, no key is optional here: retCode, retMsg and rpid must all be
        // present, or toString on the missing value throws NullPointerException.
        BaseRecord receiveResult = new BaseRecord();
        receiveResult.setRetCode(map.get("retCode").toString());
        receiveResult.setRetMsg(map.get("retMsg").toString());
        receiveResult.setRpid(map.get("rpid").toString());
        return receiveResult;
    }
}
