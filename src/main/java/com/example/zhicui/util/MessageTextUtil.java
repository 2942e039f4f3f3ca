/*
 * Declares a public class that has no fields or methods.
 */
package com.example.zhicui.util;

public class MessageTextUtil {

}
