package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * Share data. No member is read.
 */
public class ShareBean implements Serializable {
}
