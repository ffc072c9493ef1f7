/*
 * Groups one RateInfo for each ad kind: splash, banner, video, flow and chapter turn. Each field
 * is null until it is set, because no RateInfo objects are created here, unlike the "0" defaults
 * inside RateInfo itself, so callers must check for null before reading a rate.
 */
package com.valtavel.core.booklib.bean.ad;

import java.io.Serializable;

public class RateDetailInfo implements Serializable {

    private RateInfo splashrate;
    private RateInfo bannerrate;
    private RateInfo videorate;
    private RateInfo flowrate;
    private RateInfo chapterturnrate;

    public RateInfo getSplashrate() {
        return splashrate;
    }

    public void setSplashrate(RateInfo splashrate) {
        this.splashrate = splashrate;
    }

    public RateInfo getBannerrate() {
        return bannerrate;
    }

    public void setBannerrate(RateInfo bannerrate) {
        this.bannerrate = bannerrate;
    }

    public RateInfo getVideorate() {
        return videorate;
    }

    public void setVideorate(RateInfo videorate) {
        this.videorate = videorate;
    }

    public RateInfo getFlowrate() {
        return flowrate;
    }

    public void setFlowrate(RateInfo flowrate) {
        this.flowrate = flowrate;
    }

    public RateInfo getChapterturnrate() {
        return chapterturnrate;
    }

    public void setChapterturnrate(RateInfo chapterturnrate) {
        this.chapterturnrate = chapterturnrate;
    }
}
