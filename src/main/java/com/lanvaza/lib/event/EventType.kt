package com.lanvaza.lib.event

/**事件类型：页面浏览或点击*/
enum class EventType {
    PAGE,
    CLICK
}
