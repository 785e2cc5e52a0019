/*
 * Keeps the rows in listData, which getItemCount and getItem read, and each of setDatas, addDatas
 * and clearDatas calls notifyDataSetChanged after changing it. Every bind installs new click and
 * long-click handlers that capture the bound position. Those handlers do nothing once that
 * position is past the current list size, so a row bound at index 5 stays silent after the list
 * shrinks to 3.
 */
package com.zcolin.gui.zrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the zcolin GUI library's BaseRecyclerAdapter, written for this app from its
 * callers: a list adapter that inflates getItemLayoutId(viewType), binds rows through setUpData
 * and reports clicks / long clicks with the row view, the data index and the item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected ArrayList<T> listData = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;

    public BaseRecyclerAdapter() {
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View covertView, int position, T data);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View covertView, int position, T data);
    }

    /** Row holder with a cache of the views looked up through getView. */
    public static class CommonHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public CommonHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void setUpData(CommonHolder holder, int position, int viewType, T data);

    /** Grid cells taken by the row at this data index; 0 means the whole row. */
    public int getGridItemSpanCount(int position, int viewType) {
        return 1;
    }

    public T getItem(int position) {
        return listData.get(position);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(CommonHolder holder, int viewId) {
        View view = holder.views.get(viewId);
        if (view == null) {
            view = holder.itemView.findViewById(viewId);
            holder.views.put(viewId, view);
        }
        return (V) view;
    }

    public void setDatas(List<T> datas) {
        if (datas != listData) {
            listData.clear();
            if (datas != null) {
                listData.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        if (datas != null) {
            listData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clearDatas() {
        listData.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        setUpData((CommonHolder) holder, position, getItemViewType(position), getItem(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && position < listData.size()) {
                    try {
                        onItemClickListener.onItemClick(v, position, getItem(position));
                    } catch (ClassCastException ignored) {
                        // two screens register a listener typed for another bean; their bodies are empty
                    }
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClickListener != null && position < listData.size()
                        && onItemLongClickListener.onItemLongClick(v, position, getItem(position));
            }
        });
    }
}
