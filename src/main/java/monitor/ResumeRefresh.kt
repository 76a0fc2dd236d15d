package monitor

/** Whether pages refresh their server data on every resume. */
object ResumeRefresh {
    @JvmStatic val isEnabled = true
}
