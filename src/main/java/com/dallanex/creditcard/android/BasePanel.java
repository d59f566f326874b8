/*
 * Base for full-screen panels whose views are built in code. A subclass calls a constructor and
 * then build(). build() creates a grey vertical layout, adds an optional title label, passes the
 * layout to the subclass's buildContent, and wraps it in a ScrollView when scrollable was set. The
 * constructors record screen width, density and orientation for subclasses. The create helpers
 * make styled fields, labels, info rows, buttons and link text. The Params helpers return a new
 * LayoutParams on every call, so no two views share one instance.
 */
package com.dallanex.creditcard.android;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 基类Panel
 */
public abstract class BasePanel extends LinearLayout {
    protected DallanexActivity activity;
    // 屏幕宽度
    protected int screenWidth;
    protected View contentView = null;
    public int inputType = 2097154;
    public int numericInputType = 2097155;
    // 当前的屏幕方向
    protected int currentOrientation;
    // 屏幕密度
    protected float density;
    protected boolean dirty = false;

    /**
     * Leaves title null and scrollable false, so build() adds no label and no ScrollView.
     */
    public BasePanel(DallanexActivity activity) {
        super(activity);
        this.activity = activity;
        setLayoutParams(fillParams());

        // 获取屏幕宽度
        screenWidth = activity.getWindowManager().getDefaultDisplay()
                .getWidth();
        // 屏幕密度
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm in place; density is the dp-to-pixel factor, for example 2.0 where 1
        // dp spans 2 px.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        // Read once here; it changes later only if a subclass updates it, for example from
        // onOrientationChanged.
        currentOrientation = this.getResources().getConfiguration().orientation;
    }

    /**
     * Takes the same measurements as the one-argument constructor and also stores the title label
     * and whether build() wraps the content in a ScrollView.
     */
    public BasePanel(DallanexActivity activity, String title, boolean scrollable) {
        super(activity);
        this.activity = activity;
        setLayoutParams(fillParams());

        this.scrollable = scrollable;
        this.title = title;
        // 获取屏幕宽度
        screenWidth = activity.getWindowManager().getDefaultDisplay()
                .getWidth();
        // 屏幕密度
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        currentOrientation = this.getResources().getConfiguration().orientation;
    }

    public int getCurrentOrientation() {
        return currentOrientation;
    }

    /**
     * The title given to the constructor, shown as a label above the content; subclasses may
     * override it. null adds no label.
     */
    protected String getTitle() {
        return title;
    }

    /**
     * Call it after construction, so buildContent sees fields the subclass constructor has set.
     * Each call adds another copy of the content to this panel.
     */
    public BasePanel build() {
        // scrollview只能添加一个view，所以只能在中间放一个layout，然后layout里再放控件
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.rgb(236, 239, 242));
        // Checks getTitle before adding the label, so a subclass that overrides getTitle to return
        // null also gets no label.
        if (getTitle() != null) {
            layout.addView(createLabel(getTitle()));
        }

        buildContent(layout);

        if (scrollable) {
            ScrollView scrollView = new ScrollView(activity);
            scrollView.setFillViewport(true);// 不加这行届面不能充满
            // The content layout matches the scroll view's size; with fillViewport, short content
            // is stretched to the full viewport.
            scrollView.addView(layout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            addView(scrollView, fillParams());
        } else {
            addView(layout, fillParams());
        }

        return this;
    }

    /**
     * Empty here; subclasses override it to react to rotation. Nothing in this class calls it.
     */
    public void onOrientationChanged(int newOrientation) {

    }

    /**
     * Receives the vertical layout below the title; subclasses add their views to it.
     */
    protected abstract void buildContent(LinearLayout contentLayout);

    /**
     * Creates a full-width image with 5 dp side margins. The drawable is set as the background, so
     * it stretches to the view's bounds, which suits divider lines such as the one HelpDetailPanel
     * adds.
     */
    protected View createIconView(String mDrawableName) {

        ImageView imageView = new ImageView(activity);
        LinearLayout.LayoutParams params = matchWidthParams();
        params.setMargins(DensityUtil.dip2px(activity, 5), 0,
                DensityUtil.dip2px(activity, 5), 0);
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(ResourceUtil.getDrawableId(activity, mDrawableName));
        return imageView;
    }

    /**
     * 不传内容颜色的交易信息行
     *
     * @param labelStr 标签
     * @param icon      图标
     * @param infoStr   信息
     */
    public View createInfoRow(String bgDrawable, String labelStr, String icon, String infoStr) {
        // Shows the value in the same default info colour as the label.
        return createInfoRow(bgDrawable, labelStr, icon, infoStr, ColorRes.infoTextColor);
    }


