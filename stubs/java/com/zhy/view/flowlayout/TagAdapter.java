// Stand-in for the FlowLayout library (com.zhy.view.flowlayout), which no registry here serves.
// Supplies the tags of a TagFlowLayout: one view per item.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout attached;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags of the layout this adapter is set on. */
    public void notifyDataChanged() {
        if (attached != null) attached.setAdapter(this);
    }

    void attach(TagFlowLayout layout) {
        attached = layout;
    }
}
