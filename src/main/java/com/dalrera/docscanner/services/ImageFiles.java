package com.dalrera.docscanner.services;

import android.net.Uri;

/**
 * One picked image: its display name, its Uri and the file path FileUtils found for it.
 */
public class ImageFiles extends ListObject {
    public String fileName;
    public Uri fileURI;
    public String fileURL;

    @Override
    public int getType() {
        return TYPE_GENERAL;
    }
}
