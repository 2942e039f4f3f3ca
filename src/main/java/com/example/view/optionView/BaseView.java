/*
 * Declares a getter and setter pair for an arbitrary Object tag.
 */
package com.example.view.optionView;

public interface BaseView {
    Object getViewTag();

    void setViewTag(Object viewTag);
}
