package com.valtavel.core.booklib.bean.ad;

import java.io.Serializable;

/**
 * Ad unit lists sent for the ad center and the ad store.
 */
public class AdunitInfo extends BaseAdunititemPlaceInfo implements Serializable {
}
