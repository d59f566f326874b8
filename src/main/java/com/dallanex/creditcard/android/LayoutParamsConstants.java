/*
 * Holds shared static ViewGroup.LayoutParams for four match and wrap combinations. Each field is a
 * single mutable instance, so callers that need margins or gravity copy it first, as
 * HelpDetailPanel does through new LinearLayout.LayoutParams(...).
 */
package com.dallanex.creditcard.android;

import android.view.ViewGroup;

public class LayoutParamsConstants {

    public LayoutParamsConstants() {
    }
    /**
     * The fields are not final, so reassigning one changes it for every later reader.
     */
    public static ViewGroup.LayoutParams matchParent = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    public static ViewGroup.LayoutParams wrapContent = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    public static ViewGroup.LayoutParams matchWidthWrapHeight = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    public static ViewGroup.LayoutParams wrapWidthMatchHeight = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
}
