/*
 * Toggles the supported-banks section of a MorePage on a tap of its header. It reports an
 * analytics event, resets all arrows to down, and hides the other three bodies. Then it opens or
 * closes the banks body with the matching arrow, leaving at most one section open.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

/**
 *
 * 点击事件监听实现
 *
 */
class SupportBanksClickListener implements OnClickListener {
	final MorePage outer;

	SupportBanksClickListener(MorePage morePage) {
		this.outer = morePage;
	}

	public void onClick(View view) {

		// 事件上报(支持银行)
		AnalyticsAgent.reportNamedEvent(outer.activity, PageNames
				.nameOf(CardInputView.class), "10000008", "支持银行");
		this.outer.refreshArrowIcons();
		ImageView imageView = (ImageView) this.outer.supportBanksRow
				.findViewById(ResourceUtil.getDrawableId(
						this.outer.activity, "ump_more_support_banks"));
		this.outer.aboutContent.setVisibility(View.GONE);
		this.outer.cooperationContent.setVisibility(View.GONE);
		this.outer.questionsContent.setVisibility(View.GONE);
		// On the first tap the body is still GONE from buildContent, so the else branch opens it;
		// a second tap takes this branch and closes it again.
		if (this.outer.supportBanksContent.getVisibility() == View.VISIBLE) {
			this.outer.supportBanksContent.setVisibility(View.GONE);
			imageView.setImageBitmap(this.outer.arrowDownBitmap);
		} else {
			imageView.setImageBitmap(this.outer.arrowUpBitmap);
			this.outer.supportBanksContent.setVisibility(View.VISIBLE);
		}
	}

}
