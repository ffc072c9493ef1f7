package com.valtavel.core.booklib.bean.ad;

import java.io.Serializable;

/**
 * Video part of an own ad: whether it is a video, its flag and its address.
 */
public class AdPlusDataInfo implements Serializable {
    private String isvideo;
    private String videoflag;
    private String videourl;

    public String getIsvideo() { return isvideo; }
    public void setIsvideo(String isvideo) { this.isvideo = isvideo; }
    public String getVideoflag() { return videoflag; }
    public void setVideoflag(String videoflag) { this.videoflag = videoflag; }
    public String getVideourl() { return videourl; }
    public void setVideourl(String videourl) { this.videourl = videourl; }
}
