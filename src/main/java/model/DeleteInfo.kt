package model

/** The account's deletion state: status, the deletion date, and why deleting may be refused. */
class DeleteInfo {
    var status: String? = null
    var delTime: Long? = null
    var admission: String? = null
    var isInterrupt: String? = null
    var applyTime: Long? = null
}
