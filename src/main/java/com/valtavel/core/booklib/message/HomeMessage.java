/*
 * Carries a type code with either an int index or an object payload; each constructor sets one,
 * leaving the other at 0 or null.
 */
package com.valtavel.core.booklib.message;

import java.io.Serializable;

/**
 * <p>
 * Description: 用于首页所用消息
 * </p>
 */

public class HomeMessage implements Serializable {
    public int type;
    public int index;
    public Object object = null;

    public HomeMessage(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public HomeMessage(int type, Object object) {
        this.type = type;
        this.object = object;
    }
}
