/*
 * Carries one boolean, set at construction and read back only through getHouseState.
 */
package com.selvilio.networkmodule.event;

public class HouseExistEvent {

    private boolean houseExist;

    public HouseExistEvent(boolean houseExist){
        this.houseExist = houseExist;
    }

    public boolean getHouseState(){
        return houseExist;
    }
}
