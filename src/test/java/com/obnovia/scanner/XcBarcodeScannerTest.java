/*
 * Robolectric tests that drive XcBarcodeScanner against a ScanServiceStandIn binder and check what
 * reaches the service and what comes back to the app's listeners. Before each test, bindDevice
 * clears the static XcBarcodeScanner.service and registers the device as the answer to init's bind
 * intent. connect then calls init and idles the main looper so that the service connection is
 * delivered. scan puts a QR code in front of the device and starts a scan. Most checks read
 * settings back from the device, and deInit runs after every test.
 */
package com.obnovia.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.obnovia.scannere3.ScanServiceStandIn;
import com.tools.XCImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XcBarcodeScannerTest {
    /**
     * JUnit builds a new instance for each test, so the device, its settings and the collected
     * results never carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ScanServiceStandIn device = new ScanServiceStandIn();
    /**
     * Collects what the listeners receive, in the order the callbacks fire.
     */
    private final List<String> got = new ArrayList<>();

    /**
     * Gives settingsAndProfiles a real file path for export and import, and the file is removed
     * after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void bindDevice() {
        // service is static, so a connection set up in an earlier test would otherwise still be
        // there; clearing it makes every test start unconnected.
        XcBarcodeScanner.service = null;
        bind(device);
    }

    @After
    public void deInit() {
        // Unbinds after every test, including tests that already called deInit themselves.
        XcBarcodeScanner.deInit(app);
    }

    /** The host's part: the binder that the device's service hands out for init's intent. */
    private void bind(IBinder binder) {
        // The shadow hands this binder only to a bindService with an equal intent, so the action
        // and package here have to be those that init uses.
        Intent intent = new Intent("com.obnovia.scannere3.scanservice").setPackage("com.obnovia.scannere3");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.obnovia.scannere3", "ScanService"), binder);
    }

    private void connect() {
        XcBarcodeScanner.init(app, text -> got.add(text));
        // The service connection is delivered through the main looper, so idling it is what sets
        // the service before the test calls anything else.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scan(String text) {
        // The device decodes synchronously inside startScan, so the listeners have already run
        // when scan returns.
        device.present(BarcodeType.QRCODE, text);
        XcBarcodeScanner.startScan();
    }

    /**
     * Reads back, in the order named, the strings the device stored, with null for a setting it
     * never received.
     */
    private List<String> sent(String... names) {
        List<String> values = new ArrayList<>();
        for (String name : names) {
            values.add(device.setting(name));
        }
        return values;
    }

    /** A binder in another process's place: no local interface, so the generated proxies run. */
    private static IBinder remote(Binder local) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void plainResultsReachTheListenerUntilDeInit() {
        connect();
        scan("A1");
        assertEquals(List.of("A1"), got);

        XcBarcodeScanner.deInit(app);
        // One unbound connection shows that deInit released the binding; the later scan still runs
        // on the device but adds nothing to got.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        scan("A2");
        assertEquals(List.of("A1"), got);
    }

    @Test
    public void symbologyResultsComeBeforeTextToEachListener() {
        // This init overload takes a listener of symbology and text, which the device's symbology
        // callbacks feed.
        XcBarcodeScanner.init(app, (sym, text) -> got.add(sym + ":" + text));
        shadowOf(Looper.getMainLooper()).idle();
        XcBarcodeScanner.registerScannerResultCallback((sym, text) -> got.add("extra " + sym + ":" + text));
        XcBarcodeScanner.registerInnerCallback(text -> got.add("inner " + text));

        scan("B1");
        // A size of three together with three distinct expected strings means each listener got B1
        // exactly once; the order is not checked.
        assertEquals(3, got.size());
        assertTrue(got.containsAll(List.of("QRCODE:B1", "extra QRCODE:B1", "inner B1")));
    }

    @Test
    public void versions() {
        connect();
        assertEquals(ScanServiceStandIn.VERSION, XcBarcodeScanner.getServiceVersion());
        assertEquals(BuildConfig.SCANNER_SDK_VERSION, XcBarcodeScanner.getSdkVersion(app));
    }

    @Test
    public void scanControl() {
        connect();
        XcBarcodeScanner.startScan();
        // Nothing is presented, so the device keeps scanning until stopScan.
        assertTrue(device.scanning);
        XcBarcodeScanner.stopScan();
        assertFalse(device.scanning);

        XcBarcodeScanner.setLoopScanInterval(3);
        XcBarcodeScanner.startLoopScan();
        assertTrue(XcBarcodeScanner.isLoopScanRunning());
        XcBarcodeScanner.stopLoopScan();
        assertFalse(XcBarcodeScanner.isLoopScanRunning());
        assertEquals("3", device.setting("loopScanInterval"));

        XcBarcodeScanner.suspendScanService();
        assertTrue(XcBarcodeScanner.isScanServiceSuspending());
        // While the service is suspended, startScan delivers nothing. C1 stays presented, so the
        // startScan after the resume decodes it.
        scan("C1");
        assertTrue(got.isEmpty());
        XcBarcodeScanner.resumeScanService();
        assertFalse(XcBarcodeScanner.isScanServiceSuspending());
        XcBarcodeScanner.startScan();
        assertEquals(List.of("C1"), got);

        XcBarcodeScanner.setScanTriggerMode(ScanTriggerMode.STOP_ON_TIMEOUT);
        assertEquals(ScanTriggerMode.STOP_ON_TIMEOUT, XcBarcodeScanner.getScanTriggerMode());
    }

    @Test
    public void output() {
        connect();
        XcBarcodeScanner.setOutputMethod(OutputMethod.BROADCAST_KEYBOARD);
        XcBarcodeScanner.setScanResultBroadcast("app.SCAN", "app.CATEGORY");
        XcBarcodeScanner.setTextCase(TextCaseType.UPPER);
        XcBarcodeScanner.setTextPrefix("<");
        XcBarcodeScanner.setTextPrefix2("<<");
        XcBarcodeScanner.setTextSuffix(">");
        XcBarcodeScanner.setTextSuffix1(">>");
        // Settings come back as strings, so these equality checks also require the OutputMethod
        // and TextCaseType constants to be equal strings. setTextSuffix1 is expected to reach the
        // device as textSuffix2.
        assertEquals(List.of(OutputMethod.BROADCAST_KEYBOARD, "app.SCAN", "app.CATEGORY", TextCaseType.UPPER, "<", "<<", ">", ">>"),
                sent("outputMethod", "broadcastAction", "broadcastCategory", "textCase",
                        "textPrefix", "textPrefix2", "textSuffix", "textSuffix2"));
    }

    @Test
    public void symbologiesAndDecoder() {
        connect();
        XcBarcodeScanner.enableBarcodeType(BarcodeType.CODE128, true);
        assertTrue(XcBarcodeScanner.isBarcodeTypeEnabled(BarcodeType.CODE128));
        XcBarcodeScanner.enableBarcodeType(BarcodeType.CODE128, false);
        assertFalse(XcBarcodeScanner.isBarcodeTypeEnabled(BarcodeType.CODE128));

        XcBarcodeScanner.setMultiBarcodes(4, true);
        XcBarcodeScanner.setDataMatrixWithSeparators(true);
        XcBarcodeScanner.setDataMatrixMaxOutputLength(200);
        // The count is expected before the enabled flag, as the two values sent by
        // setMultiBarcodes.
        assertEquals(List.of("4", "true", "true", "200"), sent("multiBarcodes.count", "multiBarcodes.enabled",
                "dataMatrixWithSeparators", "dataMatrixMaxOutputLength"));

        XcBarcodeScanner.setDecoderTag(7, 42);
        assertEquals(42, XcBarcodeScanner.getDecoderTagValue(7));
    }

    @Test
    public void notifications() {
        connect();
        XcBarcodeScanner.setSuccessNotification(NotificationType.SOUND_VIBRATOR);
        XcBarcodeScanner.setFailNotification(NotificationType.MUTE);
        XcBarcodeScanner.enableSuccessIndicator(true);
        XcBarcodeScanner.setScanVolume(0.5f);
        // The float 0.5f is stored through String.valueOf, which gives "0.5".
        assertEquals(List.of(NotificationType.SOUND_VIBRATOR, NotificationType.MUTE, "true", "0.5"),
                sent("successNotification", "failNotification", "successIndicator", "scanVolume"));
    }

    @Test
    public void hardware() {
        connect();
        XcBarcodeScanner.setAimerLightsMode(AimerMode.TRIGGER_ON);
        XcBarcodeScanner.setFlashLightsMode(FlashMode.ILLUME_STROBE);
        XcBarcodeScanner.setStrobeLightBrightness(StrobeLightBrightness.WEAK_BRIGHTNESS);
        XcBarcodeScanner.setScanRegionSize(RegionSizeType.VIEWSIZE_1D);
        XcBarcodeScanner.setFrontScanKeyEnable(true);
        XcBarcodeScanner.setLeftScanKeyEnable(false);
        XcBarcodeScanner.setRightScanKeyEnable(true);
        XcBarcodeScanner.setPoGoScanKeyEnable(false);
        // Pins the integer that each hardware constant is sent as: for example,
        // AimerMode.TRIGGER_ON arrives as "1" and RegionSizeType.VIEWSIZE_1D as "8".
        assertEquals(List.of("1", "2", "5", "8", "true", "false", "true", "false"),
                sent("aimerLightsMode", "flashLightsMode", "strobeLightBrightness", "scanRegionSize",
                        "frontScanKey", "leftScanKey", "rightScanKey", "poGoScanKey"));
    }

    @Test
    public void settingsAndProfiles() throws Exception {
        connect();
        XcBarcodeScanner.setTextPrefix("saved");
        // saveSettings snapshots the settings, and loadSettings replaces the current ones with the
        // snapshot, so "changed" is lost and "saved" returns. resetSettings then empties them all.
        XcBarcodeScanner.saveSettings();
        XcBarcodeScanner.setTextPrefix("changed");
        XcBarcodeScanner.loadSettings();
        assertEquals("saved", device.setting("textPrefix"));
        XcBarcodeScanner.resetSettings();
        assertNull(device.setting("textPrefix"));

        XcBarcodeScanner.setTextPrefix("profile");
        assertTrue(XcBarcodeScanner.saveSettingsByProfileName("P", ""));
        // Unused package slots are passed as null and are expected to arrive as null.
        XcBarcodeScanner.setEffectiveProfile(false, true, "app.one", "app.two", null, null, "P");
        assertEquals(Arrays.asList("app.one", "app.two", null, null), device.effectiveProfiles.get("P"));

        File file = new File(folder.getRoot(), "settings.properties");
        // The export holds the current settings, with textPrefix "profile", and importing that
        // file under Q must give the same prefix back.
        assertTrue(XcBarcodeScanner.exportSettings(file.getPath()));
        XcBarcodeScanner.importSettingsByProfileName("Q", file.getPath());
        assertEquals("profile", device.profiles.get("Q").getProperty("textPrefix"));

        // The first delete finds P and returns true; the second finds nothing and returns false.
        assertTrue(XcBarcodeScanner.deleteEffectiveProfile("P"));
        assertFalse(XcBarcodeScanner.deleteEffectiveProfile("P"));
    }

    @Test
    public void licenceIsNeverActivated() {
        connect();
        // The device refuses every activation, so the state must never become ACTIVED.
        assertEquals(LicenseState.INACTIVE, XcBarcodeScanner.getLicenseState());
        XcBarcodeScanner.activateLicense();
        assertNotEquals(LicenseState.ACTIVED, XcBarcodeScanner.getLicenseState());
        XcBarcodeScanner.forceNetWorkActivate();
        assertNotEquals(LicenseState.ACTIVED, XcBarcodeScanner.getLicenseState());
    }

    @Test
    public void lastDecodeImage() {
        connect();
        // Null is expected before any decode.
        assertNull(XcBarcodeScanner.getLastDecodeImage());
        scan("D1");
        XCImage image = XcBarcodeScanner.getLastDecodeImage();
        // After one decode the id is 1. The format name is expected to be the version, a 17-digit
        // field, the id and width, height and stride, which for the device's 8 by 4 frame of
        // stride 8 ends in _1_8_4_8.
        assertEquals(1, image.getId());
        assertTrue(image.getFormatName(), image.getFormatName().matches(
                ScanServiceStandIn.VERSION + "_\\d{17}_1_" + image.getWidth() + "_" + image.getHeight() + "_" + image.getStride()));

        XcBarcodeScanner.deInit(app);
        XcBarcodeScanner.service = null;
        // Rebinds to a remote binder whose image is built explicitly, so the image crosses a
        // parcel and its bytes must survive intact.
        bind(remote(new ScanServiceStandIn() {
            @Override
            public XCImage getLastDecodeImage() {
                return new XCImage(new byte[]{1, 2, 3}, 8, 4, 8, 2, VERSION);
            }
        }));
        connect();
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, XcBarcodeScanner.getLastDecodeImage().getData()));
    }

    @Test
    public void timeoutAndRegionSizeAreBounded() {
        connect();
        // Each pair is an input and the value the device should get: 0 gives 1, while 9 and 10
        // give 9, so timeouts are expected to be held within 1 to 9.
        int[][] timeouts = {{0, 1}, {9, 9}, {10, 9}};
        for (int[] pair : timeouts) {
            XcBarcodeScanner.setTimeout(pair[0]);
            assertEquals(String.valueOf(pair[1]), device.setting("timeout"));
        }
        // Region sizes are expected to stay as they are up to 8, while 9 and -1 become 0.
        int[][] regions = {{8, 8}, {9, 0}, {-1, 0}};
        for (int[] pair : regions) {
            XcBarcodeScanner.setScanRegionSize(pair[0]);
            assertEquals(String.valueOf(pair[1]), device.setting("scanRegionSize"));
        }
    }

    @Test
    public void beforeTheConnectionGettersGiveDefaultsAndASecondInitOnlySwapsTheListener() {
        XcBarcodeScanner.init(app, text -> got.add("first " + text));
        // The looper has not run, so no service is connected yet. Getters are expected to give
        // defaults: empty strings, false, 0, -1 and null.
        assertEquals("", XcBarcodeScanner.getServiceVersion());
        assertEquals("", XcBarcodeScanner.getScanTriggerMode());
        assertFalse(XcBarcodeScanner.isScanServiceSuspending() || XcBarcodeScanner.isLoopScanRunning()
                || XcBarcodeScanner.isBarcodeTypeEnabled(BarcodeType.QRCODE) || XcBarcodeScanner.exportSettings("x")
                || XcBarcodeScanner.saveSettingsByProfileName("P", "") || XcBarcodeScanner.deleteEffectiveProfile("P"));
        assertEquals(0, XcBarcodeScanner.getLicenseState());
        assertEquals(-1, XcBarcodeScanner.getDecoderTagValue(7));
        assertNull(XcBarcodeScanner.getLastDecodeImage());
        XcBarcodeScanner.setTextPrefix("lost");
        XcBarcodeScanner.setTimeout(0);
        XcBarcodeScanner.registerInnerCallback(text -> got.add("inner " + text));
        // Setters and callback registrations made before the connection are expected to be dropped
        // rather than queued.
        assertTrue(device.settings.isEmpty());

        // A second init while the first bind is pending is expected to keep a single bound
        // connection and only replace the listener, so only "second E1" arrives.
        XcBarcodeScanner.init(app, text -> got.add("second " + text));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        scan("E1");
        assertEquals(List.of("second E1"), got);
    }

    @Test
    public void remoteExceptionsBecomeRuntimeExceptionsButInitOnlyLogsThem() {
        // Every transaction on this binder throws DeadObjectException, a RemoteException.
        bind(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        });
        // init still completes, since failures while connecting are expected only to be logged.
        connect();
        // Later calls are expected to wrap the RemoteException as the cause of a RuntimeException,
        // setters included.
        RuntimeException e = assertThrows(RuntimeException.class, XcBarcodeScanner::getServiceVersion);
        assertTrue(e.getCause() instanceof RemoteException);
        assertThrows(RuntimeException.class, () -> XcBarcodeScanner.setTextPrefix("x"));
    }

    @Test
    public void valuesCrossARealBinderTransactionIntact() throws RemoteException {
        bind(remote(device));
        connect();
        // The service is now a generated proxy, not the device, so every call below is marshalled
        // through parcels.
        assertFalse(XcBarcodeScanner.service instanceof ScanServiceStandIn);
        // Non-ASCII characters check that strings survive parcelling unchanged.
        XcBarcodeScanner.setTextPrefix("préfixe ✓");
        XcBarcodeScanner.setTimeout(7);
        XcBarcodeScanner.enableSuccessIndicator(true);
        XcBarcodeScanner.setScanVolume(0.25f);
        assertEquals(List.of("préfixe ✓", "7", "true", "0.25"), sent("textPrefix", "timeout", "successIndicator", "scanVolume"));
        XcBarcodeScanner.enableBarcodeType(BarcodeType.PDF417, true);
        assertTrue(XcBarcodeScanner.isBarcodeTypeEnabled(BarcodeType.PDF417));
        assertEquals(ScanServiceStandIn.VERSION, XcBarcodeScanner.getServiceVersion());

        scan("F1");
        assertEquals(List.of("F1"), got);
        XCImage image = XcBarcodeScanner.getLastDecodeImage();
        assertEquals(List.of(1, 8, 4, 8), List.of(image.getId(), image.getWidth(), image.getHeight(), image.getStride()));
        // The frame's data is 8 times 4, that is 32 bytes, all zero.
        assertTrue(Arrays.equals(new byte[32], image.getData()));

        // Calls callback Stubs through their proxies directly, so the generated callback code is
        // checked for marshalling both symbology and text.
        IScannerSymResultCallBack.Stub.asInterface(remote(new IScannerSymResultCallBack.Stub() {
            @Override
            public void onResult(String sym, String result) {
                got.add(sym + ":" + result);
            }
        })).onResult(BarcodeType.QRCODE, "F2");
        IScannerCallBack.Stub.asInterface(remote(new IScannerCallBack.Stub() {
            @Override
            public void onResult(String value) {
                got.add(value);
            }
        })).onResult("F3");
        // F1 comes from the scan, then F2 and F3 from the direct callback calls, in that order.
        assertEquals(List.of("F1", "QRCODE:F2", "F3"), got);
    }
}
