/*
 * Shows five static example cards that reuse the credit-increase item layout, one for each proof
 * slot. Each card has a fixed title, a green "Success" badge, a visible magnifier icon and a
 * bundled drawable loaded with Glide, using the same center-crop and 5dp rounding. No server or
 * local photo data is involved, and the items carry only titles. A click passes the position and
 * the drawable id to the optional listener.
 */
package com.fenvirex.dompet.mine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanvaza.vn.commonres.utils.CommonStringUtils;

import java.util.ArrayList;

import util.DensityUtil;
import com.nigeria.quickash.R;

public class InstructionAdapter extends RecyclerView.Adapter {

    /**
     * Each item holds only a title. The status and URL fields of PhotoItem are not read by this
     * adapter.
     */
    public ArrayList<CreditIncreaseData.PhotoItem> items = new ArrayList<>(5);
    public OnInstructionClickListener listener;

    /**
     * Same order as the slots in CreditIncreaseAdapter, including the untitled fourth card.
     */
    public String[] titles = {"Driving license","Bill of payment", "Pension account","", "Salary flow"};


    /**
     * Indexed by adapter position, so it needs at least as many entries as titles.
     */
    public Integer[] imageResIds = new Integer[]{R.drawable.bg_credit_increase_instructions1,R.drawable.bg_credit_increase_instructions2,
            R.drawable.bg_credit_increase_instructions3,R.drawable.bg_credit_increase_instructions4,R.drawable.bg_credit_increase_instructions5};


    {
        // Runs after titles has been initialized, because field initializers and this block
        // execute in textual order.
        initItems();
    }

    /**
     * One item is created per title, which makes titles.length the item count.
     */
    private void initItems() {

        for (int i = 0; i < titles.length; i++) {
            CreditIncreaseData.PhotoItem item = new CreditIncreaseData.PhotoItem(-1);
            item.setTitle(titles[i]);
            items.add(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnInstructionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final InstructionViewHolder viewHolder = (InstructionViewHolder) holder;
        final CreditIncreaseData.PhotoItem item = items.get(position);
        if (item == null) {
            return;
        }
        if (!CommonStringUtils.isEmpty(item.getTitle())) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(item.getTitle());
        } else {
            viewHolder.titleView.setVisibility(View.INVISIBLE);
        }


        // Each card gets the same fixed look whatever the item holds: prompt hidden, magnifier
        // shown, and a green Success badge.
        viewHolder.addPhotoView.setVisibility(View.INVISIBLE);
        viewHolder.updateTextView.setVisibility(View.INVISIBLE);
        viewHolder.magnifierView.setVisibility(View.VISIBLE);
        viewHolder.stateTextView.setVisibility(View.VISIBLE);
        viewHolder.stateTextView.setText("Success");
        viewHolder.stateTextView.setBackgroundResource(R.drawable.bg_item_credit_increase_state_green);
        Context context = viewHolder.showPhotoView.getContext();
        // Loads the bundled drawable by resource id, with corners rounded by 5dp converted to
        // pixels.
        Glide.with(context)
                .load(imageResIds[position])
                .apply(new RequestOptions()
                        .transform(new CenterCrop(),
                                new RoundedCorners(DensityUtil.dp2px(context, 5)))
                )
                .into(viewHolder.showPhotoView);
        // The click is dropped when no listener is set. Otherwise the drawable for this position
        // is passed on.
        holder.itemView.setOnClickListener(
                view -> {
                    if (listener != null) {
                        listener.onItemClick(position, imageResIds[position]);
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_credit_increase, parent, false);
        return new InstructionViewHolder(itemView);
    }


    public class InstructionViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout takePhotoLayout;
        public TextView titleView;
        public ImageView addPhotoView;
        public ImageView showPhotoView;
        public ImageView magnifierView;
        public TextView updateTextView;
        public TextView stateTextView;

        public InstructionViewHolder(View itemView) {
            super(itemView);

            takePhotoLayout = itemView.findViewById(R.id.rl_take_photo);
            titleView = itemView.findViewById(R.id.tv_title);
            addPhotoView = itemView.findViewById(R.id.iv_add_photo);
            showPhotoView = itemView.findViewById(R.id.iv_show_photo);
            magnifierView = itemView.findViewById(R.id.iv_magnifier);
            updateTextView = itemView.findViewById(R.id.tv_update_text);
            stateTextView = itemView.findViewById(R.id.iv_state_text);
        }
    }

    /**
     * 提额凭证Item点击
     */
    public interface OnInstructionClickListener {
        /**
         * imageResId is the drawable shown on the clicked card.
         */
        void onItemClick(int position, Integer imageResId);
    }
}
