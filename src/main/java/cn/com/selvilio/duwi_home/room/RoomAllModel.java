/*
 * Holds one shared RoomAllModel that adds nothing to BaseModel. getInstance creates it lazily with
 * double-checked locking, and the volatile field publishes it safely across threads.
 */
package cn.com.selvilio.duwi_home.room;

import com.selvilio.networkmodule.model.BaseModel;

public class RoomAllModel extends BaseModel {

    //新建单例
    private volatile static RoomAllModel INSTANCE = null;

    //单例方法
    public static RoomAllModel getInstance() {
        if (INSTANCE == null) {
            synchronized (RoomAllModel.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RoomAllModel();
                }
            }
        }
        return INSTANCE;
    }
}
