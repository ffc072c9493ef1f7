package com.valtavel.core.booklib.bean.ad;

import android.content.Context;

import com.valtavel.core.base.CustumApplication;

import java.io.Serializable;

/**
 * Union ad unit lists and the lowest bid each reading place accepts.
 */
public class AdUnionInfo extends BaseAdunititemPlaceInfo implements Serializable {
    private int readbottombidlow;
    private int readfullfeedbidlow;
    private int readfullhalffeedbidlow;

    public int getReadbottombidlow() { return readbottombidlow; }
    public void setReadbottombidlow(int readbottombidlow) { this.readbottombidlow = readbottombidlow; }
    public int getReadfullfeedbidlow() { return readfullfeedbidlow; }
    public void setReadfullfeedbidlow(int readfullfeedbidlow) { this.readfullfeedbidlow = readfullfeedbidlow; }
    public int getReadfullhalffeedbidlow() { return readfullhalffeedbidlow; }
    public void setReadfullhalffeedbidlow(int readfullhalffeedbidlow) { this.readfullhalffeedbidlow = readfullhalffeedbidlow; }

    /**
     * Adds the units to the ad store and merges this info into the application's union info.
     */
    public void registeradunion(Context context) {
        registertoadstore(context);
        ((CustumApplication) context.getApplicationContext()).appendadunioninfo(this);
    }
}