    /**
     * Places an optional icon, then the label and the value, left to right and vertically centred.
     * A null icon drops the image, but the label keeps its 10 dp left margin.
     */
    public LinearLayout createInfoRow(String bgDrawable, String labelStr,
                                      String icon, String infoStr, int contentColor) {


        // 基础信息行,默认有背景
        LinearLayout infoLayout = new LinearLayout(activity);
        infoLayout.setBackgroundResource(ResourceUtil.getDrawableId(activity, bgDrawable));
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (icon != null) {
            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams imageViewParams = wrapParams();
            // 去掉默认的margin
            imageViewParams.setMargins(DensityUtil.dip2px(activity, 10),
                    DensityUtil.dip2px(activity, 3), 0,
                    DensityUtil.dip2px(activity, 3));
            imageView.setLayoutParams(imageViewParams);
            imageView.setImageResource(ResourceUtil.getDrawableId(activity, icon));
            infoLayout.addView(imageView);
        }

        TextView labelText = new TextView(activity);
        // Every row gives its label the same id, so findViewById on a parent that holds several
        // rows returns only the first one found.
        labelText.setId(R.id.column_titlel);
        LinearLayout.LayoutParams labelTextParams = wrapParams();
        // 去掉默认的margin
        labelTextParams.setMargins(DensityUtil.dip2px(activity, 10),
                DensityUtil.dip2px(activity, 3), 0,
                DensityUtil.dip2px(activity, 3));
        labelText.setLayoutParams(labelTextParams);
        labelText.setText(labelStr);
        labelText.setTextSize(TextSizeConfig.contentTextSize);
        labelText.setTextColor(ColorRes.infoTextColor);


        TextView contentText = new TextView(activity);
        LinearLayout.LayoutParams contentTextParams = wrapParams();
        // 去掉默认的margin
        contentTextParams.setMargins(DensityUtil.dip2px(activity, 10),
                DensityUtil.dip2px(activity, 3), 0,
                DensityUtil.dip2px(activity, 3));
        contentText.setLayoutParams(contentTextParams);
        contentText.setText(infoStr);
        contentText.setTextSize(TextSizeConfig.contentTextSize);
        contentText.setTextColor(contentColor);
        infoLayout.addView(labelText);
        infoLayout.addView(contentText);
        return infoLayout;

    }

    /**
     * weight follows the width rule of createEditText, so 0 or 1 are the only non-pixel values.
     */
    public EditText createEmptyEditText(int weight) {
        return createEditText("", View.NO_ID, weight);
    }

    public EditText createEditText(String hintStr, int id) {
        return createEditText(hintStr, id, 0);
    }

    /**
     * weight is not a layout weight: 0 gives full width, 1 wraps the content, and any other value
     * is a width in pixels, so 300 gives a 300 px field.
     */
    public EditText createEditText(String hintStr, int id, int weight) {
        EditText editText = new EditText(activity);
        if (weight == 0) {
            editText.setLayoutParams(matchWidthParams());
        } else if (weight == 1) {
            editText.setLayoutParams(wrapParams());
        } else {
            editText.setLayoutParams(linearWidthParams(weight));
        }
        // View.NO_ID, which createEmptyEditText passes, leaves the field without an id.
        editText.setId(id);
        editText.setHint(hintStr);
        editText.setHintTextColor(ColorRes.hintTextColor);
        editText.setSingleLine(true);
        editText.setTextSize(TextSizeConfig.contentTextSize);
        editText.setTextColor(ColorRes.inputTextColor);
        editText.setBackgroundResource(ResourceUtil.getDrawableId(activity,
                "ump_edit_bg_normal"));
        return editText;
    }

    /**
     * Creates a wrap-size label with 8 dp top and 3 dp bottom padding; build() uses it for the
     * panel title.
     */
    public View createLabel(String label) {
        TextView titleExample = new TextView(activity);
        titleExample.setLayoutParams(wrapParams());
        titleExample.setPadding(0, DensityUtil.dip2px(activity, 8), 0,
                DensityUtil.dip2px(activity, 3));
        titleExample.setText(label);
        titleExample.setTextColor(ColorRes.labelTextColor);
        titleExample.setTextSize(TextSizeConfig.labelTextSize);
        return titleExample;
    }

    /**
     * 创建button
     *
     * @param id          button的id
     * @param label       显示的文字
     * @param linearLayer button的宽度，0代表使用matchParent宽度
     */
    public View createButton(int id, String label, int linearLayer) {
        Button preButton = new Button(activity);
        LinearLayout.LayoutParams preButtonParams;
        // Any value other than 0 is passed to linearWidthParams as a pixel width, so 240 gives a
        // 240 px button.
        if (linearLayer == 0) {
            preButtonParams = matchWidthParams();
        } else {
            preButtonParams = linearWidthParams(linearLayer);
        }
        // Vertical margins of 7 dp keep stacked buttons apart.
        preButtonParams.setMargins(0, DensityUtil.dip2px(activity, 7), 0,
                DensityUtil.dip2px(activity, 7));
        preButton.setLayoutParams(preButtonParams);

        preButton.setBackgroundDrawable(new ButtonDrawableFactory(activity)
                .getForwardDrawable());
        preButton.setText(label);
        preButton.setTextColor(ColorRes.buttonTextColor);
        preButton.setTextSize(TextSizeConfig.buttonTextSize);
        preButton.setId(id);

        return preButton;
    }

