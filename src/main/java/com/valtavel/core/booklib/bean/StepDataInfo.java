/*
 * Pairs one text with its colour string. Nothing here checks the colour format, so a bad value
 * reaches the reader unchanged.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * A step text and its "#rrggbb" colour.
 */
public class StepDataInfo implements Serializable {
    private String text;
    private String color;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
}
