/*
 * Serializable holder of a single public int index, set once through the constructor.
 */
package com.valtavel.core.booklib.message;

import java.io.Serializable;

//tab切换消息
public class TabChangeMessage implements Serializable {
    public int index;

    public TabChangeMessage(int _index) {
        index = _index;
    }
}
