/*
 * Maps each ProductActivityModel to a row by its type. Type 1 inflates the tag layout; any other
 * type gets a plain grey 12sp TextView that lists the products. onCreateViewHolder gives both
 * kinds the same side padding and adds vertical padding only in the dialog. onBindViewHolder fills
 * the row according to the model's type. The list is kept exactly as passed in, so changes to it
 * appear only after the caller notifies the adapter.
 */
package com.valvitor.guoko.module.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.bean.Presents;
import com.valvitor.guoko.shared.bean.ProductActivityModel;
import com.valvitor.guoko.shared.util.FrescoUtil;

import java.util.List;

/**
 * Activity rows of a SKU. Type 1 is a tag row (icon, title, content), type 2 the text of the
 * related products or presents. The compact list on the page keeps rows tight; the dialog
 * (isDialog true) spaces them out.
 */
public class ProductActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProductActivityModel> mData;
    private boolean mIsDialog;
    /**
     * Read at bind time, so a change affects only rows bound after it.
     */
    private boolean mSingLine;

    public ProductActivityAdapter(List<ProductActivityModel> data, boolean isDialog) {
        mData = data;
        mIsDialog = isDialog;
    }

    /**
     * true keeps a tag row's content on one line.
     */
    public void setSingLine(boolean singLine) {
        mSingLine = singLine;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every type other than 1 takes the text branch, not only type 2.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_activity, parent, false);
        } else {
            TextView tv = new TextView(parent.getContext());
            tv.setTextColor(0xFF666666);
            tv.setTextSize(12);
            view = tv;
        }
        // Converts dp to pixels. At density 3 the side padding is 48 px and the dialog's vertical
        // padding is 24 px; at density 2 they are 32 px and 16 px.
        float density = parent.getResources().getDisplayMetrics().density;
        int side = (int) (16 * density), vertical = mIsDialog ? (int) (8 * density) : 0;
        view.setPadding(side, vertical, side, vertical);
        // An anonymous holder is enough, because binding looks its views up from itemView each
        // time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductActivityModel model = mData.get(position);
        View view = holder.itemView;
        // Branches on model.type. getItemViewType returns the same field, so a type-1 model is
        // always bound to a holder that has the inflated layout.
        if (model.type == 1) {
            FrescoUtil.setImageSmall(view.findViewById(R.id.ivIcon), model.activityTag.iconUrl);
            ((TextView) view.findViewById(R.id.tvTitle)).setText(model.activityTag.title);
            TextView content = view.findViewById(R.id.tvContent);
            content.setSingleLine(mSingLine);
            content.setText(model.activityTag.content);
        } else {
            StringBuilder text = new StringBuilder();
            for (Presents presents : model.products) {
                // Each present becomes "name ×quantity" on its own line, and trim removes the
                // final line break. An empty list leaves the text empty.
                text.append(presents.skuName).append(" ×").append(presents.quantity).append("\n");
            }
            ((TextView) view).setText(text.toString().trim());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
