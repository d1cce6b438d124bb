/*
 * Exposes five public static int arrays of fixed length, holding two, five, twelve, seven and ten
 * entries, and nothing else.
 */
package com.zennolix.platform.webapp;

public final class R$styleable {
    public static final int[] attrIdsFifth = {16843173, 16844052};
    public static final int[] attrIdsFirst = {16843173, 16843551, 16844359, 2130968668, 2130969464};
    public static final int[] attrIdsFourth = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrIdsSecond = {2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349};
    public static final int[] attrIdsThird = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969341, 2130969350, 2130969351, 2130969352, 2130970286};

    /**
     * The private constructor prevents instances, so the arrays are reached only through the
     * class.
     */
    private R$styleable() {
    }
}
