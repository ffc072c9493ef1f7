/*
 * Declares a class with no fields or methods, so an instance carries meaning only through its
 * type.
 */
package com.valtavel.core.booklib.bean;

public class PageChangeMessage {
}
