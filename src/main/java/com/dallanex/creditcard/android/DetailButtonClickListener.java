/*
 * Opens a title-less dialog holding the order detail view built by OrderInfoView, sized to the
 * screen width less 32 dp and lifted above centre. Tapping the content cancels the dialog through
 * DetailDialogCloseListener, any cancel is reported through DetailDialogCancelListener, and
 * opening reports its own event.
 */
package com.dallanex.creditcard.android;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

class DetailButtonClickListener implements android.view.View.OnClickListener {

    final DallanexActivity activity;
    final OrderInfoView owner;

    DetailButtonClickListener(OrderInfoView owner, DallanexActivity activity)
    {
        this.owner = owner;
        this.activity = activity;
    }

    public void onClick(View view)
    {
        final AlertDialog dialog = new android.app.AlertDialog.Builder(owner.activity).create();
        dialog.setCanceledOnTouchOutside(true);
        // requestFeature has to come before show(), since window features can only be requested
        // before the dialog installs its content; calling it afterwards throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // The size is set after show() so it overrides the size the window takes when shown; if
        // dip2px gives 64 on a 720 px wide screen, the width becomes 656 px and the height wraps
        // the content.
        dialog.getWindow().setLayout(owner.activity.getScreenWidth() - DensityUtil.dip2px(owner.activity, 32), ViewGroup.LayoutParams.WRAP_CONTENT);
        View detailView = owner.createDetailView();
        detailView.setOnClickListener(new DetailDialogCloseListener(this, dialog));
        dialog.setOnCancelListener(new DetailDialogCancelListener(this));
        dialog.getWindow().setContentView(detailView);
        android.view.WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        // A negative y moves the window up from its centred position by an eighth of the screen
        // height, e.g. -160 on a 1280 px tall screen.
        layoutparams.y = -owner.activity.getScreenHeight() / 8;
        // Pushes the changed attributes to the window so the offset takes effect on the already
        // shown dialog.
        dialog.onWindowAttributesChanged(layoutparams);
		AnalyticsAgent.reportEventByName(activity, PageNames.nameOf(HelpPanel.class),
				"10000005");
    }
}
