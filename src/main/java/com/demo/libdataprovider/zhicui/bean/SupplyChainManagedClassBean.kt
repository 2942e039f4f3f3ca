/*
 * Holds one category record whose fields are all strings defaulting to empty, plus an optional
 * list of child records that stays null until set. Both levels are Serializable, so a whole parent
 * with its children can go through Java serialization together.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * 供应链代管商品分类实体类
 */
class SupplyChainManagedClassBean(
        var id: String = "",
        var gc_name: String = "",
        var class_icon: String = "",
        var is_show: String = "",
        var sort: String = "",
        var parent_id: String = "",
        var class_level: String = "",
        var commis_rate: String = "",
        var show_type: String = "",
        var title: String = "",
        var keywords: String = "",
        var children: java.util.ArrayList<ManagedClassChildrenBean>? = null,
        var description: String = ""
        ) : Serializable {
    /**
     * Child records repeat the parent's fields except children, so the tree stops at two levels.
     * This must stay Serializable, or serializing a parent with a non-null children list fails.
     */
    class ManagedClassChildrenBean(
            var id: String = "",
            var gc_name: String = "",
            var class_icon: String = "",
            var is_show: String = "",
            var sort: String = "",
            var parent_id: String = "",
            var class_level: String = "",
            var commis_rate: String = "",
            var show_type: String = "",
            var title: String = "",
            var keywords: String = "",
            var description: String = ""
    ) : Serializable
}
