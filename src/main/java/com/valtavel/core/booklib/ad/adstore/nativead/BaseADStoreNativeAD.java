/*
 * Base for a native ad whose lowest layer returns a plain View, which callers must place into a
 * container of their own. Each lifecycle callback (show, click, render success or failure, time
 * elapsed, hide) forwards to the data loader that the subclass returns from getadloader, and does
 * nothing when that loader is null. Subclasses supply the view, say whether it carries its own
 * close button, and render it.
 */
package com.valtavel.core.booklib.ad.adstore.nativead;

import android.view.View;

import com.valtavel.core.booklib.ad.adstore.dataloader.BaseADDataLoader;

//最底层返回的都是View格式的控件，需要外抛到其他容器里

public abstract class BaseADStoreNativeAD implements IADStoreNativeAD {
    public abstract BaseADDataLoader getadloader();

    public void calladshow() {
        if (getadloader() != null) {
            getadloader().calladshow();
        }
    }

    public void calladclick() {
        if (getadloader() != null) {
            getadloader().calladclick();
        }
    }

    public void calladrendersuccess() {
        if (getadloader() != null) {
            getadloader().calladrendersuccess();
        }
    }

    public void calladrenderfail() {
        if (getadloader() != null) {
            getadloader().calladrenderfail();
        }
    }

    public void calladtimeelapse() {
        if (getadloader() != null) {
            getadloader().calladtimeelapse();
        }
    }

    public void calladhide() {
        if (getadloader() != null) {
            getadloader().calladhide();
        }
    }

    public abstract View getnativeview();//得到显示的模板信号流
    public abstract boolean hasclosebtn();//是否自带关闭按钮，如果有就直接在该view里关闭，如果没有交给外面的逻辑关闭
    public abstract void render();//渲染广告
}
