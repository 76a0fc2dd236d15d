package listener

/** A list row's tap. */
interface OnItemClickListener {
    fun onItemClick(view: android.view.View?, position: Int)
}
