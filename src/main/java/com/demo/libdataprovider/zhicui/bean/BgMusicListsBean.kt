/*
 * Declares an empty class with no fields, constructor parameters or members.
 */
package com.demo.libdataprovider.zhicui.bean

class BgMusicListsBean
