package com.cyleto.syx_car.entity;

/**
 * One cell of the lamp's colour grid: its colour, its label and its span in the grid.
 */
public class ColorMode {
    private int color;
    private String text;
    private int size;

    public ColorMode(int color, String text, int size) {
        this.color = color;
        this.text = text;
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public int getSize() {
        return size;
    }
}
