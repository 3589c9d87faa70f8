/*
 * Holds the device, software and session fields sent as request header data, and keeps them by
 * Java-serializing the whole object into a private file. saveHeader replaces any earlier file and
 * loadHeader reads it back. loadHeader gives null when no file exists or reading fails.
 */
package com.prilaza.store.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PostHeader implements Serializable{
    @SerializedName("dev_no")
    public String devNo;
    @SerializedName("dev_plat")
    public String devPlat;
    @SerializedName("dev_model")
    public String devModel;
    @SerializedName("dev_ver")
    public String devVer;
    @SerializedName("soft_ver")
    public String softVer;
    @SerializedName("ip_addr")
    public String ipAddr;
    /**
     * Starts as the string "0" rather than null, so a header built in code has a token value
     * before one is assigned.
     */
    @SerializedName("token_id")
    public String tokenId = "0";
    @SerializedName("user_id")
    public int userId;
    @SerializedName("promoter_key")
    public String promoterKey;

    /**
     * The same name serves the File existence check and openFileOutput and openFileInput, which
     * all resolve inside getFilesDir.
     */
    private static final String POSTHEADER = "POSTHEADER";

    /**
     * 保存请求头信息到本地文件，用的是对象流
     * */
    public static void saveHeader(Context ctx,PostHeader data){
        File file = new File(ctx.getFilesDir(),POSTHEADER);
        //如果文件存在删除文件
        if (file.exists()) {
            file.delete();
        }
        try {
            ObjectOutputStream oos = new ObjectOutputStream(ctx.openFileOutput(POSTHEADER, Context.MODE_PRIVATE));
            oos.writeObject(data);
            oos.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 读取本地请求头文件，对象流
     * */
    public static PostHeader loadHeader(Context ctx){
        // Stays null unless the file exists and both the read and the cast succeed, so callers
        // must handle a null header.
        PostHeader data = null;
        //文件不存在,则无法加载
        File file = new File(ctx.getFilesDir(),POSTHEADER);
        if (file.exists()){
            try{
                ObjectInputStream ois = new ObjectInputStream(ctx.openFileInput(POSTHEADER));
                //readObject()的返回值为Object，需要向下转型
                data = (PostHeader)ois.readObject();
                ois.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return data;
    }
}
