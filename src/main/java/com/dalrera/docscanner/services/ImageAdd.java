package com.dalrera.docscanner.services;

/**
 * The "add image" tile that heads the list of picked images.
 */
public class ImageAdd extends ListObject {
    public String name;

    @Override
    public int getType() {
        return TYPE_DATE;
    }
}
