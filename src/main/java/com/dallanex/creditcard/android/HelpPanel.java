/*
 * Builds the main payment screen: a header with back and more buttons over a body that a
 * PanelNavigator manages. The constructor builds the header first, then the body. The body hosts a
 * scrolling column holding the bank payment view and the order info, and registers its navigator
 * on the activity. Header clicks are routed by view id through onClick: back calls
 * activity.goBack, and more pushes a MorePage with a HelpItemClickListener that logs page changes.
 */
package com.dallanex.creditcard.android;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class HelpPanel extends RelativeLayout implements View.OnClickListener {
    protected DallanexActivity activity;
    private CardInputManager contentPanel;
    /**
     * Assigned in buildScrollContent during construction; buildBody calls selectFirstTab on it
     * right after.
     */
    public BankPaymentView bankListPanel;

    public CardInputManager getContentPanel() {
		return contentPanel;
	}

	public HelpPanel(DallanexActivity context) {
        super(context);
        activity = context;
        setLayoutParams(new LayoutParams(LayoutParamsConstants.matchParent));
        setBackgroundColor(Color.WHITE);
        /** header*/
        buildHeader();

        buildBody();

    }

    protected void buildHeader() {
        RelativeLayout header = new RelativeLayout(activity);
        // Id 1 is what buildBody's BELOW rule refers to, keeping the body under the header, so
        // change both together.
        header.setId(1);
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParamsConstants.matchWidthWrapHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        header.setLayoutParams(lp);
        header.setBackgroundResource(ResourceUtil.getDrawableId(activity, "ump_header_bg"));
        ImageView logoView = new ImageView(activity);
        logoView.setImageResource(ResourceUtil.getDrawableId(activity, "ump_header_logo"));
        LayoutParams param = new LayoutParams(LayoutParamsConstants.wrapContent);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        logoView.setLayoutParams(param);
        header.addView(logoView);

        Button backButton = new Button(activity);
        RelativeLayout.LayoutParams blp = new LayoutParams(LayoutParamsConstants.wrapContent);
        blp.setMargins(DensityUtil.dip2px(activity, 7), DensityUtil.dip2px(activity, 4), 0, DensityUtil.dip2px(activity, 4));
        blp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        blp.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(blp);

        // The background switches between the normal and pressed images by state.
        backButton.setBackgroundDrawable(new ForwardButtonDrawable(activity, "ump_header_back_btn_normal", "ump_header_back_btn_forcus").getStateDrawable());
        backButton.setGravity(Gravity.CENTER);
        setButtonText(backButton, "返回");
        // Ids 4 and 5 are the keys that onClick switches on.
        backButton.setId(4);
        backButton.setOnClickListener(this);
        header.addView(backButton);

        Button moreButton = new Button(activity);
        RelativeLayout.LayoutParams mlp = new LayoutParams(LayoutParamsConstants.wrapContent);
        mlp.setMargins(0, DensityUtil.dip2px(activity, 4), DensityUtil.dip2px(activity, 7), DensityUtil.dip2px(activity, 4));
        mlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mlp.addRule(RelativeLayout.CENTER_VERTICAL);

        moreButton.setLayoutParams(mlp);
        moreButton.setId(5);

        moreButton.setBackgroundDrawable(new ForwardButtonDrawable(activity, "ump_header_more_btn_normal", "ump_header_more_btn_touch").getStateDrawable());
        setButtonText(moreButton, "更多");
        moreButton.setOnClickListener(this);
        header.addView(moreButton);

        addView(header);
    }

    /**
     * Shared white, 15sp label styling for both header buttons.
     */
    private void setButtonText(Button btn, String text) {
        btn.setText(text);
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(15);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids set in buildHeader; clicks from any other view are ignored.
        switch (v.getId()) {
        case 4:
            activity.goBack();
            break;
        case 5:
            DebugLog.info("帮助");

            AnalyticsAgent.reportEventByName(activity, PageNames.nameOf(HelpPanel.class), "10000004");

            AppUtils.hideKeyboard(activity);

            // Any exception from building or pushing the page is printed and swallowed, so the
            // current page stays shown.
            try {
                activity.getNavigator().push(new MorePage(activity).build(), new HelpItemClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }

    }

    private void buildBody() {

        LinearLayout container = new LinearLayout(activity);
        RelativeLayout.LayoutParams layoutParam = new LayoutParams(LayoutParamsConstants.matchParent);
        layoutParam.addRule(RelativeLayout.BELOW, 1);
        layoutParam.addRule(RelativeLayout.ABOVE, 3);

        container.setLayoutParams(layoutParam);
        this.addView(container);
        // The navigator is stored on the activity before anything is pushed, so onClick and
        // HelpItemClickListener can reach it through getNavigator.
        PanelNavigator bodyPanel = new PanelNavigator(activity, container, this);
        activity.setNavigator(bodyPanel);

        // This must run before selectFirstTab below, since it is what creates bankListPanel.
        ScrollView scrollView = buildScrollContent();

        ContentFrame view = new ContentFrame(activity);
        view.addView(scrollView);

        try {
            // A failed push is only printed, and selectFirstTab still runs.
            bodyPanel.push(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bankListPanel.selectFirstTab();
    }

    private ScrollView buildScrollContent() {
        ScrollView sv = new ScrollView(activity);
        LinearLayout container = new LinearLayout(activity);
        LinearLayout.LayoutParams param = createContentParams();
        container.setLayoutParams(param);
        container.setOrientation(LinearLayout.VERTICAL);

        // contentPanel is set before BankPaymentView is built, because BankPaymentView receives it
        // through getContentPanel.
        contentPanel = new CardInputManager(container, activity);

        bankListPanel = new BankPaymentView(activity, getContentPanel());
        container.addView(bankListPanel.createView());

        // In the vertical column the bank payment view comes first and the order info sits below
        // it.
        container.addView(new OrderInfoView(activity));

        sv.addView(container);
        return sv;
    }

    /**
     * Width fills the parent and height wraps the content; used for the scroll column.
     */
    public LinearLayout.LayoutParams createContentParams() {
        return new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }


}
