package listener

/** Title bar taps: back, and the bar's views (1 customer service, 2 message area, 0 right icon). */
interface TitleBarClickListener {
    fun clickBack()

    fun clickBarView(viewType: Int)
}
