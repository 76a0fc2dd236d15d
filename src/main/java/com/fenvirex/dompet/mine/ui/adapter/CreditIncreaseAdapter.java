/*
 * Drives a RecyclerView of five credit-increase proof photo cards. The cards are built once from
 * the parallel titles and types arrays. Server records passed to updateServerItems are then mapped
 * onto those fixed slots by type, and type 4 is split across slots 2 and 3. On bind, each card
 * shows a status badge and a photo loaded by Glide with center-crop and 5dp rounded corners: the
 * server image for status 0 or 1, or the locally picked image for any other status. Clicks go to
 * an optional listener, and callers report a newly picked photo through updateLocalUrl.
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

/**
* 信用额度提额凭证Adapter
 */
public class CreditIncreaseAdapter extends RecyclerView.Adapter{
    /**
     * Holds the list last passed to updateServerItems. Its records are copied into items and never
     * bound directly.
     */
    public ArrayList<CreditIncreaseData.PhotoItem> serverItems = new ArrayList<>();
    /**
     * The five display slots, index-aligned with titles and types. applyServerItems writes to the
     * fixed indices 0 to 4, so this list must keep five entries in this order.
     */
    public ArrayList<CreditIncreaseData.PhotoItem> items = new ArrayList<>(5);
    public OnItemClickListener listener;
    /**
     * The empty fourth title leaves slot 3 untitled, because onBindViewHolder hides the title when
     * it is empty. That slot holds the second photo of type 4, alongside slot 2.
     */
    public String[] titles = {"Driving license","Bill of payment", "Pension account","", "Salary flow" };
    // 每个标题对应的凭证类型
    public int[] types = new int[]{1, 2, 4, 4, 3};

    public CreditIncreaseAdapter() {
    }

    {
        // Field initializers and this block run in textual order before the constructor body.
        // titles and types are therefore already set, and items is full by the time any
        // constructor returns.
        initItems();
    }

    /**
     * Each slot is created with constructor argument -1 and gets the title and type at the same
     * index. The loop is bounded by titles, so types must be at least as long.
     */
    public final void initItems() {
        for (int i = 0; i < titles.length; i++) {
            CreditIncreaseData.PhotoItem item = new CreditIncreaseData.PhotoItem(-1);
            item.setTitle(titles[i]);
            item.setType(types[i]);
            items.add(item);
        }
    }

    /**
     * Out-of-range positions are ignored. A valid one rebinds only that card, but bindPhoto shows
     * the local URL only when the slot's status is not 0 or 1.
     */
    public void updateLocalUrl(int position, String localUrl) {
        if (position < items.size() && position >= 0) {
            CreditIncreaseData.PhotoItem item = items.get(position);
            item.setCurrentLocalUrl(localUrl);
            notifyItemChanged(position);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Does nothing when no listener is set. Only position and item are passed on.
     */
    public final void dispatchItemClick(int position, CreditIncreaseData.PhotoItem item, View view) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, CreditIncreaseData.PhotoItem item);
    }

    /**
     * Maps type 1 to slot 0, type 2 to slot 1, type 3 to slot 4, and type 4 to slots 2 and 3.
     * Records of other types change no slot.
     */
    public void applyServerItems() {
        if (serverItems == null) return;
        for (int i = 0; i < serverItems.size(); i++) {
            CreditIncreaseData.PhotoItem item = serverItems.get(i);
            // A null record ends the whole method, so records after it are not applied.
            if (item == null) return;
            if(item.getType() == 4){
                items.get(2).setStatus(item.getStatus());
                items.get(3).setStatus(item.getStatus());
                String urls = item.getUrls();
                if(urls!=null){
                    // Both type 4 slots get the status first. For example, "a,b" sets slot 2 to a
                    // and slot 3 to b, and "a" sets only slot 2. Three or more parts set neither
                    // URL.
                    String[] splitStr = urls.split(",");
                    if(splitStr.length ==1){
                        if(splitStr[0]!=null){
                            items.get(2).setServerUrl(splitStr[0]);
                        }
                    }else if(splitStr.length ==2){
                        if(splitStr[0]!=null){
                            items.get(2).setServerUrl(splitStr[0]);
                        }
                        if(splitStr[1]!=null){
                            items.get(3).setServerUrl(splitStr[1]);
                        }

                    }
                }
            }else{
                // Copies the raw urls onto the server record itself, then sets status and URL on
                // the slot matching its type.
                item.setServerUrl(item.getUrls());
                if(item.getType() == 1){
                    items.get(0).setStatus(item.getStatus());
                    items.get(0).setServerUrl(item.getUrls());
                }
                if(item.getType() == 2){
                    items.get(1).setStatus(item.getStatus());
                    items.get(1).setServerUrl(item.getUrls());
                }
                if(item.getType() == 3){
                    items.get(4).setStatus(item.getStatus());
                    items.get(4).setServerUrl(item.getUrls());
                }
            }

        }
    }

