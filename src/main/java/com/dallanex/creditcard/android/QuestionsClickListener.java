/*
 * Handles taps on the frequent-questions header of a MorePage. It reports an analytics event,
 * points every arrow down, and hides the supported-banks, cooperation and about bodies. Then it
 * closes the questions body if it was open, or opens it with an up arrow.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

class QuestionsClickListener implements OnClickListener {
	final MorePage outer;

	QuestionsClickListener(MorePage morePage) {
		this.outer = morePage;
	}

	public void onClick(View view) {

		// 事件上报(常见问题)
		AnalyticsAgent.reportNamedEvent(outer.activity, PageNames
				.nameOf(CardInputView.class), "10000008", "常见问题");
		// refreshArrowIcons must run before the toggle below; run after it, it would turn an up
		// arrow just set back down.
		this.outer.refreshArrowIcons();
		ImageView rowImage = (ImageView) this.outer.questionsRow.findViewById(
				ResourceUtil.getDrawableId(this.outer.activity, "ump_more_questions"));
		this.outer.supportBanksContent.setVisibility(View.GONE);
		this.outer.cooperationContent.setVisibility(View.GONE);
		this.outer.aboutContent.setVisibility(View.GONE);
		if (this.outer.questionsContent.getVisibility() == View.VISIBLE) {
			this.outer.questionsContent.setVisibility(View.GONE);
			rowImage.setImageBitmap(this.outer.arrowDownBitmap);
		} else {
			rowImage.setImageBitmap(this.outer.arrowUpBitmap);
			this.outer.questionsContent.setVisibility(View.VISIBLE);
		}
	}

}
