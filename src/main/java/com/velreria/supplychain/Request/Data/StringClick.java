/*
 * A filter option holding an int id, a display name and a mutable checked flag, set together
 * through the only constructor and changed afterwards with setters.
 */
package com.velreria.supplychain.Request.Data;

//可勾选的一项筛选条件
public class StringClick {

    private int id;
    private String name;
    private boolean check;

    /**
     * All three values have to be given here, because declaring this constructor leaves the class
     * without a no-argument one.
     */
    public StringClick(int id, String name, boolean check) {
        this.id = id;
        this.name = name;
        this.check = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
