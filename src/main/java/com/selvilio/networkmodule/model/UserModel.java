package com.selvilio.networkmodule.model;

import androidx.annotation.NonNull;

import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.dao.UserDao;
import com.selvilio.networkmodule.room.AppExecutors;

/**
 * Process-wide singleton over the user table, which holds the logged-in accounts with their
 * tokens. Writes run on the disk executor, the lookup runs on the caller's thread.
 */
public class UserModel extends BaseModel {

    /**
     * volatile, so that in the double-checked locking below a thread that sees INSTANCE as
     * non-null also sees a fully built model.
     */
    private static volatile UserModel INSTANCE;
    private UserDao userDao;
    private AppExecutors mAppExecutors;

    private UserModel(@NonNull AppExecutors appExecutors, @NonNull UserDao userDao) {
        this.mAppExecutors = appExecutors;
        this.userDao = userDao;
    }

    /**
     * Only the first call's executors and DAO are kept.
     */
    public static UserModel getInstance(@NonNull AppExecutors appExecutors, @NonNull UserDao userDao) {
        // The first check skips the lock once the model exists. The second check, inside the lock,
        // stops two racing first callers from each building a model.
        if (INSTANCE == null) {
            synchronized (UserModel.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserModel(appExecutors, userDao);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Stores the user returned by a login or registration; a row with the same id is replaced.
     * Returns before the insert happens; failures are only printed.
     */
    public void addData(@NonNull final User user) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    userDao.addUser(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * The stored user whose access token is the given one, or null; synchronous.
     */
    public User getCurrentUser(String accessToken) {
        // Runs on the calling thread. Called from the main thread, it queries the database there,
        // which Room rejects unless main-thread queries are allowed.
        return userDao.getCurrentBean(accessToken);
    }

    /**
     * Rewrites the row with the user's id; fire-and-forget like addData.
     */
    public void updateData(@NonNull final User user) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    userDao.updateUser(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mAppExecutors.diskIO().execute(runnable);
    }
}
