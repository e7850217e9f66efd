/*
 * Holds a name and eight integers, seek1 to seek8, with plain getters and setters. It has a full
 * constructor and an empty one; the empty one leaves the name null and every integer 0.
 */
package com.cyleto.syx_car.entity;

public class CoustomEquilizerModle {
    private String Name;
    private int seek1,seek2,seek3,seek4,seek5,seek6,seek7,seek8;

    /**
     * Renders JSON-like text with the name in double quotes and the integers bare, for example
     * {Name:"Pop", seek1:3, seek2:0, and so on up to seek8}. The keys are unquoted and the name is
     * inserted as is, so the result is not strict JSON.
     */
    @Override
    public String toString() {
        return "{" +
                "Name:\"" + Name + '\"' +
                ", seek1:" + seek1 +
                ", seek2:" + seek2 +
                ", seek3:" + seek3 +
                ", seek4:" + seek4 +
                ", seek5:" + seek5 +
                ", seek6:" + seek6 +
                ", seek7:" + seek7 +
                ", seek8:" + seek8 +
                '}';
    }

    public CoustomEquilizerModle() {
    }

    /**
     * The integer arguments map in order to seek1 through seek8, and no range is checked.
     */
    public CoustomEquilizerModle(String name, int seek1, int seek2, int seek3, int seek4, int seek5, int seek6, int seek7, int seek8) {
        Name = name;
        this.seek1 = seek1;
        this.seek2 = seek2;
        this.seek3 = seek3;
        this.seek4 = seek4;
        this.seek5 = seek5;
        this.seek6 = seek6;
        this.seek7 = seek7;
        this.seek8 = seek8;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSeek1() {
        return seek1;
    }

    public void setSeek1(int seek1) {
        this.seek1 = seek1;
    }

    public int getSeek2() {
        return seek2;
    }

    public void setSeek2(int seek2) {
        this.seek2 = seek2;
    }

    public int getSeek3() {
        return seek3;
    }

    public void setSeek3(int seek3) {
        this.seek3 = seek3;
    }

    public int getSeek4() {
        return seek4;
    }

    public void setSeek4(int seek4) {
        this.seek4 = seek4;
    }

    public int getSeek5() {
        return seek5;
    }

    public void setSeek5(int seek5) {
        this.seek5 = seek5;
    }

    public int getSeek6() {
        return seek6;
    }

    public void setSeek6(int seek6) {
        this.seek6 = seek6;
    }

    public int getSeek7() {
        return seek7;
    }

    public void setSeek7(int seek7) {
        this.seek7 = seek7;
    }

    public int getSeek8() {
        return seek8;
    }

    public void setSeek8(int seek8) {
        this.seek8 = seek8;
    }


}
