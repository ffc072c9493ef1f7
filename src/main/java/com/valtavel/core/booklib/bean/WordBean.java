/*
 * Serializable pair of strings, wordtype and wordtypename, stored as given without checks. Both
 * start null and change only through their plain setters.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class WordBean implements Serializable{

    private String wordtype;
    private String wordtypename;

    public String getWordtype() {
        return wordtype;
    }

    public void setWordtype(String wordtype) {
        this.wordtype = wordtype;
    }

    public String getWordtypename() {
        return wordtypename;
    }

    public void setWordtypename(String wordtypename) {
        this.wordtypename = wordtypename;
    }
}
