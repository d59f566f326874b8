package com.dallanex.creditcard.android;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.view.View;
import android.view.Window;

class DetailButtonClickListener implements android.view.View.OnClickListener {

    final DallanexActivity activity;
    final OrderInfoView owner;

    DetailButtonClickListener(OrderInfoView orderinfoview, DallanexActivity umpayactivity)
    {
        owner = orderinfoview;
        activity = umpayactivity;
    }

    public void onClick(View view)
    {
        Builder builder = new android.app.AlertDialog.Builder(owner.activity);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().setLayout(owner.activity.getScreenWidth() - DensityUtil.dip2px(owner.activity, 32), -2);
        View view1 = owner.createDetailView();
        view1.setOnClickListener(new DetailDialogCloseListener(this, dialog));
        dialog.setOnCancelListener(new DetailDialogCancelListener(this));
        dialog.getWindow().setContentView(view1);
        android.view.WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.y = -owner.activity.getScreenHeight() / 8;
        dialog.onWindowAttributesChanged(layoutparams);
		AnalyticsAgent.reportEventByName(activity, PageNames.nameOf(HelpPanel.class),
				"10000005");
    }
}
