package com.obnovia.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.obnovia.scannere3.ScanServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's start: an app's use of XcBarcodeScanner against the stand-in for the device's
 * scan service, with Robolectric as the Android host. Run it with `mvn -q test -Dtest=ScanExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanExample {
    @Test
    public void scan() {
        Application context = RuntimeEnvironment.getApplication();
        ScanServiceStandIn device = new ScanServiceStandIn();

        // The host's part: the device's service answers the intent that init binds.
        Intent intent = new Intent("com.obnovia.scannere3.scanservice").setPackage("com.obnovia.scannere3");
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.obnovia.scannere3", "ScanService"), device);

        // The app's part.
        XcBarcodeScanner.init(context, result -> System.out.println("app received: " + result));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("service version: " + XcBarcodeScanner.getServiceVersion());
        XcBarcodeScanner.setOutputMethod(OutputMethod.BROADCAST);
        XcBarcodeScanner.setTimeout(5);
        XcBarcodeScanner.enableBarcodeType(BarcodeType.QRCODE, true);

        device.present(BarcodeType.QRCODE, "HELLO-SCANNER");
        XcBarcodeScanner.startScan();
        XcBarcodeScanner.deInit(context);
    }
}
