package com.yandex.android.uikit.fonts.ya_regular;

public final class R$styleable {

    /** Attributes that can be used with a ColorStateListItem. */
    public static final int[] ColorStateListItem = {
      16843173, 16843551, 16844359, 2130968668, 2130969464
    };
    /** Attributes that can be used with a FontFamily. */
    public static final int[] FontFamily = {
      2130969343, 2130969344, 2130969345, 2130969346,
      2130969347, 2130969348, 2130969349
    };
    /** Attributes that can be used with a FontFamilyFont. */
    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 16844143, 16844144,
      2130969341, 2130969350, 2130969351, 2130969352, 2130970286
    };
    /** Attributes that can be used with a GradientColor. */
    public static final int[] GradientColor = {
      16843165, 16843166, 16843169, 16843170, 16843171,
      16843172, 16843265, 16843275, 16844048, 16844049,
      16844050, 16844051
    };
    /** Attributes that can be used with a GradientColorItem. */
    public static final int[] GradientColorItem = {
      16843173, 16844052
    };

    private R$styleable() {}
}
