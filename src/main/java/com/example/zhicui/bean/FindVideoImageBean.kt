package com.example.zhicui.bean

/**
 * 发现页视频条目（测试页，条目不读字段）
 */
class FindVideoImageBean
