/*
 * Describes one task entry: tasktype, image, title, intro, gift and btntext strings, plus an
 * optional BookShelfTopRecom attached to the button. It can be filled by setters after the
 * no-argument constructor, or partly at once through the four-argument one.
 */
package com.valtavel.core.booklib.bean.fuli;

import com.valtavel.core.booklib.bean.BookShelfTopRecom;

import java.io.Serializable;

public class TaskListBean implements Serializable {
    private String tasktype;
    private String image;
    private String title;
    private String intro;
    private String gift;
    private String btntext;
    /**
     * Set to null explicitly; getBtnrecom returns null until a recommendation is set, so callers
     * check it before use.
     */
    private BookShelfTopRecom btnrecom = null;

    public TaskListBean() {

    }

    /**
     * Sets only title, intro, btntext and btnrecom; tasktype, image and gift stay null until their
     * setters run.
     */
    public TaskListBean(String title, String intro, String btntext, BookShelfTopRecom btnrecom){
        this.title = title;
        this.intro = intro;
        this.btntext = btntext;
        this.btnrecom = btnrecom;
    }

    public String getTasktype(){
        return tasktype;
    }

    public void setTasktype(String tasktype){
        this.tasktype = tasktype;
    }

    public String getImage(){
        return image;
    }

    public void setImage(String image){
        this.image = image;
    }

    public String getTitle(){
        return title;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getIntro(){
        return intro;
    }

    public void setIntro(String intro){
        this.intro = intro;
    }

    public String getGift(){
        return gift;
    }

    public void setGift(String gift){
        this.gift = gift;
    }

    public String getBtntext(){
        return btntext;
    }

    public void setBtntext(String btntext){
        this.btntext = btntext;
    }

    public BookShelfTopRecom getBtnrecom(){
        return btnrecom;
    }

    public void setBtnrecom(BookShelfTopRecom btnrecom){
        this.btnrecom = btnrecom;
    }

}
