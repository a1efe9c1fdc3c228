/*
 * Turns a RecyclerView's child clicks into one callback that carries the adapter position. addTo
 * registers a child-attach listener on the view, and each attached child gets the one shared
 * mOnClickListener. That listener forwards to whichever listener setOnItemClickListener stored
 * last.
 */
package com.dralelio.new_adspage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item clicks for a RecyclerView: each child view that gets attached is given a click listener
 * that reports the child's adapter position.
 */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Clicks that arrive before a listener is set are dropped. A view with no adapter
            // position reports RecyclerView.NO_POSITION, which is -1.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(mRecyclerView, mRecyclerView.getChildAdapterPosition(v), v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(View view) {
                // The listener is set again on every attach, which covers views that are created
                // or recycled after addTo.
                view.setOnClickListener(mOnClickListener);
            }

            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
