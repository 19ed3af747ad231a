package com.dalrera.docscanner.utils.pdfUtils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the app's temporary files in one folder of the cache, which cleanTempFolder empties.
 */
public class FileManager {
    private static final String TEMP_FOLDER = "temp";
    private static FileManager instance;

    public static synchronized FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    private File tempFolder(Context context) {
        File folder = new File(context.getCacheDir(), TEMP_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    public void cleanTempFolder(Context context) {
        File[] files = tempFolder(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * A new empty file with the given extension in the temp folder; deleteOnExit marks it to go
     * when the process ends.
     */
    public File createTempFile(Context context, String extension, boolean deleteOnExit) {
        try {
            File file = File.createTempFile("file_", "." + extension, tempFolder(context));
            if (deleteOnExit) {
                file.deleteOnExit();
            }
            return file;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create a temp file", e);
        }
    }
}
