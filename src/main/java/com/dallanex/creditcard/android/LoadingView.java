/*
 * Shows the startup loading screen and runs the initialization request for a payment session. The
 * constructor marks the activity as loading, builds the spinner and footer views, and sizes their
 * margins from the screen height. It then sends the init request with a ResponseHandler bound to
 * this view. The two log overloads handle the outcome: a parsed body either stores the result on
 * the activity, saves server-sent settings and calls onInitFinished, or shows an alert, while a
 * failure shows a network-error alert. Every alert path ends in cancelPayment, which closes the
 * activity with a cancel result.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.HttpDataRecUtil;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends RelativeLayout implements Logger {
    DallanexActivity activity;
    /**
     * Set as a side effect of buildRequestParams, from the stored terminal id.
     */
    public String deviceId;
    Context context;
    /**
     * Entries from the last init response; null until one is parsed.
     */
    private ArrayList<EntryItem> bankList;
    private ImageView logoView;
    private ImageView placeholderView;
    private LoadingIndicator bannerLoader;
    private RelativeLayout.LayoutParams logoParams;
    private RelativeLayout.LayoutParams placeholderParams;
    private RelativeLayout.LayoutParams contentParams;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
        activity = (DallanexActivity) context;
        // Cleared again only on a successful init in log.
        activity.loading = true;
        // buildViews must run before applyScreenMargins, which writes into the layout params that
        // buildViews creates.
        buildViews(context, 100, 150);
        applyScreenMargins(context);
        String funcode;
        setBackgroundResource(ResourceUtil.getDrawableId(context, "ump_background_loading"));
        funcode = "101009";
        // Analytics events are sent only when statisticsKey is non-empty.
        if (!"".equals(DallanexActivity.statisticsKey)) {
            AnalyticsAgent.reportNamedEvent(context, PageNames.nameOf(LoadingView.class), "10200001", "(" + funcode + ")" + DallanexActivity.statisticsKey);
        }

        InitRequest parm = buildRequestParams();
        DebugLog.log("UmpLoadingView", "初始化请求参数" + parm);
        // The request carries the fixed function code and the built parameters, and
        // ResponseHandler is handed this view as its target.
        HttpRequestManager.getInstance(context).send(context, "https://m.payment.example:8080/wirelessbusi/commenurl", new RequestParams(funcode, parm), new ResponseHandler(this));
    }

    /**
     * Builds two help-text lines, one for debit and savings banks and one for all other banks, and
     * stores them via CardRegistry.setHelpBanks.
     */
    private void showHelpBanks() {
        // A bank is named only when its code, upper-cased and trimmed, is contained in this list.
        String bankids = "B003,B004,B002,B001,B006,B005,B009,B010,B011,B008,B007,B034,B036,B249,B014,B040,B015,B012,B041";
        StringBuilder commCardStr = new StringBuilder();
        StringBuilder creditCardStr = new StringBuilder();
        List<String> commCardIds = new ArrayList<String>();
        List<String> creditCardIds = new ArrayList<String>();
        DebugLog.log("UmpLoadingView", "初始化帮助银行列表");

        // Debit and savings entries feed the first line, and any other card type feeds the second.
        for (EntryItem entry : bankList) {
            if (entry.getCardType().equals(CardTypes.DEBIT)
                    || entry.getCardType().equals(CardTypes.SAVINGS)) {
                int cnt = 0;
                for (Bank bank : entry.getBankList()) {
                    // Each group keeps its own list of seen codes, so a bank repeated across
                    // entries is named once per group but may appear in both groups.
                    if (!commCardIds.contains(bank.getBankCode())
                            && bank.getBankCode() != null
                            && bankids.contains(bank.getBankCode().toUpperCase().trim())) {
                        // Names are separated by two spaces, and the first name in a line gets
                        // none.
                        if (cnt != 0 || !"".equals(commCardStr.toString())) {
                            commCardStr.append("  ");
                        }
                        commCardStr.append(bank.getBankName());
                        commCardIds.add(bank.getBankCode());
                        cnt++;
                    }

                }
                // Skips the credit branch below for this entry.
                continue;
            }
            int cnt = 0;
            for (Bank bank : entry.getBankList()) {
                if (!creditCardIds.contains(bank.getBankCode())
                        && bank.getBankCode() != null
                        && bankids.contains(bank.getBankCode().toUpperCase().trim())) {
                    if (cnt != 0 || !"".equals(creditCardStr.toString())) {
                        creditCardStr.append("  ");
                    }
                    creditCardStr.append(bank.getBankName());
                    creditCardIds.add(bank.getBankCode());
                    cnt++;
                }

            }

        }

        // Example: a DEBIT entry with bank A (B001) and bank B (B002), plus a CREDIT entry with A,
        // gives "A  B等" and "A等"; a line with no matches stays empty, without the suffix.
        String debitText = TextUtils.isEmpty(commCardStr.toString()) ? "" : commCardStr.toString() + "等";
        String creditText = TextUtils.isEmpty(creditCardStr.toString()) ? "" : creditCardStr.toString() + "等";

        CardRegistry.setHelpBanks(debitText, creditText);
    }

    private InitRequest buildRequestParams() {

        InitRequest parm = new InitRequest();
        ConfigReader config = new ConfigReader(activity);
        String terminalId = config.getString("terminalId");
        // Also stores the result in deviceId, which is sent as the user id.
        deviceId = AppUtils.getOrCreateUuid(activity, terminalId);
        String traceId = DeviceIdProvider.getTraceId(activity);
        String osVersion = DeviceIdProvider.getOsVersion();
        String platform = DeviceIdProvider.getPlatform();
        String umpUmpVer = config.getString("newestUmpVer");
        String umpUpopVer = config.getString("newestUpopVer");
        // Versions default to "1" when nothing has been saved by an earlier successful init.
        if (TextUtils.isEmpty(umpUmpVer)) {
            umpUmpVer = "1";
        }
        if (TextUtils.isEmpty(umpUpopVer)) {
            umpUpopVer = "1";
        }
        parm.setServiceId("100001");
        parm.setPayType("300000");
        parm.setProtocolVersion("1");
        parm.setAmountFlag("3");
        parm.setUserId(deviceId);
        parm.setTraceId(traceId);
        parm.setPageSize(DeviceIdProvider.getPageSize(context));
        parm.setIdentifier("");
        parm.setClientVersion(String.valueOf(activity.versionCode));
        parm.setOsVersion(osVersion);
        parm.setPlatform(platform);
        parm.setTerminalId(terminalId);
        parm.setCardSeq(activity.cardSeq);
        parm.setUmpVersion(umpUmpVer);
        parm.setUpopVersion(umpUpopVer);

        return parm;

    }

    /**
     * Handles a response body: it is ignored once the activity is finishing; otherwise it is
     * parsed into a DetailRecord and processed.
     */
    public void log(int status, Object obj) {
        if (activity.isFinishing()) {
            return;
        }
        ConfigReader config = new ConfigReader(activity);

        DetailRecord record = HttpDataRecUtil.ResultMaptoBean(HttpDataRecUtil.getData((String) obj));
        bankList = record.getEntries();

        // Help texts are only rebuilt when the response carries entries.
        if (bankList != null) {

            showHelpBanks();
        }
        if (!"".equals(DallanexActivity.statisticsKey)) {
            AnalyticsAgent.reportNamedEvent(context, PageNames.nameOf(LoadingView.class), "10200002", AppUtils.formatLabel(record.getRetCode(), record.getRetMsg()));
        }

        //success response
        if ("0000".equals(record.getRetCode())) {
            //内存中保存基本信息

            activity.initResult = record;

            // A non-empty terminal id from the server replaces the saved one and is given to
            // AnalyticsAgent, so the next init request sends it.
            String terminalId = record.getTerminalId();

            if (terminalId != null && !"".equals(terminalId)) {
                config.putString("terminalId", terminalId);
                AnalyticsAgent.setTerminalId(terminalId);
            }

            // Versions are saved only when the matching sequence is non-empty, and an empty
            // version keeps the previously saved value.
            if (!TextUtils.isEmpty(record.getNewestUmpSeq())) {
            	
                config.putString("newestUmpSeq", record.getNewestUmpSeq());
                if (!TextUtils.isEmpty(record.getNewestUmpVer())) {
                    config.putString("newestUmpVer", record.getNewestUmpVer());
                }
            }
            if (!TextUtils.isEmpty(record.getNewestUpopSeq())) {
            	
                config.putString("newestUpopSeq", record.getNewestUpopSeq());
                if (!TextUtils.isEmpty(record.getNewestUpopVer())) {
                    config.putString("newestUpopVer", record.getNewestUpopVer());
                }
            }
            // Analytics is flushed and the loading flag is cleared before the spinner is hidden
            // and onInitFinished moves on.
            AnalyticsAgent.flush(activity);
            activity.loading = false;
            AnalyticsAgent.pageOutByName(context, PageNames.nameOf(LoadingView.class));
            bannerLoader.hide();
            activity.onInitFinished();

        } else {
            //error response,clear uuid and terminalid
            if ("00040008".equals(record.getRetCode())) {
                // For this return code the saved terminal id and uuid are blanked, so the next
                // init request goes out with an empty terminal id.
                config.putString("terminalId", "");
                config.putString("umpuuid", "");
            }

            // Either a button press or back on this alert cancels the payment; no new request is
            // sent from here.
            AppUtils.showAlertWithKeyListener(activity, "提示", "很抱歉，初始化失败，请重试", new CancelClickListener(this), new
                    CancelKeyListener(this));
        }

    }

    /**
     * Handles a request failure with the same finishing check, then an analytics event when
     * enabled, then an alert whose listeners report the error and cancel.
     */
    public void log(int status, Throwable thr, Object obj) {

        if (activity.isFinishing()) {
            return;
        }
        //当初始化异常时统计
        if (!"".equals(DallanexActivity.statisticsKey)) {
            AnalyticsAgent.reportNamedEvent(context, PageNames.nameOf(LoadingView.class), "10200002", "网络异常");
        }
        // 提示网络异常
        AppUtils.showAlertWithKeyListener(activity, "提示", "网络异常，请重试", new NetErrorClickListener(this), new
                NetErrorKeyListener(this));
    }

    private void buildViews(Context context, int deviceWidth, int deviceHeight) {
        logoView = new ImageView(context);

        // create logo layout params
        logoView.setId(2310948);
        // The params are kept in fields so that applyScreenMargins can set their top margins
        // later.
        logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoView.setLayoutParams(logoParams);
        // create layout of place holder image
        placeholderView = new ImageView(context);

        placeholderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        bannerLoader = new LoadingIndicator(activity);
        ImageView av = bannerLoader.createView();
        av.setId(3556643);
        av.setLayoutParams(contentParams);
        addView(av);
        // The spinner is shown as soon as it is added.
        bannerLoader.show();
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        tv.setText("示例科技 Copyright ©2002-2013");
        // The version label is placed ABOVE this id, so the two values must match.
        tv.setId(346257);
        RelativeLayout.LayoutParams _params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        _params.bottomMargin = DensityUtil.dip2px(context, 20);
        _params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        _params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        tv.setLayoutParams(_params);
        addView(tv);

        TextView versionLbl = new TextView(context);
        versionLbl.setId(6846036);
        versionLbl.setTextColor(Color.WHITE);
        versionLbl.setTextSize(12);
        versionLbl.setText("版本号：1.1");
        RelativeLayout.LayoutParams versionParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        versionParam.addRule(RelativeLayout.ABOVE,346257);
        versionParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        versionParam.setMargins(0,DensityUtil.dip2px(context,10),0,0);
        versionLbl.setLayoutParams(versionParam);
        addView(versionLbl);
    }

    /**
     * Top margins scale with screen height against a 1280-pixel base: with a height of 1920, the
     * logo gets 420, the placeholder 787 (787.5 truncated) and the spinner 1293.
     */
    public void applyScreenMargins(Context context) {
        this.context = context;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        logoParams.topMargin = (int) (height * 280 * 1.0 / 1280);
        placeholderParams.topMargin = (int) (height * 525 * 1.0 / 1280);
        contentParams.topMargin = (int) (height * 862 * 1.0 / 1280);
    }

    /**
     * Shared exit for every alert listener: it logs page-out, hides the spinner, dismisses the
     * dialog, then finishes the activity with the cancel result.
     */
    void cancelPayment(DialogInterface dialog) {
        AnalyticsAgent.pageOutByName(context, PageNames.nameOf(LoadingView.class));
        bannerLoader.hide();
        dialog.dismiss();
        //取消支付
        activity.finishWithResult("1001", "用户取消支付");
    }
}
