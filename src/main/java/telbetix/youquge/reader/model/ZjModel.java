/*
 * LitePal-persisted record with content, a name, an integer number and a long zpid alongside its
 * id, exposed through getters and setters.
 */
package telbetix.youquge.reader.model;

import org.litepal.crud.LitePalSupport;

public class ZjModel extends LitePalSupport {
    private long id;
    private String zjcontent,zjname;
    private int zjnum;
    private long zpid;

    /**
     * Sets only the name and number, so content stays null and zpid stays 0.
     */
    public ZjModel(String zjname,int zjnum) {
        this.zjname = zjname;
        this.zjnum = zjnum;
    }

    /**
     * Sets only the content; the name stays null and the number and zpid stay 0 until their
     * setters are called.
     */
    public ZjModel(String zjcontent) {
        this.zjcontent = zjcontent;
    }

    public long getId() {
        return id;
    }

    public String getZjcontent() {
        return zjcontent;
    }

    public String getZjname() {
        return zjname;
    }

    public int getZjnum() {
        return zjnum;
    }

    public long getZpid() {
        return zpid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setZjcontent(String zjcontent) {
        this.zjcontent = zjcontent;
    }

    public void setZjname(String zjname) {
        this.zjname = zjname;
    }

    public void setZjnum(int zjnum) {
        this.zjnum = zjnum;
    }

    public void setZpid(long zpid) {
        this.zpid = zpid;
    }
}
