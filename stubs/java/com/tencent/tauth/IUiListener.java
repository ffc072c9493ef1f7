// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves: the outcome listener
// of a QQ share; this stand-in only ever reports that the user cancelled.
package com.tencent.tauth;

public interface IUiListener {
    void onCancel();
}
