/*
 * Holds the two string values of an openboxinfo object, as in the sample below, with plain getters
 * and setters; it is Serializable so instances can go through Java serialization.
 */
package com.valtavel.core.booklib.bean.bookshelf;

import java.io.Serializable;

public class OpenBoxInfo implements Serializable{
    /*
   "openboxinfo": {
     "openboxstatus": "0",
     "lastopenboxtime": "10"
   }
    */
    private String openboxstatus;
    private String lastopenboxtime;

    public String getOpenboxstatus(){
        return openboxstatus;
    }

    public void setOpenboxstatus(String openboxstatus){
        this.openboxstatus = openboxstatus;
    }

    public String getLastopenboxtime(){
        return lastopenboxtime;
    }

    public void setLastopenboxtime(String lastopenboxtime){
        this.lastopenboxtime = lastopenboxtime;
    }

}
