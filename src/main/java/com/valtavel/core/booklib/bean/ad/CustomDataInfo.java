/*
 * Holds three strings (a channel code, a channel scene and a reader-sex value for the source book)
 * as a serializable bean with no logic. Each field stays null until it is set.
 */
package com.valtavel.core.booklib.bean.ad;

import java.io.Serializable;

public class CustomDataInfo implements Serializable {

    private String channelcode;
    private String channelscene;
    private String frombookreadsex;

    public String getChannelcode() {
        return channelcode;
    }

    public void setChannelcode(String channelcode) {
        this.channelcode = channelcode;
    }

    public String getChannelscene() {
        return channelscene;
    }

    public void setChannelscene(String channelscene) {
        this.channelscene = channelscene;
    }

    public String getFrombookreadsex() {
        return frombookreadsex;
    }

    public void setFrombookreadsex(String frombookreadsex) {
        this.frombookreadsex = frombookreadsex;
    }
}
