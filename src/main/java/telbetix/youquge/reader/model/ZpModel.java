package telbetix.youquge.reader.model;

import org.litepal.crud.LitePalSupport;

/**
 * A work of the user's, stored through LitePal: its name, category, intro (janjie) and cover path.
 */
public class ZpModel extends LitePalSupport {
    /**
     * LitePal fills id on save. LogFragment passes it as the "id" extra and uses it as the zpid of
     * chapters.
     */
    private long id;
    /**
     * All four fields are free text. Nothing here checks them for empty values.
     */
    private String name, type, janjie, path;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getJanjie() {
        return janjie;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setJanjie(String janjie) {
        this.janjie = janjie;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
