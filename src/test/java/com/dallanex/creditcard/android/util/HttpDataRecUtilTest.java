/*
 * Checks the chain that turns a server XML reply into records. getData parses the text into a map,
 * ResultMaptoBean builds a DetailRecord with its EntryItem groups and Card list, and
 * ReceiveMaptoBean builds a BaseRecord from retCode, retMsg and rpid. It also checks BeanUtil's
 * reflective access to a record field by name, including trimming and the handling of an empty
 * value.
 */
package com.dallanex.creditcard.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dallanex.creditcard.android.BaseRecord;
import com.dallanex.creditcard.android.Card;
import com.dallanex.creditcard.android.DetailRecord;
import com.dallanex.creditcard.android.EntryItem;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server XML -> map -> records, and BeanUtil. */
@RunWith(RobolectricTestRunner.class)
public class HttpDataRecUtilTest {

    /**
     * One init reply with two bankList groups and one saved card. Spaces inside names and
     * non-ASCII text check that values pass through parsing unchanged.
     */
    private static final String INIT_REPLY = "<message>\n"
            + "  <retCode>0000</retCode><retMsg>成功</retMsg><rpid>R1</rpid>\n"
            + "  <terminalId>T9</terminalId><newestUmpVer>2.1</newestUmpVer><newestUmpSeq>PK1</newestUmpSeq>\n"
            + "  <newestUpopVer>3.0</newestUpopVer><newestUpopSeq>PK2</newestUpopSeq>\n"
            + "  <merId>M1</merId><merName>示例 商户</merName><orderId>O42</orderId><amount>1234</amount>\n"
            + "  <goodsName>书</goodsName><orderDesc>两本书</orderDesc><orderDate>20261216</orderDate>\n"
            + "  <bankLists>\n"
            + "    <bankList><payDesc>信用卡</payDesc><payType>2</payType><cardType>1</cardType>\n"
            + "      <bank><binBankId>B001</binBankId><bankName>中国 工商银行</bankName><payElements>01,02,03</payElements></bank>\n"
            + "      <bank><binBankId>B002</binBankId><bankName>建设银行</bankName><payElements>01,08</payElements></bank>\n"
            + "    </bankList>\n"
            + "    <bankList><payDesc>储蓄卡</payDesc><payType>3</payType><cardType>0</cardType>\n"
            + "      <bank><binBankId>B003</binBankId><bankName>农业银行</bankName><payElements>01,07</payElements></bank>\n"
            + "    </bankList>\n"
            + "  </bankLists>\n"
            + "  <cardLists>\n"
            + "    <card><cardId>C7</cardId><binBankId>B002</binBankId><bankName>建设银行</bankName><cardType>0</cardType>\n"
            + "      <payElements>06,08</payElements><lastFour>4321</lastFour><mobileId>13800000000</mobileId></card>\n"
            + "  </cardLists>\n"
            + "</message>";

    @Test
    public void initReplyBecomesDetailRecord() {
        // Both steps run in sequence, so a failure here can come from the parsing or from the
        // mapping.
        DetailRecord record = HttpDataRecUtil.ResultMaptoBean(HttpDataRecUtil.getData(INIT_REPLY));

        assertEquals("0000", record.getRetCode());
        assertEquals("成功", record.getRetMsg());
        assertEquals("R1", record.getRpid());
        assertEquals("T9", record.getTerminalId());
        assertEquals("2.1", record.getNewestUmpVer());
        assertEquals("PK1", record.getNewestUmpSeq());
        assertEquals("3.0", record.getNewestUpopVer());
        assertEquals("PK2", record.getNewestUpopSeq());
        // Several XML names differ from the getters that expose them: merId gives getMerchantId,
        // orderDate gives getOrderTime, binBankId gives getBankCode, payElements gives
        // getFieldCodes and mobileId gives getPhone.
        assertEquals("M1", record.getMerchantId());
        assertEquals("示例 商户", record.getMerName());
        assertEquals("O42", record.getOrderId());
        assertEquals("1234", record.getAmount());
        assertEquals("书", record.getGoodsName());
        assertEquals("两本书", record.getOrderDesc());
        assertEquals("20261216", record.getOrderTime());

        assertEquals(2, record.getEntries().size());
        EntryItem credit = record.getEntries().get(0);
        assertEquals("信用卡", credit.getPayDesc());
        assertEquals("2", credit.getPayType());
        // Card type names for cardType 1 and 0 are expected to read 信用卡 and 储蓄卡. These equal the
        // groups' payDesc here, so the test cannot tell which field the name is taken from.
        assertEquals("信用卡", credit.getCardTypeName());
        assertEquals("储蓄卡", record.getEntries().get(1).getCardTypeName());
        // Banks inside a group keep document order: B001 comes first, as in the XML.
        assertEquals(2, credit.getBankList().size());
        assertEquals("B001", credit.getBankList().get(0).getBankCode());
        assertEquals("中国 工商银行", credit.getBankList().get(0).getBankName());
        assertEquals("01,02,03", credit.getBankList().get(0).getFieldCodes());

        // Saved cards from cardLists go to getDetails, separate from the bank groups in
        // getEntries.
        assertEquals(1, record.getDetails().size());
        Card card = record.getDetails().get(0);
        assertEquals("C7", card.getCardId());
        assertEquals("B002", card.getBankCode());
        assertEquals("建设银行", card.getBankName());
        assertEquals("0", card.getCardType());
        assertEquals("06,08", card.getFieldCodes());
        assertEquals("4321", card.getLastFour());
        assertEquals("13800000000", card.getPhone());
    }

    @Test
    public void brokenXmlThrowsAndAnEmptyListFieldGivesNull() {
        try {
            // An unclosed element must surface as IllegalArgumentException, not as a partly filled
            // map.
            HttpDataRecUtil.getData("<message><retCode>0000</message>");
            fail("malformed XML must reach the caller");
        } catch (IllegalArgumentException expected) {
        }
        // A list group whose only child element is empty makes getData return null for the whole
        // reply, so the caller gets no map at all.
        assertNull(HttpDataRecUtil.getData(
                "<m><retCode>0000</retCode><bankLists><bankList><payDesc></payDesc></bankList></bankLists></m>"));
    }

    @Test
    public void payReplyBecomesBaseRecordAndNeedsAllThreeKeys() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("retCode", "00040008");
        map.put("retMsg", "余额不足");
        map.put("rpid", "R2");
        // A non-success retCode such as 00040008 still yields a record; deciding what the code
        // means is left to the caller.
        BaseRecord record = HttpDataRecUtil.ReceiveMaptoBean(map);
        assertEquals("00040008", record.getRetCode());
        assertEquals("余额不足", record.getRetMsg());
        assertEquals("R2", record.getRpid());

        // Without rpid the conversion throws NullPointerException instead of leaving the field
        // null. Only the absence of rpid is exercised here.
        map.remove("rpid");
        try {
            HttpDataRecUtil.ReceiveMaptoBean(map);
            fail("rpid is required");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void beanUtilSetsAndGetsPrivateSuperclassField() throws Exception {
        DetailRecord record = new DetailRecord();
        // forceSetProperty trims the value, so " 0000 " is stored as 0000 and reads back the same
        // way through the getter and through forceGetProperty.
        BeanUtil.forceSetProperty(record, "retCode", " 0000 ");
        assertEquals("0000", record.getRetCode());
        assertEquals("0000", BeanUtil.forceGetProperty(record, "retCode"));

        // An empty value leaves the field as it was instead of clearing it.
        BeanUtil.forceSetProperty(record, "retCode", "");
        assertEquals("0000", record.getRetCode());
    }
}
