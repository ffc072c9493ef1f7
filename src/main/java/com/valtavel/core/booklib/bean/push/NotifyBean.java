/*
 * Models one push notification as in the sample: notifyno and noitfydatatype strings, a
 * BookShelfTopRecom for the notifyrecom part and a NotifyDataBean for the notifydata part. Field
 * names match the sample's keys exactly, noitfydatatype included.
 */
package com.valtavel.core.booklib.bean.push;

import com.valtavel.core.booklib.bean.BookShelfTopRecom;

import java.io.Serializable;

public class NotifyBean implements Serializable{
    /*
      "notifyno": "20190614001",
      "noitfydatatype": "1",
      "notifydata":{


      },
      "notifyrecom": {
          "recomtype": "4",
          "bookid": "1",
          "recomtext": "推荐给你：从也看幼也io",
          "recomimage": "",
          "recomurl": "",
          "leftgold": "",
          "virtualnum": "20000",
          "newuserpagemode": "1",
          "staybooks": "",
          "fuliswitch": "0"
        }

    */
    private String notifyno;
    private String noitfydatatype;
    /**
     * Both nested objects start null; getNotifyrecom and getNotifydata return null until set, so
     * callers check before reading either one.
     */
    private BookShelfTopRecom notifyrecom;
    private NotifyDataBean notifydata;

    public String getNotifyno(){
        return notifyno;
    }

    public void setNotifyno(String notifyno){
        this.notifyno = notifyno;
    }


    public String getNoitfydatatype(){
        return noitfydatatype;
    }

    public void setNoitfydatatype(String noitfydatatype){
        this.noitfydatatype = noitfydatatype;
    }

    public BookShelfTopRecom getNotifyrecom(){
        return notifyrecom;
    }

    public void setNotifyrecom(BookShelfTopRecom notifyrecom){
        this.notifyrecom = notifyrecom;
    }

    public NotifyDataBean getNotifydata(){
        return notifydata;
    }

    public void setNotifydata(NotifyDataBean notifydata){
        this.notifydata = notifydata;
    }

}
