/*
 * Supplies the development and production base URLs that ApiBuildBase chooses between.
 */
package com.demo.libdataprovider.http.base;

public interface IEnvironment {


    /**
     * 获取开发环境url
     */
    String getDebug();

    /**
     * 获取正式环境url
     */
    String getFormal();
}
