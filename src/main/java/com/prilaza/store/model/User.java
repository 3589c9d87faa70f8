/*
 * Holds the logged-in account and keeps it in two places: the static StoreApplication.user in
 * memory, and a private file named "USER" written with Java object serialization. saveAccount
 * writes both, loadAccount only reads the file, removeAccount clears both, and isLogin checks
 * memory alone. A User loaded from the file therefore counts as logged in only after it is
 * assigned to StoreApplication.user.
 */
package com.prilaza.store.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.prilaza.store.StoreApplication;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Logged-in account, read from JSON and also saved to a private file with Java serialization.
 */
public class User implements Serializable {
    public int id;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("car_id")
    public int carId;
    public int score;
    @SerializedName("collect_num")
    public int collectNum;
    @SerializedName("coupon_num")
    public int couponNum;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("mobile_no")
    public String mobileNo;
    @SerializedName("add_time")
    public long addTime;

    /**
     * USER is used both as the file name under getFilesDir() and as the name given to
     * openFileOutput and openFileInput, so all of them point to the same file.
     */
    private static final String USER = "USER";

    /**
     * 保存用户信息到本地文件，用的是对象流
     */
    public static void saveAccount(Context ctx, User data) {
        // The in-memory account is set first, so it stays in effect even if writing the file fails
        // below.
        StoreApplication.user = data;
        File file = new File(ctx.getFilesDir(), USER);
        if (file.exists()) {
            file.delete();
        }
        try {
            ObjectOutputStream oos = new ObjectOutputStream(ctx.openFileOutput(USER, Context.MODE_PRIVATE));
            oos.writeObject(data);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取本地用户文件，对象流
     */
    public static User loadAccount(Context ctx) {
        User data = null;
        File file = new File(ctx.getFilesDir(), USER);
        if (file.exists()) {
            try {
                ObjectInputStream ois = new ObjectInputStream(ctx.openFileInput(USER));
                // User declares no serialVersionUID, so a change to the class changes the computed
                // one. A file written before such a change then fails to read, and the failure is
                // caught below, which leads to a null return.
                data = (User) ois.readObject();
                ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns null when the file does not exist or cannot be read back as a User.
        return data;
    }

    /**
     * 删除本地用户文件，退出登录
     */
    public static void removeAccount(Context ctx) {
        StoreApplication.user = null;
        // The result of delete is ignored, so a file that stays behind is not reported.
        new File(ctx.getFilesDir(), USER).delete();
    }

    public static boolean isLogin() {
        return StoreApplication.user != null;
    }
}
