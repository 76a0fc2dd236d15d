/*
 * Binds each string to a TextView row inflated from common_bottom_item. Row clicks go to the
 * listener set by setOnItemClickListener, with the clicked view and the row's position at click
 * time. Clicks made before a listener is set do nothing.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorririx.commonui.R
import listener.OnItemClickListener

/** The choices of a bottom list dialog, one text row each. */
class BottomListAdapter(private val items: List<String>) : RecyclerView.Adapter<BottomListAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) { this.listener = listener }

    /**
     * The layout's root view must be a TextView, or the cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.common_bottom_item, parent, false) as TextView)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position]
        // The position is read when the click happens, so rows that moved after binding report
        // their current place; during a removal it can be RecyclerView.NO_POSITION.
        holder.text.setOnClickListener { listener?.onItemClick(it, holder.bindingAdapterPosition) }
    }
}
