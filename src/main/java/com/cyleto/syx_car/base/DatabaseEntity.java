/*
 * Row model for stored custom EQ presets, whose fields LitePal persists as columns. Callers build
 * one from a name and eight band values, read the values back as an array with getSeeks or one at
 * a time, and change them with the setters.
 */
package com.cyleto.syx_car.base;

import org.litepal.crud.LitePalSupport;

/**
 * A saved custom EQ preset (a LitePal model, mapped in assets/litepal.xml): a name and the eight
 * band values. id is the row's key, 0 until saved.
 */
public class DatabaseEntity extends LitePalSupport {
    private int id;
    private String name;
    private int seek1;
    private int seek2;
    private int seek3;
    private int seek4;
    private int seek5;
    private int seek6;
    private int seek7;
    private int seek8;

    /**
     * No-argument constructor that LitePal uses to build objects from the rows it reads.
     */
    public DatabaseEntity() {
    }

    /**
     * Arguments run from band 1 to band 8, the same order getSeeks returns.
     */
    public DatabaseEntity(String name, int seek1, int seek2, int seek3, int seek4, int seek5, int seek6, int seek7, int seek8) {
        this.name = name;
        this.seek1 = seek1;
        this.seek2 = seek2;
        this.seek3 = seek3;
        this.seek4 = seek4;
        this.seek5 = seek5;
        this.seek6 = seek6;
        this.seek7 = seek7;
        this.seek8 = seek8;
    }

    /**
     * Read-only here: nothing in this class sets id, and LitePal assigns it when the row is saved.
     */
    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The eight band values, band 1 at index 0.
     */
    public int[] getSeeks() {
        // Builds a new array on each call, so writing to it does not change the entity.
        return new int[]{seek1, seek2, seek3, seek4, seek5, seek6, seek7, seek8};
    }

    public int getSeek1() {
        return seek1;
    }

    /**
     * The setters change only this object; the stored row changes when the entity is saved again.
     */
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
