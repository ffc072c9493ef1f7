/*
 * Holds one reading gift entry: readtime, readgift and status as strings plus an int gifttype.
 */
package com.valtavel.core.booklib.bean.fuli;

import java.io.Serializable;

public class ReadGiftBean implements Serializable {
    public String readtime;
    public String readgift;
    public String status;
    /**
     * Unlike the other fields, gifttype has no getter or setter; it is read and written through
     * the public field and is 0 until assigned.
     */
    public int gifttype = 0;

    public ReadGiftBean (){

    }

    public String getReadtime(){
        return readtime;
    }

    public void setReadtime(String readtime){
        this.readtime = readtime;
    }

    public String getReadgift(){
        return readgift;
    }

    public void setReadgift(String readgift){
        this.readgift = readgift;
    }


    public String getStatus(){
        return status;
    }

    public void setStatus(String status){
        this.status = status;
    }


}
