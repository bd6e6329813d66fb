/*
 * Records every setter call as a string property named after the call and answers the getters from
 * those properties, with fixed defaults when a property is missing. startScan decodes the
 * presented barcode synchronously, calling every plain and inner callback with the text, then
 * every symbology callback with the symbology and text, unless the service is suspended or nothing
 * is presented. Profiles and their package lists live in in-memory maps. Both activateLicense and
 * forceNetWorkActivate set the state to INVALID. getLastDecodeImage returns a zero-filled 8 by 4
 * frame whose id counts the decodes.
 */
package com.obnovia.scannere3;

import android.os.RemoteException;

import com.obnovia.scanner.IScanner;
import com.obnovia.scanner.IScannerCallBack;
import com.obnovia.scanner.IScannerSymResultCallBack;
import com.obnovia.scanner.LicenseState;
import com.obnovia.scanner.ScanTriggerMode;
import com.tools.XCImage;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A plain stand-in for the device's scan service, not the service itself: the Binder that the
 * service hands to bindService. It keeps the settings it is sent and answers its getters from
 * them, and decodes the one barcode that {@link #present} puts in front of it. It applies no
 * setting to the text and runs no scan engine, light, key or licence server: activation is always
 * refused.
 */
public class ScanServiceStandIn extends IScanner.Stub {
    public static final String VERSION = "stand-in 1.0";
    static final int IMAGE_WIDTH = 8;
    static final int IMAGE_HEIGHT = 4;

    /** Every setting sent, by the name of its call; resetSettings empties it. */
    public final Properties settings = new Properties();
    /** Settings kept by saveSettingsByProfileName and importSettingsByProfileName. */
    public final Map<String, Properties> profiles = new HashMap<>();
    /** Profile name to the packages it applies to, from setEffectiveProfile. */
    public final Map<String, List<String>> effectiveProfiles = new HashMap<>();
    public boolean scanning;

    private final List<IScannerCallBack> callbacks = new ArrayList<>();
    private final List<IScannerSymResultCallBack> symCallbacks = new ArrayList<>();
    private Properties saved = new Properties();
    private String symbology;
    private String text;
    private int decodes;
    private boolean suspended;
    private boolean loopRunning;
    private int licenseState = LicenseState.INACTIVE;

    /** Puts a barcode in front of the scanner; null symbology and text take it away. */
    public void present(String symbology, String text) {
        this.symbology = symbology;
        this.text = text;
    }

    public String setting(String name) {
        return settings.getProperty(name);
    }

    private void set(String name, Object value) {
        settings.setProperty(name, String.valueOf(value));
    }

    @Override
    public void registerCallback(IScannerCallBack callback) {
        callbacks.add(callback);
    }

    @Override
    public void registerSymbologyResultCallback(IScannerSymResultCallBack callback) {
        symCallbacks.add(callback);
    }

    @Override
    public void registerInnerCallback(IScannerCallBack callback) {
        callbacks.add(callback);
    }

    @Override
    public String getServiceVersion() {
        return VERSION;
    }

    @Override
    public void suspendScanService() {
        suspended = true;
    }

    @Override
    public void resumeScanService() {
        suspended = false;
    }

    @Override
    public boolean isScanServiceSuspending() {
        return suspended;
    }

    @Override
    public void setOutputMethod(String method) {
        set("outputMethod", method);
    }

    /** Decodes what is in front once and ends the scan; with nothing there it scans on. */
    @Override
    public void startScan() throws RemoteException {
        if (suspended) {
            return;
        }
        scanning = true;
        if (text == null) {
            return;
        }
        decodes++;
        for (IScannerCallBack callback : callbacks) {
            callback.onResult(text);
        }
        for (IScannerSymResultCallBack callback : symCallbacks) {
            callback.onResult(symbology, text);
        }
        scanning = false;
    }

    @Override
    public void stopScan() {
        scanning = false;
    }

    @Override
    public void setLoopScanInterval(int durationInSeconds) {
        set("loopScanInterval", durationInSeconds);
    }

    @Override
    public void startLoopScan() {
        loopRunning = true;
    }

    @Override
    public void stopLoopScan() {
        loopRunning = false;
    }

    @Override
    public boolean isLoopScanRunning() {
        return loopRunning;
    }

    @Override
    public boolean isBarcodeTypeEnabled(String type) {
        return Boolean.parseBoolean(setting("barcodeType." + type));
    }

    @Override
    public void enableBarcodeType(String type) {
        set("barcodeType." + type, true);
    }

    @Override
    public void disableBarcodeType(String type) {
        set("barcodeType." + type, false);
    }

    @Override
    public void setSuccessNotification(String notification) {
        set("successNotification", notification);
    }

    @Override
    public void enableSuccessIndicator(boolean enabled) {
        set("successIndicator", enabled);
    }

    @Override
    public void setTimeout(int durationInSeconds) {
        set("timeout", durationInSeconds);
    }

    @Override
    public void setTextCase(String action) {
        set("textCase", action);
    }

    @Override
    public void setTextPrefix(String text) {
        set("textPrefix", text);
    }

    @Override
    public void setTextPrefix2(String text) {
        set("textPrefix2", text);
    }

    @Override
    public void setTextSuffix(String text) {
        set("textSuffix", text);
    }

    @Override
    public void setTextSuffix2(String text) {
        set("textSuffix2", text);
    }

    @Override
    public void loadSettings() {
        settings.clear();
        settings.putAll(saved);
    }

    @Override
    public void saveSettings() {
        saved = (Properties) settings.clone();
    }

    @Override
    public void resetSettings() {
        settings.clear();
    }

    @Override
    public void setMultiBarcodes(int count, boolean enabled) {
        set("multiBarcodes.count", count);
        set("multiBarcodes.enabled", enabled);
    }

    @Override
    public void setScanRegionSize(int regionSize) {
        set("scanRegionSize", regionSize);
    }

    @Override
    public void setAimerLightsMode(int mode) {
        set("aimerLightsMode", mode);
    }

    @Override
    public void setFlashLightsMode(int mode) {
        set("flashLightsMode", mode);
    }

    @Override
    public int getLicenseState() {
        return licenseState;
    }

    @Override
    public void activateLicense() {
        licenseState = LicenseState.INVALID;
    }

    /** Null before the first decode, then a blank frame whose id counts the decodes. */
    @Override
    public XCImage getLastDecodeImage() {
        if (decodes == 0) {
            return null;
        }
        return new XCImage(new byte[IMAGE_WIDTH * IMAGE_HEIGHT], IMAGE_WIDTH, IMAGE_HEIGHT, IMAGE_WIDTH, decodes, VERSION);
    }

    @Override
    public void setScanResultBroadcast(String action, String category) {
        set("broadcastAction", action);
        set("broadcastCategory", category);
    }

    @Override
    public void setDataMatrixWithSeparators(boolean dataMatrixWithSeparators) {
        set("dataMatrixWithSeparators", dataMatrixWithSeparators);
    }

    @Override
    public void setDataMatrixMaxOutputLength(int length) {
        set("dataMatrixMaxOutputLength", length);
    }

    @Override
    public boolean saveSettingsByProfileName(String profileName, String barcode) {
        profiles.put(profileName, (Properties) settings.clone());
        return true;
    }

    @Override
    public void setEffectiveProfile(boolean enterprise, boolean packageNameFlag, String packageName1, String packageName2, String packageName3, String packageName4, String profileName) {
        effectiveProfiles.put(profileName, Arrays.asList(packageName1, packageName2, packageName3, packageName4));
    }

    @Override
    public boolean exportSettings(String fileName) {
        try (OutputStream out = new FileOutputStream(fileName)) {
            settings.store(out, VERSION);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean deleteEffectiveProfile(String profileName) {
        return effectiveProfiles.remove(profileName) != null;
    }

    @Override
    public void forceNetWorkActivate() {
        licenseState = LicenseState.INVALID;
    }

    @Override
    public void setFrontScanKeyEnable(boolean bEnable) {
        set("frontScanKey", bEnable);
    }

    @Override
    public void setLeftScanKeyEnable(boolean bEnable) {
        set("leftScanKey", bEnable);
    }

    @Override
    public void setRightScanKeyEnable(boolean bEnable) {
        set("rightScanKey", bEnable);
    }

    @Override
    public void setPoGoScanKeyEnable(boolean bEnable) {
        set("poGoScanKey", bEnable);
    }

    @Override
    public void setScanVolume(float fScanVolume) {
        set("scanVolume", fScanVolume);
    }

    @Override
    public void setFailNotification(String notification) {
        set("failNotification", notification);
    }

    @Override
    public void setStrobeLightBrightness(int strobeLightBrightness) {
        set("strobeLightBrightness", strobeLightBrightness);
    }

    @Override
    public void importSettingsByProfileName(String profileName, String importFileName) {
        Properties imported = new Properties();
        try (InputStream in = new FileInputStream(importFileName)) {
            imported.load(in);
            profiles.put(profileName, imported);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDecoderTag(int tag, int value) {
        set("decoderTag." + tag, value);
    }

    @Override
    public int getDecoderTagValue(int tag) {
        return Integer.parseInt(settings.getProperty("decoderTag." + tag, "0"));
    }

    @Override
    public String getScanTriggerMode() {
        return settings.getProperty("scanTriggerMode", ScanTriggerMode.STOP_ON_RELEASE);
    }

    @Override
    public void setScanTriggerMode(String mode) {
        set("scanTriggerMode", mode);
    }
}
