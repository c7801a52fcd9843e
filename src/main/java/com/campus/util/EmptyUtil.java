/*
 * Declares no fields or methods, so it provides no behavior.
 */
package com.campus.util;

public class EmptyUtil {
}
