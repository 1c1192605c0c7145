/*
 * Classifies the user's role in a house from its integer role code: 1, 2 and 3 each match exactly
 * one check, and a null house matches none.
 */
package cn.com.selvilio.duwi_home.house;

import com.selvilio.networkmodule.bean.House;

public class HouseUtils {

    /*是否是业主*/
    public static boolean isHomeOwners(House currentHouse) {
        if (currentHouse == null) {
            return false;
        }
        // Any other code, such as 0 or 4, makes all three checks return false.
        if (currentHouse.getRole() == 1) {
            return true;
        }
        return false;
    }

    /*是否是管理员*/
    public static boolean isAdministrator(House currentHouse) {
        if (currentHouse == null) {
            return false;
        }
        if (currentHouse.getRole()==2) {
            return true;
        }
        return false;
    }

    /*是否是普通成员*/
    public static boolean isOrdinaryMembers(House currentHouse) {
        if (currentHouse == null) {
            return false;
        }
        if (currentHouse.getRole()==3) {
            return true;
        }
        return false;
    }


}
