package com.obnovia.scanner;

/**
 * 条码文本大小写转换模式
 */
public class TextCaseType {
    /**
     * Default letter case
     */
    public static final String NONE = "NONE_CASE";
    /**
     * Uppercase
     */
    public static final String UPPER = "UPPER_CASE";
    /**
     * Lowercase
     */
    public static final String LOWER = "LOWER_CASE";
}
