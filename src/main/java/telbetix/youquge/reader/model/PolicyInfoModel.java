/*
 * Response wrapper holding a status code, a message and a nested PolicyInfoObjModel, with
 * accessors and a readable toString.
 */
package telbetix.youquge.reader.model;

public final class PolicyInfoModel {
    private int code;
    /**
     * Defaults avoid nulls when nothing is set: msg starts empty and obj starts as an empty
     * PolicyInfoObjModel, though the setters accept null.
     */
    private String msg = "";
    private PolicyInfoObjModel obj = new PolicyInfoObjModel();

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final PolicyInfoObjModel getObj() {
        return this.obj;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setObj(PolicyInfoObjModel obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "PolicyInfoModel(code=" + this.code + ", msg='" + this.msg + "', obj=" + this.obj + ')';
    }
}
