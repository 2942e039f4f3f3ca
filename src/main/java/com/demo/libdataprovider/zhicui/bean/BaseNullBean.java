/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.demo.libdataprovider.zhicui.bean;

public class BaseNullBean {

}
