/*
 * Declares one callback that takes two strings, a symbology name and a result.
 */
package com.obnovia.scanner;

/**
 * 扫描结果回调接口
 */
public interface ScannerSymResult {
    public void onResult(String sym,String result);
}
