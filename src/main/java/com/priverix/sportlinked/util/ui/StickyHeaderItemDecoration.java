/*
 * On every frame, finds the section title row at or above the topmost visible row, binds it into
 * one cached view holder and draws it over the top of the list. If the next title row on screen is
 * nearer the top than the header is tall, the drawn header moves up by the difference, so it looks
 * pushed away. Title rows are found through AdvancedRecyclerViewAdapter.isViewTypeSectionHeader.
 */
package com.priverix.sportlinked.util.ui;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the title row of the section at the top of the list drawn over the list while that
 * section scrolls by; the next title pushes it up.
 */
public class StickyHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Created once, from the view type of the first header drawn, then rebound to whichever header
     * is current on each frame.
     */
    private RecyclerView.ViewHolder headerHolder;

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        View topChild = parent.getChildAt(0);
        int topPosition = parent.getChildAdapterPosition(topChild);
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int position = topPosition;
        // Walking back from the top row reaches the title of its section; if there is no title
        // above it, no header is drawn.
        while (position >= 0 && !AdvancedRecyclerViewAdapter.isViewTypeSectionHeader(adapter.getItemViewType(position))) {
            position--;
        }
        if (position < 0) {
            return;
        }
        View header = getHeader(parent, adapter, position);

        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION
                    && AdvancedRecyclerViewAdapter.isViewTypeSectionHeader(adapter.getItemViewType(childPosition))) {
                // A header 48 pixels tall with the next title at top 30 gives an offset of -18, so
                // 18 pixels of the header slide off the top.
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(0, offset);
        header.draw(canvas);
        canvas.restore();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private View getHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (headerHolder == null) {
            headerHolder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        }
        adapter.onBindViewHolder(headerHolder, position);
        View header = headerHolder.itemView;
        // The header view is never attached, so it is measured here by hand like a list child: its
        // width is limited to the list's width less padding, and its height is measured against no
        // limit.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height);
        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
