/*
 * Gives app code static access to a barcode scanning service in another package, bound with an
 * explicit action and package name and driven through its AIDL interface. init binds once; when
 * the connection comes up it stores the proxy in the static service field and registers a remote
 * callback that forwards results to the listener held in a static field, only while isActivate is
 * true. deInit unbinds and clears the listeners and the flag. Binding completes asynchronously,
 * and most other methods silently do nothing until service is set, so calls made right after init
 * are skipped. Connected calls rethrow any RemoteException unchecked; getters return a fixed
 * default when disconnected.
 */
package com.obnovia.scanner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tools.XCImage;

@SuppressWarnings("unused")
public class XcBarcodeScanner {
    /**
     * Listener for plain-text results. The remote callback reads this field on every result
     * instead of capturing it, so replacing it through a later init takes effect without
     * registering again.
     */
    public static ScannerResult scannerResult;
    /**
     * Listener for symbology-plus-text results, read on each result like scannerResult.
     */
    public static ScannerSymResult scannerSymResult;

    /**
     * Gate checked by every remote callback before forwarding; set by both init overloads and
     * cleared only by deInit.
     */
    public static boolean isActivate = false;

    /**
     * Non-null once a bind has been requested. Both init overloads return early while it is set,
     * so only the first init after start or after deInit binds and registers a remote callback.
     */
    public static ServiceConnection serviceConnection = null;
    /**
     * Proxy to the remote scanner; null until onServiceConnected runs and again after
     * onServiceDisconnected. Every pass-through checks it before calling.
     */
    public static IScanner service;

