/*
 * LitePal-persisted record of a book's name, file and image paths, two counts, id and type.
 */
package telbetix.youquge.reader.model;

import org.litepal.crud.LitePalSupport;

public class BookModel extends LitePalSupport {
    public String name;
    public String path,imagepath;
    public int num;
    public int tatol;
    public Long id;
    public String type;

}
