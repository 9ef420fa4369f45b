/*
 * Serializable holder of an article's title, image, link and description in public fields.
 */
package telbetix.youquge.reader.model;

import java.io.Serializable;

public class ArticleModel implements Serializable {
    public String title,img1,url,des;

    /**
     * Leaves des null.
     */
    public ArticleModel(String title, String img1, String url) {
        this.title = title;
        this.img1 = img1;
        this.url = url;
    }


    /**
     * The argument order differs from the three-argument form because the description comes
     * second, before the image.
     */
    public ArticleModel(String title, String des, String img1, String url) {
        this.title = title;
        this.des = des;
        this.img1 = img1;
        this.url = url;
    }
}
