/*
 * Toggles the about section of a MorePage when its header row is tapped. It reports an analytics
 * event, resets every arrow to point down, and hides the other three content blocks. Then it flips
 * the about block and its arrow, so at most one section is open after each tap.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

/**
 *
 * 在MorePage中定义click监听
 *
 */
class AboutClickListener implements OnClickListener {
	final MorePage outer;

	AboutClickListener(MorePage morePage) {
		this.outer = morePage;
	}

	public void onClick(View view) {

		// 事件上报(关于)
		AnalyticsAgent.reportNamedEvent(outer.activity, PageNames
				.nameOf(CardInputView.class), "10000008", "关于");
		this.outer.refreshArrowIcons();
		// The arrow is found by the about icon's resource id because createMenuRow gave the arrow
		// that id.
		ImageView rowImage = (ImageView) this.outer.aboutRow.findViewById(
				ResourceUtil.getDrawableId(this.outer.activity, "ump_more_about"));
		this.outer.supportBanksContent.setVisibility(View.GONE);
		this.outer.questionsContent.setVisibility(View.GONE);
		this.outer.cooperationContent.setVisibility(View.GONE);
		if (this.outer.aboutContent.getVisibility() == View.VISIBLE) {
			this.outer.aboutContent.setVisibility(View.GONE);
			rowImage.setImageBitmap(this.outer.arrowDownBitmap);
		} else {
			rowImage.setImageBitmap(this.outer.arrowUpBitmap);
			this.outer.aboutContent.setVisibility(View.VISIBLE);
		}
	}

}
