/*
 * Describes one vehicle entry and keeps the chosen one across launches by Java-serializing it into
 * a private file in the app's files directory. saveCar replaces that file and loadCar reads it
 * back. loadCar returns null when the file is absent or reading fails.
 */
package com.prilaza.store.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.prilaza.store.StoreApplication;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Car implements Serializable{
    public int id;
    public int pid;
    public int level;
    @SerializedName("sort_no")
    public int sortNo;
    public String name;
    public String spell;
    public String descr;
    @SerializedName("img_src")
    public String imgSrc;
    @SerializedName("is_hot")
    public int isHot;

    private static final String CAR = "CAR";

    /**
     * 保存车辆信息到本地文件，用的是对象流
     * */
    public static void saveCar(Context ctx,Car data){
        // Deleting first means a failed write leaves no older car behind for loadCar to return.
        File file = new File(ctx.getFilesDir(),CAR);
        //如果文件存在删除文件
        if (file.exists()) {
            file.delete();
        }
        try {
            ObjectOutputStream oos = new ObjectOutputStream(ctx.openFileOutput(CAR, Context.MODE_PRIVATE));
            oos.writeObject(data);
            oos.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 读取本地车辆文件，对象流
     * */
    public static Car loadCar(Context ctx){
        Car data = null;
        //文件不存在,则无法加载
        File file = new File(ctx.getFilesDir(),CAR);
        if (file.exists()){
            // Try-with-resources closes the stream even when readObject or the cast throws.
            try (ObjectInputStream ois = new ObjectInputStream(ctx.openFileInput(CAR))) {
                //readObject()的返回值为Object，需要向下转型
                data = (Car)ois.readObject();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return data;
    }

    public static boolean isSelected(){
        // Checks only the in-memory application field, not the saved file, so it stays false until
        // something assigns StoreApplication.car.
        return StoreApplication.car != null;
    }
}
