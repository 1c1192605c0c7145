/*
 * Keeps one process-wide instance that holds the application context, opens the local database in
 * init, and reports the active connection type. init must run before getNetWorkStart, because that
 * method reads the stored context.
 */
package com.selvilio.networkmodule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvilio.networkmodule.room.AppDatabase;

public class NetWorkModule {
    private static final String TAG = "NetWorkModule";
    private static NetWorkModule instance;
    private static Object object = new Object();
    private Context mContext;

    /**
     * Codes returned by getNetWorkStart; their numeric values carry no order.
     */
    public static final int NETWORK_NONE = 1,
            NETWORK_MOBILE = 0,
            NETWORW_WIFI= 2;

    private NetWorkModule() {

    }

    public static NetWorkModule getInstance() {
        if (instance == null) {
            synchronized (object) {
                if (instance == null) {
                    instance = new NetWorkModule();
                }
            }
        }

        return instance;
    }

    /**
     * A connected Wi-Fi network gives NETWORW_WIFI and a connected mobile one gives
     * NETWORK_MOBILE; no network, a disconnected one, or any other type gives NETWORK_NONE.
     */
    public int getNetWorkStart(){
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return  NETWORW_WIFI;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        }
        return NETWORK_NONE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so a short-lived Activity isn't
        // held by the singleton.
        mContext = context.getApplicationContext();
        AppDatabase.initDataBase(mContext);
    }
}
