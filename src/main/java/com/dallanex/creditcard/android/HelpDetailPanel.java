/*
 * Shows a scrollable help page under the panel title "帮助详情". It looks up one HelpInfo by help type
 * in CardRegistry.helpInfos. buildContent then adds a bold centred name, a divider line, and the
 * body text converted from full-width to half-width characters. When the entry lists items, it
 * also adds an image for the first item only.
 */
package com.dallanex.creditcard.android;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HelpDetailPanel extends BasePanel
{
    private HelpInfo payHelpView;


    public HelpDetailPanel(DallanexActivity activity, int helpType)
    {
        super(activity, "帮助详情", true);
        // Set in the constructor so it is ready when build() later calls buildContent, which reads
        // it.
        payHelpView = CardRegistry.helpInfos.get(helpType);
    }

    @Override
    protected void buildContent(LinearLayout contentLayout) {
        contentLayout.setPadding(DensityUtil.dip2px(activity, 10), 0, DensityUtil.dip2px(activity, 10), 0);
        TextView title =new TextView(activity);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        // Copies the shared matchWidthWrapHeight into new LinearLayout params, so the margins set
        // here do not alter the shared instance.
        LinearLayout.LayoutParams labParams =new  LinearLayout.LayoutParams(LayoutParamsConstants.matchWidthWrapHeight);
        labParams.setMargins(0, DensityUtil.dip2px(activity, 10), 0, 0);
        title.setLayoutParams(labParams);
        SpannableString titleText = new SpannableString(payHelpView.getName());
        titleText.setSpan(new StyleSpan(Typeface.BOLD), 0, payHelpView.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setSpan(new ForegroundColorSpan(ColorRes.normalText),0, payHelpView.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        contentLayout.addView(title);
        contentLayout.addView(createIconView("ump_line"));
        TextView content = new TextView(activity);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParamsConstants.matchWidthWrapHeight);
        contentParams.setMargins(0, DensityUtil.dip2px(activity, 10), 0, 0);
        content.setLayoutParams(contentParams);
        // toHalfWidth maps characters one for one, so the converted text has the same length as
        // getValue(). This is why the span ends below can use the original length.
        SpannableString contentText = new SpannableString(toHalfWidth(payHelpView.getValue()));
        contentText.setSpan(new StyleSpan(Typeface.NORMAL), 0, payHelpView.getValue().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setSpan(new ForegroundColorSpan(ColorRes.normalText),0, payHelpView.getValue().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(contentText);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        contentLayout.addView(content);
        // A null or empty items array adds no image, and only the first item's name is looked up
        // as a drawable.
        if (null!=payHelpView.getItems() && payHelpView.getItems().length!=0){
            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(LayoutParamsConstants.matchWidthWrapHeight);
            ivParams.gravity=Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(ivParams);
            imageView.setImageResource(ResourceUtil.getDrawableId(activity, payHelpView.getItems()[0]));
            contentLayout.addView(imageView);
        }
    }

    /**
     * Replaces each character in place, so the length never changes. The ideographic space U+3000
     * becomes an ASCII space. U+FF01 to U+FF5E shift down by 65248 (0xFEE0) to U+0021 to U+007E,
     * so full-width 'Ａ' (U+FF21) becomes 'A' (U+0041). All other characters are kept.
     */
    public static String toHalfWidth(String fullWidthText){
        char[] c = fullWidthText.toCharArray();
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] == '\u3000')
            {
                c[i] = ' ';
            }
            else if (c[i] > '\uFF00' && c[i] < '\uFF5F')
            {
                c[i] = (char) (c[i] - 65248);

            }
        }
        return new String(c);
    }
}
