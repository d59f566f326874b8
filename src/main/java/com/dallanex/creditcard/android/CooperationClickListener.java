/*
 * Opens or closes the cooperation section of a MorePage on a tap of its header row. It reports an
 * analytics event, resets all arrows to down, hides the other three bodies, then flips the
 * cooperation body and points its arrow up or down to match.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

class CooperationClickListener implements OnClickListener {
	final MorePage outer;

	CooperationClickListener(MorePage morePage) {
		this.outer = morePage;
	}

	public void onClick(View view) {

		// 事件上报(我要合作)
		AnalyticsAgent.reportNamedEvent(outer.activity, PageNames
				.nameOf(CardInputView.class), "10000008", "我要合作");
		this.outer.refreshArrowIcons();
		// The drawable name must be spelled exactly as in the createMenuRow call for this row, or
		// findViewById returns null.
		ImageView rowImage = (ImageView) this.outer.cooperationRow.findViewById(

				ResourceUtil.getDrawableId(this.outer.activity, "ump_more_cooporation"));
		this.outer.supportBanksContent.setVisibility(View.GONE);
		this.outer.questionsContent.setVisibility(View.GONE);
		this.outer.aboutContent.setVisibility(View.GONE);

		if (this.outer.cooperationContent.getVisibility() == View.VISIBLE) {
			this.outer.cooperationContent.setVisibility(View.GONE);
			rowImage.setImageBitmap(this.outer.arrowDownBitmap);

		} else {
			rowImage.setImageBitmap(this.outer.arrowUpBitmap);
			this.outer.cooperationContent.setVisibility(View.VISIBLE);

		}
	}

}
