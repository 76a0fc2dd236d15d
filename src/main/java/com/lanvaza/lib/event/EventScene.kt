package com.lanvaza.lib.event

/**事件场景*/
enum class EventScene {
    /**业务事件*/
    BIZ
}
