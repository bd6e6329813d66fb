package com.obnovia.scanner;

import com.obnovia.scanner.IScannerCallBack;
import com.obnovia.scanner.IScannerSymResultCallBack;
import com.tools.XCImage;

/**
 * Binder interface of the device's scan service, as XcBarcodeScanner calls it.
 */
interface IScanner {
    void registerCallback(IScannerCallBack callback);
    void registerSymbologyResultCallback(IScannerSymResultCallBack callback);
    void registerInnerCallback(IScannerCallBack callback);
    String getServiceVersion();
    void suspendScanService();
    void resumeScanService();
    boolean isScanServiceSuspending();
    void setOutputMethod(String method);
    void startScan();
    void stopScan();
    void setLoopScanInterval(int durationInSeconds);
    void startLoopScan();
    void stopLoopScan();
    boolean isLoopScanRunning();
    boolean isBarcodeTypeEnabled(String type);
    void enableBarcodeType(String type);
    void disableBarcodeType(String type);
    void setSuccessNotification(String notification);
    void enableSuccessIndicator(boolean enabled);
    void setTimeout(int durationInSeconds);
    void setTextCase(String action);
    void setTextPrefix(String text);
    void setTextPrefix2(String text);
    void setTextSuffix(String text);
    void setTextSuffix2(String text);
    void loadSettings();
    void saveSettings();
    void resetSettings();
    void setMultiBarcodes(int count, boolean enabled);
    void setScanRegionSize(int regionSize);
    void setAimerLightsMode(int mode);
    void setFlashLightsMode(int mode);
    int getLicenseState();
    void activateLicense();
    XCImage getLastDecodeImage();
    void setScanResultBroadcast(String action, String category);
    void setDataMatrixWithSeparators(boolean dataMatrixWithSeparators);
    void setDataMatrixMaxOutputLength(int length);
    boolean saveSettingsByProfileName(String profileName, String barcode);
    void setEffectiveProfile(boolean enterprise, boolean packageNameFlag, String packageName1, String packageName2, String packageName3, String packageName4, String profileName);
    boolean exportSettings(String fileName);
    boolean deleteEffectiveProfile(String profileName);
    void forceNetWorkActivate();
    void setFrontScanKeyEnable(boolean bEnable);
    void setLeftScanKeyEnable(boolean bEnable);
    void setRightScanKeyEnable(boolean bEnable);
    void setPoGoScanKeyEnable(boolean bEnable);
    void setScanVolume(float fScanVolume);
    void setFailNotification(String notification);
    void setStrobeLightBrightness(int strobeLightBrightness);
    void importSettingsByProfileName(String profileName, String importFileName);
    void setDecoderTag(int tag, int value);
    int getDecoderTagValue(int tag);
    String getScanTriggerMode();
    void setScanTriggerMode(String mode);
}