    /**
     * Slots not named by the new list keep any status and URL set by an earlier call, because
     * values are only overwritten and never cleared. The whole list is then redrawn.
     */
    public void updateServerItems(ArrayList<CreditIncreaseData.PhotoItem> newServerItems) {
        serverItems = newServerItems;
        applyServerItems();
        notifyDataSetChanged();
    }

    /**
     * For status 0 or 1 the server URL decides what is shown; for any other status the local URL
     * does. An empty URL shows the add icon and prompt instead of a photo.
     */
    public final void bindPhoto(String currentLocalUrl, String serverUrl,
                           int photoState,
                           CreditIncreaseViewHolder viewHolder) {
        if (photoState == 0 || photoState == 1) {
            if (!CommonStringUtils.isEmpty(serverUrl)) {
                Context context = viewHolder.showPhotoView.getContext();
                viewHolder.addPhotoView.setVisibility(View.INVISIBLE);
                viewHolder.updateTextView.setVisibility(View.INVISIBLE);
                // The corner radius is 5dp converted to pixels for this device.
                Glide.with(context)
                        .load(serverUrl)
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(),
                                        new RoundedCorners(DensityUtil.dp2px(context, 5)))
                        )
                        .into(viewHolder.showPhotoView);
            } else {
                viewHolder.addPhotoView.setVisibility(View.VISIBLE);
                viewHolder.updateTextView.setVisibility(View.VISIBLE);
                // Clearing the bitmap stops a recycled holder from still showing another card's
                // photo.
                viewHolder.showPhotoView.setImageBitmap(null);
            }
        } else {
            if (!CommonStringUtils.isEmpty(currentLocalUrl)) {
                viewHolder.addPhotoView.setVisibility(View.INVISIBLE);
                viewHolder.updateTextView.setVisibility(View.INVISIBLE);
                // This hides the badge that onBindViewHolder just set for statuses 2 and 3, once a
                // local replacement photo is present.
                viewHolder.stateTextView.setVisibility(View.GONE);
                Context context = viewHolder.showPhotoView.getContext();
                Glide.with(context)
                        .load(currentLocalUrl)
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(),
                                        new RoundedCorners(DensityUtil.dp2px(context, 5)))
                        )
                        .into(viewHolder.showPhotoView);
            } else {

                viewHolder.addPhotoView.setVisibility(View.VISIBLE);
                viewHolder.updateTextView.setVisibility(View.VISIBLE);
                viewHolder.showPhotoView.setImageBitmap(null);
            }
        }
    }

    public ArrayList<CreditIncreaseData.PhotoItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CreditIncreaseViewHolder viewHolder = (CreditIncreaseViewHolder) holder;
        // Title visibility uses INVISIBLE rather than GONE, so the untitled slot keeps the same
        // layout height.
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

        //0 审核中 1 成功 2 拒绝 3 失效
        int state = item.getStatus();
        // Any status outside 0 to 3 hides the badge.
        if(state == 0){
            viewHolder.stateTextView.setVisibility(View.VISIBLE);
            viewHolder.stateTextView.setText("Under review");
            viewHolder.stateTextView.setBackgroundResource(R.drawable.bg_item_credit_increase_state_blue);
        }else if(1 == state){
            viewHolder.stateTextView.setVisibility(View.VISIBLE);
            viewHolder.stateTextView.setText("Success");
            viewHolder.stateTextView.setBackgroundResource(R.drawable.bg_item_credit_increase_state_green);
        }else if(2 == state){
            viewHolder.stateTextView.setVisibility(View.VISIBLE);
            viewHolder.stateTextView.setText("Reject");
            viewHolder.stateTextView.setBackgroundResource(R.drawable.bg_item_credit_increase_state_red);
        }else if(3 == state){
            viewHolder.stateTextView.setVisibility(View.VISIBLE);
            viewHolder.stateTextView.setText("Invalid");
            viewHolder.stateTextView.setBackgroundResource(R.drawable.bg_item_credit_increase_state_red);
        }
        else{
            viewHolder.stateTextView.setVisibility(View.GONE);
        }
        // This must run after the badge is set, because bindPhoto may hide the badge again.
        bindPhoto(item.getCurrentLocalUrl(), item.getServerUrl(), state, viewHolder);
        // The magnifier is always hidden here; the shared layout is also used by
        // InstructionAdapter, which shows it.
        viewHolder.magnifierView.setVisibility(View.INVISIBLE);
        // The click handler is replaced on every bind, so the captured position and item match
        // this bind's data.
        holder.itemView.setOnClickListener(
                view -> dispatchItemClick(position, item, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached to the parent, because RecyclerView adds it itself.
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_credit_increase, parent, false);
        return new CreditIncreaseViewHolder(itemView);
    }


    /**
     * 提额凭证viewholder
     */
    public class CreditIncreaseViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout takePhotoLayout;
        public TextView titleView;
        public ImageView addPhotoView;
        public ImageView showPhotoView;
        public ImageView magnifierView;
        public TextView updateTextView;
        public TextView stateTextView;

        /**
         * Looks up the ids defined in item_credit_increase. Any other layout would need the same
         * ids.
         */
        public CreditIncreaseViewHolder(View itemView) {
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

}
