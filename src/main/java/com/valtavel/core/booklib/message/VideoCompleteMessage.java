/*
 * Carries one int event code as a serializable message; the only constructor always overwrites the
 * default 0.
 */
package com.valtavel.core.booklib.message;

import java.io.Serializable;

public class VideoCompleteMessage implements Serializable {
    public int eventcode = 0;

    public VideoCompleteMessage(int eventcode) {
        this.eventcode = eventcode;
    }
}
