// Stand-in for BaseRecyclerViewAdapterHelper 3's multi-type item interface
// (com.chad.library.adapter.base.entity.MultiItemEntity), which no registry serves.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
