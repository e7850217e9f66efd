/*
 * Describes one FM favourite by name, frequency point, index and favourite flag, and offers static
 * helpers over lists of them. Identity is the frequency alone: equals matches another entry, or a
 * Float, with the same point, and contains and remove rely on this. The shared FM favourite list
 * is stored as a fastjson string under SAVE_FMFAV_LIST and read back by local2FmFavList.
 */
package com.cyleto.syx_car.entity;

import com.alibaba.fastjson.JSON;
import com.cyleto.syx_car.base.AppContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FmFavMode {
    private String name;
    private float point;
    private int index;
    private boolean isFavorite = false;

    public static final String SAVE_FMFAV_LIST = "SAVE_FMFAV_LIST";
    public FmFavMode() {
    }

    public FmFavMode(String name, float point,boolean isFavorite) {
        this.name = name;
        this.point = point;
        this.isFavorite = isFavorite;
    }

    public FmFavMode(String name, float point, int index, boolean isFavorite) {
        this.name = name;
        this.point = point;
        this.index = index;
        this.isFavorite = isFavorite;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    @Override
    public String toString() {
        return "FmFavMode{" +
                "name='" + name + '\'' +
                ", point=" + point +
                ", index=" + index +
                ", isFavorite=" + isFavorite +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // The comparison uses exact float equality, so both values should come from the same
        // conversion, such as Float.parseFloat of the same text.
        if (obj instanceof  FmFavMode){
            return point == ((FmFavMode) obj).point;
        }else if (obj instanceof Float){
            return point == (Float)obj;
        }
        return super.equals(obj);
    }


    /*
    * 根据频率判断Fm收藏集合中是否存在此对象*/
    public static boolean contains(List<FmFavMode> fmFavModes, float fmFav){
        // The float argument is boxed to Float, so the Float branch of equals does the match.
        for(FmFavMode fmFavMode:fmFavModes){
            if(fmFavMode.equals(fmFav))
                return true;
        }
        return false;
    }


    /*
    * 删除某个fm收藏对象*/
    public static void remove(List<FmFavMode> fmFavModes, float value){
        // Removes only the first matching entry and saves only when something was removed. With no
        // match, both the list and storage stay untouched.
        Iterator<FmFavMode> it = fmFavModes.iterator();
        while (it.hasNext()){
                FmFavMode fmFav = it.next();
            if(fmFav.equals(value)){
                it.remove();
                savaFmFav2Local();
                return;
            }
        }
    }



    public static void savaFmFav2Local(){
        // Rewrites the whole FM favourite list of the shared user data as one JSON array on each
        // call.
        AppContent.getInstance().saveData(SAVE_FMFAV_LIST,JSON.toJSONString(AppContent.getInstance().userData.fmFavList));
    }


    public static List<FmFavMode> local2FmFavList(){
        // A null result from parseArray becomes a new empty list, so callers never receive null.
        List<FmFavMode> fmFavMode_list = JSON.parseArray(AppContent.getInstance().getString(FmFavMode.SAVE_FMFAV_LIST),FmFavMode.class);
        if (fmFavMode_list == null)
            fmFavMode_list = new ArrayList<>();
        return fmFavMode_list;
    }
}
