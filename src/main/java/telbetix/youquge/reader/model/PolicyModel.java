/*
 * Response with a public code, message and nested object holding only privContent; the status
 * constants match AdConfigModel's.
 */
package telbetix.youquge.reader.model;

public class PolicyModel {

    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    public int code;
    public String msg;
    public Obj obj;


    public static class Obj {
        public String privContent;
    }
}
