/*
 * Plain mutable holder in which each field is null until its setter runs; unlike the book beans it
 * holds a Drawable and does not implement Serializable.
 */
package com.valtavel.core.booklib.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app: its icon, label and package name.
 */
public class ApkInfo {
    private Drawable icon;
    private String name;
    private String packageName;

    public Drawable getIcon() { return icon; }
    public void setIcon(Drawable icon) { this.icon = icon; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
}
