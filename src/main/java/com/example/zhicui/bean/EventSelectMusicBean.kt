/*
 * Declares a class without properties or methods, so instances carry no data.
 */
package com.example.zhicui.bean

class EventSelectMusicBean
