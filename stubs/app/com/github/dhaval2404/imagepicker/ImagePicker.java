/*
 * Stand-in for the image picker library's ImagePicker (the library is not served here), with the
 * members PrescriptionUploadActivity calls. start(requestCode) asks the system for an image
 * (ACTION_GET_CONTENT, image/*), so the picked image comes back to onActivityResult with that
 * request code. Compression, size and folder settings are kept but not applied: the picked image
 * is handed on as it is.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class ImagePicker {
    public static final String EXTRA_ERROR = "extra.error";
    public static final int RESULT_ERROR = 64;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error != null ? error : "Unknown Error!";
    }

    public static class Builder {
        private final Activity activity;
        private long maxSizeKb;
        private int maxWidth;
        private int maxHeight;
        private File saveDir;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder compress(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        public Builder saveDir(File dir) {
            this.saveDir = dir;
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
