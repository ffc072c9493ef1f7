/*
 * Declares three setup callbacks: user interface, data, and listeners.
 */
package com.valtavel.core.booklib.Interface;

public interface IActivityInterface {

    void InitUI();
    void InitData();
    void InitListener();
}
