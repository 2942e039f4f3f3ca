/*
 * Empty serializable base type; ICustomView bounds its view-model parameter by it.
 */
package com.example.customview;

import java.io.Serializable;

public class BaseAdapterBean implements Serializable {
}