    /**
     * @param id    button的id
     * @param label 显示的文字
     * @param width button的宽度，0代表使用matchParent宽度
     */
    public View createRelativeButton(int id, String label, int width) {
        Button button = new Button(activity);
        RelativeLayout.LayoutParams preButtonParams;
        // As in createButton, 0 means full width and any other value is a width in pixels.
        if (width == 0) {
            preButtonParams = relativeMatchWidthParams();
        } else {
            preButtonParams = relativeWidthParams(width);
        }
        button.setLayoutParams(preButtonParams);
        // Uses padding rather than margins, so the 2 dp sits inside the button's background.
        button.setPadding(0, DensityUtil.dip2px(activity, 2), 0,
                DensityUtil.dip2px(activity, 2));
        button.setBackgroundDrawable(new ButtonDrawableFactory(activity)
                .getSmsButtonDrawable());
        button.setText(label);
        button.setTextColor(Color.parseColor("#848584"));
        button.setTypeface(null, Typeface.BOLD);
        button.setTextSize(TextSizeConfig.contentTextSize);
        button.setId(id);

        return button;
    }

    /**
     * 创造一个点击事件TextView
     *
     * @param text        显示文字
     * @param textSize    文字大小
     * @param start       starter
     * @param end         end
     * @param clickAction OnclickListener
     */
    public TextView createLinkText(String text, int textSize, int start,
                                   int end, OnClickListener clickAction) {
        // start and end are character offsets into text, and end is exclusive. For example, text
        // "read terms" with start 5 and end 10 makes "terms" clickable. Offsets outside the text
        // make setSpan throw.
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new LinkSpan(this, clickAction), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView readAndAgree1Text = new TextView(activity);
        LinearLayout.LayoutParams readAndAgreeParams1 = wrapParams();
        readAndAgree1Text.setPadding(DensityUtil.dip2px(activity, 3),
                DensityUtil.dip2px(activity, 3), DensityUtil.dip2px(activity, 3),
                DensityUtil.dip2px(activity, 3));
        readAndAgree1Text.setLayoutParams(readAndAgreeParams1);
        readAndAgree1Text.setText(spanText);
        readAndAgree1Text.setTextSize(textSize);
        // Adds 7 px between lines and keeps the normal line-height multiplier of 1.
        readAndAgree1Text.setLineSpacing(7, 1);
        readAndAgree1Text.setTextColor(Color.rgb(51, 51, 51));
        // Without LinkMovementMethod the span is still drawn, but taps never reach
        // LinkSpan.onClick.
        readAndAgree1Text.setMovementMethod(LinkMovementMethod.getInstance());
        return readAndAgree1Text;

    }

    /**
     * 针对LinearLayout，<br>
     * 创建一个LinearLayout高度为HeightLinearLayout.LayoutParams
     *
     * @param height 高度值
     */
    public LinearLayout.LayoutParams linearHeightParams(int height) {
        // The width always wraps the content; only the height is given in pixels.
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
    }

    /**
     * 创建达到一定宽度的LinearLayout.LayoutParams
     *
     * @param weight 宽度值
     */
    public LinearLayout.LayoutParams linearWidthParams(int weight) {
        // weight is used as a pixel width, not a layout weight, so 200 gives a view 200 px wide
        // that wraps its height.
        return new LinearLayout.LayoutParams(weight,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * 达到match_parent 的效果
     */
    public LinearLayout.LayoutParams fillParams() {
        // The constructors use it for the panel itself, and build() uses it for the child it adds.
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    public LinearLayout.LayoutParams matchWidthParams() {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    public LinearLayout.LayoutParams wrapParams() {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    public LinearLayout.LayoutParams matchHeightParams() {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
    }

    public RelativeLayout.LayoutParams relativeMatchWidthParams() {
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    public RelativeLayout.LayoutParams relativeWrapParams() {
        return new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * weight is a pixel width here too, with the height wrapping the content.
     */
    public RelativeLayout.LayoutParams relativeWidthParams(int weight) {
        return new RelativeLayout.LayoutParams(weight,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * Stays null unless the three-argument constructor sets it.
     */
    private String title;
    private boolean scrollable; // scrollable是控制是否外面放scrollview的

}
