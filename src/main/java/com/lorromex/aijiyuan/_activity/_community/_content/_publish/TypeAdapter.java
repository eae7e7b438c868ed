/*
 * Binds a list of content types, each row a checkable tv_name showing the type name, with at most
 * one row marked as selected; taps on tv_name reach the adapter's child-click listener, which gets
 * the tapped position.
 */
package com.lorromex.aijiyuan._activity._community._content._publish;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan.R;

public class TypeAdapter extends BaseQuickAdapter {

    private int selectedPosition = -1;

    public TypeAdapter() {
        super(R.layout.item_content_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (ContentType) item);
    }

    /**
     * A row is checked only when its layout position equals selectedPosition, so the default -1
     * leaves every row unchecked.
     */
    protected void convertItem(BaseViewHolder helper, ContentType item) {
        helper.addOnClickListener(R.id.tv_name)
                .setText(R.id.tv_name, item.getTypeName())
                .setChecked(R.id.tv_name, helper.getLayoutPosition() == selectedPosition);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds all rows, since both the previously checked row and the new one must redraw.
        notifyDataSetChanged();
    }
}
