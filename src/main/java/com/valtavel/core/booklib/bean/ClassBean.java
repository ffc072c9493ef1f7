/*
 * Holds the id and display name of one class filter as plain strings, with no logic; both stay
 * null until set.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * One class filter.
 */
public class ClassBean implements Serializable {
    private String classid;
    private String classname;

    public String getClassid() { return classid; }
    public void setClassid(String classid) { this.classid = classid; }
    public String getClassname() { return classname; }
    public void setClassname(String classname) { this.classname = classname; }
}
