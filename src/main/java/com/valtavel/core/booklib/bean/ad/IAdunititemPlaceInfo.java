/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package com.valtavel.core.booklib.bean.ad;

public class IAdunititemPlaceInfo {
}
