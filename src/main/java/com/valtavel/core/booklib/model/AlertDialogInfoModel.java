/*
 * Holds the settings a prompt dialog is built from: title, button layout type, icon type, body
 * text, image address, button labels and a listener. Callers start from the defaults in the field
 * initializers and either change them through setters or take a preset from one of the static
 * Build methods, each of which creates a fresh instance and sets only the fields it names. Three
 * setters return this so they can be chained after a builder, for example
 * BuildConfirmAlertDialog(t, i).setBTNText(labels).setDialogListener(l); the other setters return
 * void.
 */
package com.valtavel.core.booklib.model;

import com.valtavel.core.booklib.Interface.IAlertDialogListener;

import java.io.Serializable;

/**
 * <p>
 * Description: 提示信息框弹出框需要的参数信息
 * </p>
 */

public class AlertDialogInfoModel implements Serializable {
    /**
     * A fixed value keeps serialized instances readable across builds as long as the field layout
     * stays compatible; getSerialversionuid returns it.
     */
    private static final long serialVersionUID = -7169849770086612741L;

    /**
     * 标题
     */
    private String title = "提示";

    /**
     * AlertDialogTypeEnum 按钮的类型
     * 默认 Notice
     * OneBTN 一个按钮
     * Confirm 两个按钮
     */
    private AlertDialogTypeEnum alertDialogType = AlertDialogTypeEnum.Notice;

    /**
     * Alert Dialog 的ICON图片
     * 默认 Question
     * Success 成功的图片
     * Error 失败的图片
     * Question 询问的图片
     * Notice 提示
     * gone 不显示图片信息
     */
    private AlertDialogPicTypeEnum alertDialogPicType = AlertDialogPicTypeEnum.Question;

    /**
     * alertIntro 提示框的文字内容
     */
    private String alertIntro = "提示框信息";

    /**
     * alertImage 提示框的图片地址
     */
    private String alertImage = "";
    /**
     * 提示框按钮的文字
     */
    private String[] bTNText = new String[]{};

    /**
     * 弹窗的监听
     */
    private IAlertDialogListener dialogListener = null;

    /**
     * -------------------------
     * Alert Dialog默认类型
     * -------------------------
     */
    public enum AlertDialogTypeEnum {
        /**
         * 默认
         */
        Notice,
        /**
         * 一个按钮
         */
        OneBTN,
        /**
         * 两个按钮
         */
        Confirm
    }

    /**
     * -------------------------
     * 弹窗图片的类型
     * -------------------------
     */
    public enum AlertDialogPicTypeEnum {
        /**
         * 成功
         */
        Success,
        /**
         * 失败
         */
        Error,
        /**
         * 询问
         */
        Question,
        /**
         * 提示
         */
        Notice,
        /**
         * 不显示
         */
        Gone
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AlertDialogTypeEnum getAlertDialogType() {
        return alertDialogType;
    }

    /**
     * A null type is stored as given, replacing the Notice default.
     */
    public void setAlertDialogType(AlertDialogTypeEnum alertDialogType) {
        this.alertDialogType = alertDialogType;
    }

    public AlertDialogPicTypeEnum getAlertDialogPicType() {
        return alertDialogPicType;
    }

    public void setAlertDialogPicType(AlertDialogPicTypeEnum alertDialogPicType) {
        this.alertDialogPicType = alertDialogPicType;
    }

    public String getAlertIntro() {
        return alertIntro;
    }

    public void setAlertIntro(String alertIntro) {
        this.alertIntro = alertIntro;
    }

    /**
     * Stores the caller's array reference, so later edits to that array change the labels here;
     * null replaces the empty default.
     */
    public AlertDialogInfoModel setBTNText(String[] BTNText) {
        bTNText = BTNText;
        return this;
    }

    /**
     * Returns the stored array itself, so changes made through it alter this model's labels.
     */
    public String[] getBTNText() {
        return bTNText;
    }

    /**
     * BuildImageAlertDialog is the only preset that sets this; elsewhere it stays at the
     * empty-string default.
     */
    public AlertDialogInfoModel setAlertImage(String alertImage) {
        this.alertImage = alertImage;
        return this;
    }

