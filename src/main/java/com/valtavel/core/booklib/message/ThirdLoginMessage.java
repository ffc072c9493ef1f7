/*
 * Bundles an event code and the profile strings from a third-party sign-in into one serializable
 * message.
 */
package com.valtavel.core.booklib.message;

import java.io.Serializable;

public class ThirdLoginMessage implements Serializable{
    public int eventcode = 0;

    public String opensite = "";

    public String unionid = "";

    public String nickname = "";

    public String headimg = "";

    public String sex = "";

    /**
     * Every argument overwrites its field as given, so passing null replaces the empty-string
     * defaults with null.
     */
    public ThirdLoginMessage(int eventcode, String opensite, String unionid, String nickname, String headimg, String sex) {
        this.eventcode = eventcode;
        this.opensite = opensite;
        this.unionid = unionid;
        this.nickname = nickname;
        this.headimg = headimg;
        this.sex = sex;
    }
}
