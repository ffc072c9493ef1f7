package com.valtavel.core.booklib.bean.ad;

import java.io.Serializable;

/**
 * Ad unit lists used when nothing else fills a place.
 */
public class AdUnderInfo extends BaseAdunititemPlaceInfo implements Serializable {
}
