/*
 * Stand-in for the code-scanner library's CodeScanner (the library is not served here), with the
 * members QrScanActivity uses. There is no camera: the camera stand-in is an image file named by
 * the system property "codescanner.camera.frame". startPreview takes that frame on a worker thread
 * and decodes it with ZXing; a code found goes to the decode callback, a frame without one decodes
 * nothing, and a missing or unreadable frame goes to the error callback.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CodeScanner {
    public static final String CAMERA_FRAME_PROPERTY = "codescanner.camera.frame";
    public static final int CAMERA_BACK = -1;
    public static final int CAMERA_FRONT = -2;
    public static final List<BarcodeFormat> ALL_FORMATS = Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    private final Context context;
    private final CodeScannerView view;
    private int camera = CAMERA_BACK;
    private List<BarcodeFormat> formats = ALL_FORMATS;
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean autoFocusEnabled = true;
    private boolean flashEnabled;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private volatile boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.view = view;
    }

    public int getCamera() { return camera; }
    public void setCamera(int camera) { this.camera = camera; }
    public List<BarcodeFormat> getFormats() { return formats; }
    public void setFormats(List<BarcodeFormat> formats) { this.formats = formats; }
    public AutoFocusMode getAutoFocusMode() { return autoFocusMode; }
    public void setAutoFocusMode(AutoFocusMode autoFocusMode) { this.autoFocusMode = autoFocusMode; }
    public ScanMode getScanMode() { return scanMode; }
    public void setScanMode(ScanMode scanMode) { this.scanMode = scanMode; }
    public boolean isAutoFocusEnabled() { return autoFocusEnabled; }
    public void setAutoFocusEnabled(boolean enabled) { this.autoFocusEnabled = enabled; }
    public boolean isFlashEnabled() { return flashEnabled; }
    public void setFlashEnabled(boolean enabled) { this.flashEnabled = enabled; }
    public void setDecodeCallback(DecodeCallback callback) { this.decodeCallback = callback; }
    public void setErrorCallback(ErrorCallback callback) { this.errorCallback = callback; }

    public void startPreview() {
        previewActive = true;
        // Each startPreview decodes one frame only, so in CONTINUOUS mode a code is reported at
        // most once per call. The library instead keeps decoding camera frames while its preview
        // runs.
        new Thread(this::takeFrame, "code-scanner-frame").start();
    }

    public void stopPreview() {
        previewActive = false;
    }

    public void releaseResources() {
        previewActive = false;
    }

    private void takeFrame() {
        String framePath = System.getProperty(CAMERA_FRAME_PROPERTY);
        Bitmap frame = framePath == null || !new File(framePath).isFile() ? null : BitmapFactory.decodeFile(framePath);
        if (frame == null) {
            if (errorCallback != null) {
                errorCallback.onError(new IllegalStateException("No camera available: " + framePath));
            }
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            // In PREVIEW mode this stub still decodes and calls the decode callback, unlike the
            // library, where PREVIEW shows the camera without recognising codes.
            if (previewActive && decodeCallback != null) {
                if (scanMode == ScanMode.SINGLE) {
                    previewActive = false;
                }
                decodeCallback.onDecoded(result);
            }
        } catch (NotFoundException e) {
            // A frame without a code decodes nothing.
        }
    }
}
