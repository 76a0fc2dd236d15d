package listener;

import android.view.View;

/** A tap on a list row. */
public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
