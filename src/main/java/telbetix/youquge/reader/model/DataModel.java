/*
 * LitePal-persisted, serializable item whose pos field doubles as its adapter view type through
 * MultiItemEntity.
 */
package telbetix.youquge.reader.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport implements Serializable, MultiItemEntity {
    public long id;
    public String title,
            img,
            content,
            rating,
            movieType,
            movieContentType,
            locationName,
            actors,
            directors,
            des;
    public int pos;

    /**
     * The multi-type adapter uses this value to pick the item layout, so changing pos changes how
     * the item is shown.
     */
    @Override
    public int getItemType() {
        return  pos;
    }
}
