package com.obnovia.scanner;

/**
 * 扫描结果回调接口
 */
public interface ScannerResult {
    /**
     * Receives the decoded text.
     */
    public void onResult(String result);
}
