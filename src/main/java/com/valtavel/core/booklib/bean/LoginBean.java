package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * Answer of the form login call. No member is read.
 */
public class LoginBean implements Serializable {
}
