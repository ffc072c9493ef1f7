package com.valtavel.core.booklib.bean.ad;

import java.io.Serializable;

/**
 * Ad unit lists that take part in bidding.
 */
public class AdBidInfo extends BaseAdunititemPlaceInfo implements Serializable {
}
