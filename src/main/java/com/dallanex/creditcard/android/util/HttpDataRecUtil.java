package com.dallanex.creditcard.android.util;

import com.dallanex.creditcard.android.da;
import com.dallanex.creditcard.android.data.BankBean;
import com.dallanex.creditcard.android.data.BankListInfo;
import com.dallanex.creditcard.android.data.InitializeReceive;
import com.dallanex.creditcard.android.data.core.ReceiveResult;
import com.dallanex.creditcard.android.dc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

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
        // Every space is removed, including ones inside values, so a bankName of "A B" is read as
        // "AB". This also drops the indentation text nodes, so an element holding text has exactly
        // one child.
        xml = xml.replace("\n", "").replace("\t", "").replace(" ", "")
                .replace("\r", "");
        Document document = dc.a(xml);
        Element root = document.getDocumentElement();
        NodeList rootNodes = root.getChildNodes();
        Map<String, Object> map = new HashMap<String, Object>();
        // Only failures while walking the nodes are caught; errors from parsing or reading the
        // root above reach the caller.
        try {
            for (int i = 0; i < rootNodes.getLength(); i++) {
                Node node = rootNodes.item(i);
                if (node.hasChildNodes()) {
                    // A single child is taken as the element's text. If that child is an element
                    // instead, its node value is null and nothing is stored.
                    if (node.getChildNodes().getLength() == 1) {
                        Node textNode = node.getFirstChild();
                        String value = textNode.getNodeValue();
                        // Whitespace-only text was already reduced to empty by the stripping
                        // above, so it is skipped here.
                        if (null != value && !"".equals(value.toString())) {
                            map.put(node.getNodeName(), value);
                        }
                    }
                    // This replaces any value stored above, so "bankLists" always maps to a List
                    // of BankListInfo.
                    if (node.getNodeName().equals("bankLists")) {
                        NodeList nodes = node.getChildNodes();
                        List<BankListInfo> list = new ArrayList<BankListInfo>();
                        for (int j = 0; j < nodes.getLength(); j++) {
                            // Children other than bankList are skipped; each bankList yields one
                            // BankListInfo, in document order.
                            if (nodes.item(j).getNodeName().equals("bankList")) {
                                Node node2 = nodes.item(j);
                                BankListInfo bankListInfo = new BankListInfo();
                                NodeList nodes2 = node2.getChildNodes();
                                List<BankBean> bankList = new ArrayList<BankBean>();
                                for (int k = 0; k < nodes2.getLength(); k++) {
                                    Node node3 = nodes2.item(k);
                                    if (node3.getNodeName().equals("payDesc")) {
                                        // An empty element has no first child, so this call
                                        // throws, and the catch below returns null for the whole
                                        // result.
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
                                    if (node3.getNodeName().equals("bank")) {
                                        NodeList nodes3 = node3.getChildNodes();
                                        // Fields absent from a bank element stay unset on its
                                        // BankBean.
                                        BankBean bankBean = new BankBean();
                                        for (int p = 0; p < nodes3.getLength(); p++) {
                                            Node node4 = nodes3.item(p);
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
                        // An empty list is stored when bankLists holds no bankList elements. A
                        // bankLists with no children at all fails the check above, so the key
                        // stays absent.
                        map.put("bankLists", list);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure returns null, never a partly filled map.
            e.printStackTrace();
            da.b("HttpDataRecUtil", "解析返回数据出现异常");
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
    public static InitializeReceive ResultMaptoBean(Map<String, Object> map) {
        // The map must be non-null, so a null from getData has to be checked before calling this.
        // Absent keys leave the matching fields unset.
        InitializeReceive initializeReceive = new InitializeReceive();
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
            initializeReceive.setMerId(map.get("merId").toString());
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
        // 订单日期
        if (null != map.get("orderDate")) {
            initializeReceive.setOrderDate(map.get("orderDate").toString());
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
            initializeReceive.setCardType(map.get("cardType").toString());
        }
        // 银行列表
        if (null != map.get("bankLists")) {
            // The cast holds for maps built by getData, which stores an ArrayList under this key.
            initializeReceive
                    .setBankLists((ArrayList<BankListInfo>) map.get("bankLists"));
        }
        return initializeReceive;
    }

    /**
     * 将返回数据转换为接收结果
     * 
     * @param map 返回数据
     * @return 接收结果
     */
    public static ReceiveResult ReceiveMaptoBean(Map<String, Object> map) {
        ReceiveResult receiveResult = new ReceiveResult();
        // Unlike ResultMaptoBean, every key here is required: a missing retCode, retMsg or rpid
        // throws NullPointerException.
        receiveResult.setRetCode(map.get("retCode").toString());
        receiveResult.setRetMsg(map.get("retMsg").toString());
        receiveResult.setRpid(map.get("rpid").toString());
        return receiveResult;
    }
}
