/*
 * Holds one piece of writing (title, content, image path and date) as a LitePal row. It is
 * Serializable so the whole object can travel in an Intent extra.
 */
package telbetix.youquge.reader.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.Date;

/**
 * One writing of the 写作 tab, stored through LitePal and passed whole to LogActivity for editing.
 */
public class LogModel extends LitePalSupport implements Serializable {
    /**
     * id has no setter; LitePal assigns it when the row is saved or loaded.
     */
    private long id;
    private String title, content, img;
    /**
     * date can only be set here, not read.
     */
    private Date date;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
