package com.dallanex.creditcard.android.util;

import com.dallanex.creditcard.android.DetailRecord;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpH2GatewayCheck {
    @Test
    public void check() throws Exception {
        com.dallanex.stubs.PaymentGateway gw = com.dallanex.stubs.PaymentGateway.start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/wirelessbusi/commenurl").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write("funCode=101009&rpid=x".getBytes());
            String xml = new String(c.getInputStream().readAllBytes(), "UTF-8");
            xml = xml.substring(xml.indexOf("?>") + 2);
            DetailRecord r = HttpDataRecUtil.ResultMaptoBean(HttpDataRecUtil.getData(xml));
            System.out.println("H2CHECK " + r.getHeader() + " " + r.getEntries() + " amount " + r.getAmount() + " desc " + r.getOrderDesc() + " " + r.getEntries().get(0).getBankList().get(0).getFieldCodes());
        } finally {
            gw.stop();
        }
    }
}