    public String getAlertImage() {
        return alertImage;
    }

    /**
     * No Build preset sets a listener, so it stays null unless the caller chains this onto the
     * result.
     */
    public AlertDialogInfoModel setDialogListener(IAlertDialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    public IAlertDialogListener getDialogListener() {
        return dialogListener;
    }

    /**
     * 创建一个指定图片与类型的弹窗
     */
    public static AlertDialogInfoModel BuildNoticeAlertDialog(AlertDialogPicTypeEnum alertDialogPicTypeEnum, AlertDialogTypeEnum alertDialogTypeEnum, String title, String intro) {
        // Takes icon and button type as arguments; the other presets fix both, for example Success
        // with OneBTN in BuildSuccessAlertDialog.
        AlertDialogInfoModel alertDialogInfoModel = new AlertDialogInfoModel();
        alertDialogInfoModel.setTitle(title);
        alertDialogInfoModel.setAlertIntro(intro);
        alertDialogInfoModel.setAlertDialogPicType(alertDialogPicTypeEnum);
        alertDialogInfoModel.setAlertDialogType(alertDialogTypeEnum);
        return alertDialogInfoModel;
    }

    /**
     * 构建一个 Notice 提示框
     */
    public static AlertDialogInfoModel BuildNoticeAlertDialog(String title, String intro) {
        // Two-string overload of the method above with both enums fixed to Notice, matching the
        // button type default but not the Question icon default.
        AlertDialogInfoModel alertDialogInfoModel = new AlertDialogInfoModel();
        alertDialogInfoModel.setTitle(title);
        alertDialogInfoModel.setAlertIntro(intro);
        alertDialogInfoModel.setAlertDialogPicType(AlertDialogPicTypeEnum.Notice);
        alertDialogInfoModel.setAlertDialogType(AlertDialogTypeEnum.Notice);
        return alertDialogInfoModel;
    }

    /**
     * 创建一个Alert 的询问框
     */
    public static AlertDialogInfoModel BuildConfirmAlertDialog(String title, String intro) {
        // Question icon with the two-button Confirm type; the icon equals the field default, the
        // type does not.
        AlertDialogInfoModel alertDialogInfoModel = new AlertDialogInfoModel();
        alertDialogInfoModel.setTitle(title);
        alertDialogInfoModel.setAlertIntro(intro);
        alertDialogInfoModel.setAlertDialogPicType(AlertDialogPicTypeEnum.Question);
        alertDialogInfoModel.setAlertDialogType(AlertDialogTypeEnum.Confirm);
        return alertDialogInfoModel;
    }

    /**
     * 创建图片 Alert 框
     */
    public static AlertDialogInfoModel BuildImageAlertDialog(String title, String image) {
        // Sets no intro, so alertIntro keeps its initializer text alongside the given image
        // address.
        AlertDialogInfoModel alertDialogInfoModel = new AlertDialogInfoModel();
        alertDialogInfoModel.setTitle(title);
        alertDialogInfoModel.setAlertDialogPicType(AlertDialogPicTypeEnum.Notice);
        alertDialogInfoModel.setAlertDialogType(AlertDialogTypeEnum.Notice);
        alertDialogInfoModel.setAlertImage(image);
        return alertDialogInfoModel;
    }

    /**
     * 创建一个成功的提示框
     */
    public static AlertDialogInfoModel BuildSuccessAlertDialog(String title, String intro) {
        // Success icon paired with the single-button OneBTN type.
        AlertDialogInfoModel alertDialogInfoModel = new AlertDialogInfoModel();
        alertDialogInfoModel.setTitle(title);
        alertDialogInfoModel.setAlertIntro(intro);
        alertDialogInfoModel.setAlertDialogPicType(AlertDialogPicTypeEnum.Success);
        alertDialogInfoModel.setAlertDialogType(AlertDialogTypeEnum.OneBTN);
        return alertDialogInfoModel;
    }

    /**
     * Static accessor for the serialization id, which is otherwise private.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
