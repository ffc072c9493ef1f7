/*
 * Serializable holder of three Strings (exitadtype, exittitle, exittext) plus a nested
 * BookShelfTopRecom. Accessors store and return references as given, so a caller that changes the
 * returned BookShelfTopRecom changes the one held here.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class ExitAdInfo implements Serializable {

    private String exitadtype;
    private String exittitle;
    private String exittext;
    /**
     * Null until setExitrecom is called.
     */
    private BookShelfTopRecom exitrecom;

    public String getExitadtype() {
        return exitadtype;
    }

    public void setExitadtype(String exitadtype) {
        this.exitadtype = exitadtype;
    }

    public String getExittitle() {
        return exittitle;
    }

    public void setExittitle(String exittitle) {
        this.exittitle = exittitle;
    }

    public String getExittext() {
        return exittext;
    }

    public void setExittext(String exittext) {
        this.exittext = exittext;
    }

    public BookShelfTopRecom getExitrecom() {
        return exitrecom;
    }

    public void setExitrecom(BookShelfTopRecom exitrecom) {
        this.exitrecom = exitrecom;
    }

}
