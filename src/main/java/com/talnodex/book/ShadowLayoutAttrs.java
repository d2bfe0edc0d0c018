/*
 * Lists the styleable attribute ids for two shadow layouts, together with the index of each id
 * inside its list. A view reads its XML attributes by passing one of the arrays to
 * obtainStyledAttributes and then looking up values in the returned TypedArray using the matching
 * index constant. Each constant must equal the position of its attribute in the array, so
 * inserting, removing or reordering an array entry requires renumbering every later constant. Both
 * tables are static and final, and nothing in them changes at run time.
 */
package com.talnodex.book;

/**
 * Holds no state and no methods; it only groups the constant tables.
 */
@SuppressWarnings("unused")
public final class ShadowLayoutAttrs {
    /**
     * Four attributes, read back at indices 0 to 3 with the ShadowLayout_ constants below.
     */
    public static final int[] ShadowLayout = {
            R.attr.shadow_end_color,
            R.attr.shadow_inscribed_radius,
            R.attr.shadow_max_length,
            R.attr.shadow_start_color,
    };
    /**
     * Thirty-two attributes, read back at indices 0 to 31 with the newShadowLayout_ constants
     * below.
     */
    public static final int[] newShadowLayout = {
            R.attr.clickable,
            R.attr.hl_angle,
            R.attr.hl_bindTextView,
            R.attr.hl_centerColor,
            R.attr.hl_cornerRadius,
            R.attr.hl_cornerRadius_leftBottom,
            R.attr.hl_cornerRadius_leftTop,
            R.attr.hl_cornerRadius_rightBottom,
            R.attr.hl_cornerRadius_rightTop,
            R.attr.hl_endColor,
            R.attr.hl_layoutBackground,
            R.attr.hl_layoutBackground_clickFalse,
            R.attr.hl_layoutBackground_true,
            R.attr.hl_shadowColor,
            R.attr.hl_shadowHidden,
            R.attr.hl_shadowHiddenBottom,
            R.attr.hl_shadowHiddenLeft,
            R.attr.hl_shadowHiddenRight,
            R.attr.hl_shadowHiddenTop,
            R.attr.hl_shadowLimit,
            R.attr.hl_shadowOffsetX,
            R.attr.hl_shadowOffsetY,
            R.attr.hl_shadowSymmetry,
            R.attr.hl_shapeMode,
            R.attr.hl_startColor,
            R.attr.hl_strokeColor,
            R.attr.hl_strokeColor_true,
            R.attr.hl_strokeWith,
            R.attr.hl_text,
            R.attr.hl_textColor,
            R.attr.hl_textColor_true,
            R.attr.hl_text_true
    };
    /**
     * For example, typedArray.getColor(ShadowLayout_shadow_end_color, fallback) reads entry 0,
     * which is R.attr.shadow_end_color.
     */
    public static final int ShadowLayout_shadow_end_color = 0;
    public static final int ShadowLayout_shadow_inscribed_radius = 1;
    public static final int ShadowLayout_shadow_max_length = 2;
    public static final int ShadowLayout_shadow_start_color = 3;
    /**
     * Indices run from 0 for clickable up to 31 for hl_text_true, in the same order as the array
     * entries.
     */
    public static final int newShadowLayout_clickable = 0;
    public static final int newShadowLayout_hl_angle = 1;
    public static final int newShadowLayout_hl_bindTextView = 2;
    public static final int newShadowLayout_hl_centerColor = 3;
    public static final int newShadowLayout_hl_cornerRadius = 4;
    public static final int newShadowLayout_hl_cornerRadius_leftBottom = 5;
    public static final int newShadowLayout_hl_cornerRadius_leftTop = 6;
    public static final int newShadowLayout_hl_cornerRadius_rightBottom = 7;
    public static final int newShadowLayout_hl_cornerRadius_rightTop = 8;
    public static final int newShadowLayout_hl_endColor = 9;
    public static final int newShadowLayout_hl_layoutBackground = 10;
    public static final int newShadowLayout_hl_layoutBackground_clickFalse = 11;
    public static final int newShadowLayout_hl_layoutBackground_true = 12;
    public static final int newShadowLayout_hl_shadowColor = 13;
    public static final int newShadowLayout_hl_shadowHidden = 14;
    public static final int newShadowLayout_hl_shadowHiddenBottom = 15;
    public static final int newShadowLayout_hl_shadowHiddenLeft = 16;
    public static final int newShadowLayout_hl_shadowHiddenRight = 17;
    public static final int newShadowLayout_hl_shadowHiddenTop = 18;
    public static final int newShadowLayout_hl_shadowLimit = 19;
    public static final int newShadowLayout_hl_shadowOffsetX = 20;
    public static final int newShadowLayout_hl_shadowOffsetY = 21;
    public static final int newShadowLayout_hl_shadowSymmetry = 22;
    public static final int newShadowLayout_hl_shapeMode = 23;
    public static final int newShadowLayout_hl_startColor = 24;
    public static final int newShadowLayout_hl_strokeColor = 25;
    public static final int newShadowLayout_hl_strokeColor_true = 26;
    public static final int newShadowLayout_hl_strokeWith = 27;
    public static final int newShadowLayout_hl_text = 28;
    public static final int newShadowLayout_hl_textColor = 29;
    public static final int newShadowLayout_hl_textColor_true = 30;
    public static final int newShadowLayout_hl_text_true = 31;
}
