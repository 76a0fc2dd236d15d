/*
 * Shows and edits the rows of the emergency-contact form. setItems copies the given list and pads
 * it with blank contacts up to AppConfig's count. Each row writes the typed name and phone
 * straight back into its bean, and relation or import taps report the row's position to the
 * Listener. hasValidContacts checks the edited beans, and save hands that same list to the
 * listener.
 */
package com.fenvirex.dompet.loan.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.vn.commonres.model.UrgentContactReqsBean
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.nigeria.quickash.R

/** The emergency contacts (as many as the config asks, 2 by default): relation, name, phone, import from the phone book. */
class ContactAdapter(items: List<UrgentContactReqsBean>?) : RecyclerView.Adapter<ContactAdapter.Holder>() {
    /**
     * The screen's side: the adapter reports only positions and the list, while the listener picks
     * relations, imports entries and stores the result.
     */
    interface Listener {
        fun onRelationChoose(index: Int)
        fun onImport(index: Int)
        fun onSave(contacts: MutableList<UrgentContactReqsBean>)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val relation: TextView = view.findViewById(R.id.tv_relation)
        val name: EditText = view.findViewById(R.id.et_contact_name)
        val phone: EditText = view.findViewById(R.id.et_contact_phone)
        val import: View = view.findViewById(R.id.tv_import)
    }

    /**
     * The adapter owns this list, and onSave receives this same instance, so edits made after save
     * still show in it.
     */
    val items: MutableList<UrgentContactReqsBean> = mutableListOf()
    private var listener: Listener? = null

    init {
        setItems(items ?: emptyList())
    }

    fun setItems(list: List<UrgentContactReqsBean>) {
        items.clear()
        items.addAll(list)
        // Padding only adds rows, so a list longer than the count keeps every entry. With a count
        // of 2 and one contact given, one blank bean is appended.
        while (items.size < account.AppConfig.getEmergentContactNumber()) items.add(UrgentContactReqsBean())
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener) { this.listener = listener }

    /** Every contact has a relation, a name and a valid phone number, and no number repeats. */
    fun hasValidContacts() = items.all {
        // A null or empty relation, a blank name or a phone rejected by isValidPhone fails the
        // whole list. Phones are compared after PhoneUtils.normalize, so two entries that
        // normalise alike shrink the set below the list size and count as a repeat.
        !it.relationValue.isNullOrEmpty() && !it.contactName.isNullOrBlank() && CommonStringUtils.isValidPhone(it.contactPhone)
    } && items.map { com.lanvaza.vn.commonres.utils.PhoneUtils.normalize(it.contactPhone) }.toSet().size == items.size

    /**
     * Does nothing when no listener has been set.
     */
    fun save() = listener?.onSave(items)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_emergent_contact, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.relation.text = item.relationValue ?: ""
        (holder.name.tag as? TextWatcher)?.let { holder.name.removeTextChangedListener(it) }
        (holder.phone.tag as? TextWatcher)?.let { holder.phone.removeTextChangedListener(it) }
        // The recycled holder's old watchers were just removed, so these setText calls do not
        // write this item's text into the bean it showed before.
        holder.name.setText(item.contactName ?: "")
        holder.phone.setText(item.contactPhone ?: "")
        // The watcher is kept in the view's tag so the next bind of this holder can find and
        // remove it.
        holder.name.tag = watcher { item.contactName = it }.also { holder.name.addTextChangedListener(it) }
        holder.phone.tag = watcher { item.contactPhone = it }.also { holder.phone.addTextChangedListener(it) }
        // The position is read at tap time, so it stays right after rows move; it is
        // RecyclerView.NO_POSITION (-1) if the row is no longer bound.
        holder.relation.setOnClickListener { listener?.onRelationChoose(holder.bindingAdapterPosition) }
        holder.import.setOnClickListener { listener?.onImport(holder.bindingAdapterPosition) }
    }

    private fun watcher(set: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // A null Editable is passed on as an empty string.
        override fun afterTextChanged(s: Editable?) = set(s?.toString() ?: "")
    }
}
