interface com.obnovia.scanner.IScannerCallBack;
interface com.obnovia.scanner.IScannerSymResultCallBack;
parcelable com.tools.XCImage;