    /**
     * Stores the listener and enables forwarding before the early return, so a repeated call swaps
     * the listener without binding again. The two overloads share serviceConnection, so if the
     * symbology overload bound first, no plain-text callback is registered and this listener is
     * not reached through init.
     */
    public static void init(Context context, ScannerResult res) {
        scannerResult = res;
        isActivate = true;
        if (null != serviceConnection) {
            return;
        }

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                // Wraps the binder in the AIDL proxy; all later calls from this class go through
                // this field.
                service = IScanner.Stub.asInterface(iBinder);
                try {
                    // Delivery is stopped by clearing the listener and isActivate, not by
                    // unregistering this callback.
                    service.registerCallback(new IScannerCallBack.Stub() {
                        @Override
                        public void onResult(String result) throws RemoteException {
                            Log.d("XcBarcodeScanner", "init registerCallback XcBarcodeScanner.scannerResult is null=" + (XcBarcodeScanner.scannerResult == null) + " isActivate=" + isActivate);
                            // Copied to a local so a deInit that nulls the field between the check
                            // and the call cannot cause a NullPointerException.
                            ScannerResult callback = XcBarcodeScanner.scannerResult;
                            if (null != callback && isActivate) {
                                // Runs on the thread that delivers the incoming binder call, not
                                // necessarily the main thread, so a listener that touches views
                                // must post to the UI thread.
                                callback.onResult(result);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    // A failed registration is only printed. service stays set, so pass-through
                    // calls still work but no results are delivered.
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Pass-throughs become no-ops from here. serviceConnection is kept, so init will
                // not bind again while it is non-null.
                service = null;
            }
        };

        Intent intent = new Intent();
        // Action plus package make this an explicit intent, which Android requires for
        // bindService.
        intent.setAction("com.obnovia.scannere3.scanservice");
        intent.setPackage("com.obnovia.scannere3");
        // BIND_AUTO_CREATE starts the service if needed. The proxy arrives later in
        // onServiceConnected, so service is still null when init returns.
        context.bindService(intent,serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Same flow as the plain-text overload, but the registered callback also passes the symbology
     * name. Whichever overload runs first decides which kind of remote callback exists for the
     * connection.
     */
    public static void init(Context context, ScannerSymResult res) {
        scannerSymResult = res;
        isActivate = true;
        if (null != serviceConnection) {
            return;
        }

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                service = IScanner.Stub.asInterface(iBinder);
                try {
                    service.registerSymbologyResultCallback(new IScannerSymResultCallBack.Stub() {
                        @Override
                        public void onResult(String sym, String result) throws RemoteException {
                            Log.d("XcBarcodeScanner", "init registerSymbologyResultCallback XcBarcodeScanner.scannerSymResult is null=" + (XcBarcodeScanner.scannerSymResult == null) + " isActivate=" + isActivate);
                            // Local copy for the same reason as in the plain-text callback.
                            ScannerSymResult callback = XcBarcodeScanner.scannerSymResult;
                            if (null != callback && isActivate) {
                                callback.onResult(sym, result);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                service = null;
            }
        };

        Intent intent = new Intent();
        intent.setAction("com.obnovia.scannere3.scanservice");
        intent.setPackage("com.obnovia.scannere3");
        context.bindService(intent,serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Registers an additional symbology callback directly, and only when already connected;
     * otherwise the listener is dropped without notice. The listener is captured rather than read
     * from a field, so deInit cannot replace it and only isActivate stops it.
     */
    public static void registerScannerResultCallback(ScannerSymResult listener) {
        if(null != serviceConnection && null != service) {
            try {
                service.registerSymbologyResultCallback(new IScannerSymResultCallBack.Stub() {
                    @Override
                    public void onResult(String sym, String result) throws RemoteException {
                        // Checked per result, so deInit silences this listener even though it
                        // stays registered with the service.
                        if(isActivate) {
                            listener.onResult(sym, result);
                        }
                    }
                });
            } catch (RemoteException e) {
                // Unlike init, a failed registration here reaches the caller as an unchecked
                // exception.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Plain-text counterpart of registerScannerResultCallback using the service's inner-callback
     * registration. It is likewise dropped when not yet connected.
     */
    @Deprecated
    public static void registerInnerCallback(ScannerResult listener) {
        if(null != serviceConnection && null != service) {
            try {
                service.registerInnerCallback(new IScannerCallBack.Stub() {
                    @Override
                    public void onResult(String result) throws RemoteException {
                        Log.d("XcBarcodeScanner", "registerInnerCallback isActivate=" + isActivate);
                        if(isActivate) {
                            listener.onResult(result);
                        }
                    }
                });
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Does nothing unless a bind was requested, so a second call is a no-op. Clearing
     * serviceConnection lets a later init bind again, and clearing the listeners and flag makes
     * late callbacks get discarded.
     */
    public static void deInit(Context context) {
        if(null != serviceConnection) {
            // Must be given the context that bound, since unbindService throws
            // IllegalArgumentException for a connection it does not know.
            context.unbindService(serviceConnection);
            serviceConnection = null;
            scannerSymResult = null;
            scannerResult = null;
            isActivate = false;
        }
    }

    public static String getServiceVersion(){
        // Returned unchanged when no service is bound.
        String version = "";
        if(null != service) {
            try {
                version = service.getServiceVersion();
            } catch (RemoteException e) {
                // Same pattern in every pass-through below: a RemoteException, such as
                // DeadObjectException when the service process died, is rethrown as an unchecked
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }
        return version;
    }

    public static String getSdkVersion(Context context){
        // The context argument is not used. The value is a build-time constant of this SDK, not a
        // service query, so it works before init.
        return BuildConfig.SCANNER_SDK_VERSION;
    }

    public static void suspendScanService() {
        if(null != service) {
            try {
                service.suspendScanService();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void resumeScanService() {
        if(null != service) {
            try {
                service.resumeScanService();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static boolean isScanServiceSuspending() {
        // false when disconnected, which callers cannot tell apart from a service that is not
        // suspended.
        boolean res = false;
        if(null != service) {
            try {
                res = service.isScanServiceSuspending();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return res;
    }

    public static void setOutputMethod(String method) {
        if(null != service) {
            try {
                service.setOutputMethod(method);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void startScan() {
        if(null != service) {
            try {
                service.startScan();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void stopScan() {
        if(null != service) {
            try {
                service.stopScan();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Forwarded without checks, unlike setTimeout, which clamps its argument.
     */
    public static void setLoopScanInterval(int durationInSeconds) {
        if(null != service) {
            try {
                service.setLoopScanInterval(durationInSeconds);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void startLoopScan() {
        if(null != service) {
            try {
                service.startLoopScan();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void stopLoopScan() {
        if(null != service) {
            try {
                service.stopLoopScan();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static boolean isLoopScanRunning() {
        // false both when disconnected and when no loop scan runs.
        boolean res = false;
        if(null != service) {
            try {
                res = service.isLoopScanRunning();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return res;
    }

    public static boolean isBarcodeTypeEnabled(String type) {
        // false when disconnected, so a disabled type and a missing connection look the same.
        boolean res = false;
        if(null != service) {
            try {
                res = service.isBarcodeTypeEnabled(type);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return res;
    }

    public static void enableBarcodeType(String type, boolean enabled) {
        if(null != service) {
            try {
                // One boolean entry point mapped onto two separate remote methods.
                if(enabled) {
                    service.enableBarcodeType(type);
                } else {
                    service.disableBarcodeType(type);
                }
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setSuccessNotification(String notification) {
        if(null != service) {
            try {
                service.setSuccessNotification(notification);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void enableSuccessIndicator(boolean enabled) {
        if(null != service) {
            try {
                service.enableSuccessIndicator(enabled);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setTimeout(int durationInSeconds) {
        if(null != service) {
            try {
                // Clamps to 1..9 before sending: 0 or -3 becomes 1, 15 becomes 9, 5 is sent as 5.
                // Clamping only matters when connected, since nothing is sent otherwise.
                if(durationInSeconds <= 0) {
                    durationInSeconds = 1;
                } else if(durationInSeconds > 9) {
                    durationInSeconds = 9;
                }
                service.setTimeout(durationInSeconds);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setTextCase(String action) {
        if(null != service) {
            try {
                service.setTextCase(action);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setTextPrefix(String text) {
        if(null != service) {
            try {
                service.setTextPrefix(text);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setTextPrefix2(String text) {
        if(null != service) {
            try {
                service.setTextPrefix2(text);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setTextSuffix(String text) {
        if(null != service) {
            try {
                service.setTextSuffix(text);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setTextSuffix1(String text) {
        if(null != service) {
            try {
                service.setTextSuffix2(text);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void loadSettings() {
        if(null != service) {
            try {
                service.loadSettings();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void saveSettings() {
        if(null != service) {
            try {
                service.saveSettings();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void resetSettings() {
        if(null != service) {
            try {
                service.resetSettings();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * count and enabled always travel together in one remote call.
     */
    public static void setMultiBarcodes(int count, boolean enabled) {
        if(null != service) {
            try {
                service.setMultiBarcodes(count, enabled);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 设置扫描逻辑区域，取值 0~8，超出范围时按 0 处理
     */
    public static void setScanRegionSize(int regionSize) {
        // Validation runs before the connection check. A value equal to one of the nine
        // RegionSizeType constants passes through unchanged; every other value is replaced by
        // VIEWSIZE_100.
        switch (regionSize){
            case RegionSizeType.VIEWSIZE_100:
            case RegionSizeType.VIEWSIZE_75:
            case RegionSizeType.VIEWSIZE_50:
            case RegionSizeType.VIEWSIZE_25:
            case RegionSizeType.VIEWSIZE_12:
            case RegionSizeType.VIEWSIZE_6:
            case RegionSizeType.VIEWSIZE_3:
            case RegionSizeType.VIEWSIZE_1:
            case RegionSizeType.VIEWSIZE_1D:
                break;
            default:
                regionSize = RegionSizeType.VIEWSIZE_100;
                break;
        }
        if(null != service) {
            try {
                service.setScanRegionSize(regionSize);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**设置取景灯模式
     */

    public static void setAimerLightsMode(int mode) {
        if(null != service) {
            try {
                service.setAimerLightsMode(mode);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**设置闪光灯模式
     */

    public static void setFlashLightsMode(int mode) {
        if(null != service) {
            try {
                service.setFlashLightsMode(mode);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**获取授权状态，服务未连接时返回 0
     */

    public static int getLicenseState()  {
        // Stays 0 when disconnected, which callers cannot distinguish from a state the service
        // itself reports as 0.
        int res = 0;
        if(null != service) {
            try {
                res = service.getLicenseState();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return res;
    }

    public static void activateLicense() {
        if(null != service) {
            try {
                service.activateLicense();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static XCImage getLastDecodeImage() {
        // null both when disconnected and when the service returns none, so callers must
        // null-check.
        XCImage res = null;
        if(null != service) {
            try {
                res = service.getLastDecodeImage();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return res;
    }

    public static void setScanResultBroadcast(String action, String category) {
        if(null != service) {
            try {
                service.setScanResultBroadcast(action, category);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setDataMatrixWithSeparators(boolean dataMatrixWithSeparators) {
        if(null != service) {
            try {
                service.setDataMatrixWithSeparators(dataMatrixWithSeparators);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setDataMatrixMaxOutputLength(int length) {
        if(null != service) {
            try {
                service.setDataMatrixMaxOutputLength(length);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static boolean saveSettingsByProfileName(String profileName, String barcode) {
        // false both when disconnected and when the service reports failure.
        boolean res = false;
        if(null != service) {
            try {
                res = service.saveSettingsByProfileName(profileName, barcode);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return res;
    }

    public static void setEffectiveProfile(boolean enterprise, boolean packageNameFlag, String packageName1, String packageName2, String packageName3, String packageName4, String profileName) {
        if(null != service) {
            try {
                // All seven arguments pass straight to the service in the same order; nothing is
                // validated here.
                service.setEffectiveProfile(enterprise, packageNameFlag, packageName1, packageName2, packageName3, packageName4, profileName);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static boolean exportSettings(String fileName) {
        // false when disconnected as well as when the export fails on the service side.
        boolean res = false;
        if(null != service) {
            try {
                res = service.exportSettings(fileName);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return res;
    }

    public static boolean deleteEffectiveProfile(String profileName) {
        // false when disconnected or when the service reports that nothing was deleted.
        boolean res = false;
        if(null != service) {
            try {
                res = service.deleteEffectiveProfile(profileName);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return res;
    }

    public static void forceNetWorkActivate() {
        if(null != service) {
            try {
                service.forceNetWorkActivate();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setFrontScanKeyEnable(boolean bEnable) {
        if(null != service) {
            try {
                service.setFrontScanKeyEnable(bEnable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setLeftScanKeyEnable(boolean bEnable) {
        if(null != service) {
            try {
                service.setLeftScanKeyEnable(bEnable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setRightScanKeyEnable(boolean bEnable) {
        if(null != service) {
            try {
                service.setRightScanKeyEnable(bEnable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setPoGoScanKeyEnable(boolean bEnable) {
        if(null != service) {
            try {
                service.setPoGoScanKeyEnable(bEnable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Volume forwarded as is; no range is enforced on this side.
     */
    public static void setScanVolume(float fScanVolume) {
        if(null != service) {
            try {
                service.setScanVolume(fScanVolume);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setFailNotification(String notification) {
        if(null != service) {
            try {
                service.setFailNotification(notification);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setStrobeLightBrightness(int strobeLightBrightness) {
        if(null != service) {
            try {
                service.setStrobeLightBrightness(strobeLightBrightness);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void importSettingsByProfileName(String profileName, String importFileName) {
        if(null != service) {
            try {
                service.importSettingsByProfileName(profileName, importFileName);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setDecoderTag(int tag, int value) {
        if(null != service) {
            try {
                service.setDecoderTag(tag, value);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static int getDecoderTagValue(int tag) {
        // -1 marks no connection; a tag the service itself answers with -1 looks the same.
        int res = -1;
        if(null != service) {
            try {
                res = service.getDecoderTagValue(tag);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return res;
    }

    public static String getScanTriggerMode() {
        // Empty string when disconnected.
        String triggerMode = "";
        if(null != service) {
            try {
                triggerMode = service.getScanTriggerMode();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }

        return triggerMode;
    }

    public static void setScanTriggerMode(String mode) {
        if(null != service) {
            try {
                // Mode string forwarded as is; no check against the values getScanTriggerMode
                // returns.
                service.setScanTriggerMode(mode);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
