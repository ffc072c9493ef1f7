/*
 * Declares two no-argument callbacks, one for cancel and one for submit.
 */
package com.valtavel.core.booklib.Interface;

public interface IAlertDialogListener
{

    public abstract void onAlertDialogCancel();

    public abstract void onAlertDialogSubmit();
}
