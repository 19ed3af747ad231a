/*
 * Abstract list entry: subclasses report an integer type through getType.
 */
package com.dalrera.docscanner.services;

public abstract class ListObject {


    public static final int TYPE_DATE = 0;
    public static final int TYPE_GENERAL = 1;

    abstract public int getType();
}
