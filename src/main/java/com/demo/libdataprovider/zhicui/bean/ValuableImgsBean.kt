/*
 * Carries seven nullable image and video strings, each null until assigned, and is Serializable
 * for Java serialization.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

class ValuableImgsBean : Serializable{
    var positive_img : String ?= null
    var side_img : String ?= null
    var back_img : String ?= null
    var part1_img : String ?= null
    var part2_img : String ?= null
    var supplementary : String ?= null
    var video : String ?= null
}
