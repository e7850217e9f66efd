/*
 * Keeps static, app-wide lists of activities and classes, so that all registered activities can be
 * finished at once with clanceAll.
 */
package com.cyleto.syx_car.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ManageActivity {

   public static List<Activity> activities =new ArrayList<>();

    public static  List<Class> clsList =new ArrayList<>();



    public static void addCls(Class cls){
        clsList.add(cls);
    }

    public static void clearCls(){

        clsList.clear();
    }


    public static void addReceiver(Activity activity){
        activities.add(activity);
    }

    public static void removeReceiver(Activity activity){
        activities.remove(activity);
    }

    public static void clearReceiver(){

        activities.clear();
    }

    /**
     * Finishing does not remove entries, so the list still holds finished activities until
     * removeReceiver or clearReceiver is called.
     */
    public static void clanceAll(){

        for (int i = 0; i <  activities.size(); i++) {
            activities.get(i).finish();
        }
    }
}
