/*
 * Follows the app's login path against HouseCloud. It logs in, stores the token, fetches the
 * houses and makes the first one current. It then loads that house's floors and rooms and checks
 * what the Room database holds afterwards. The token and the house number are each written to MMKV
 * before the request that follows them, in the order the app uses.
 */
package cloud;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.network.request.UserRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import app.ui.helpers.AppUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CloudLoginTest extends AgainstHouseCloud {

    @Test
    public void loginLoadsHousesFloorsAndRoomsIntoRoom() {
        Result login = call(o -> UserRequestUtils.postAccountLogin(PHONE, PASSWORD, "", o));
        // AppUtils.fromJson2 turns the login data into a User. Its token is stored under the same
        // MMKV key that login() in the base class uses.
        User user = (User) AppUtils.fromJson2(login.data, User.class);
        MMKV.mmkvWithID("system_id").encode("access_token", user.getAccessToken());
        assertEquals("A0001", user.getAccountNo());

        final List<House> houses = new ArrayList<>();
        DataManager.getHouseInfos(new DataManager.DataCallBack() {
            @Override
            public void callBack(Object data) {
                houses.addAll((List<House>) data);
            }

            @Override
            public void failCallBack(String errorCode, String message) {
            }
        });
        // DataManager delivers on the main looper, so await keeps running the looper until the
        // list fills.
        await(() -> !houses.isEmpty());
        String houseNo = houses.get(0).getHouseNo();
        MMKV.mmkvWithID("system_id").encode("current_house_no", houseNo);

        final List<Object> devices = new ArrayList<>();
        DataManager.getFloorAndRoomInfos(houseNo, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object data) {
                devices.addAll((List<?>) data);
            }

            @Override
            public void failCallBack(String errorCode, String message) {
            }
        });
        // A filled device list alone is not enough: the wait also needs the one scene to be in the
        // Room database, so the checks below see everything this load stores.
        await(() -> !devices.isEmpty() && Injection.getScene().getAllScenes().size() == 1);

        assertEquals("My Home", Injection.getHouse().getAllHouses().get(0).getHouseName());
        List<Floor> floors = Injection.getFloor().getAllFloors();
        assertEquals(2, floors.size());
        assertEquals("1F", floors.get(0).getFloorName());
        List<Room> rooms = Injection.getRoom().getAllRooms();
        assertEquals(4, rooms.size());
        // D0001's room name shows that devices are stored together with their room, not only
        // counted.
        assertEquals(14, Injection.getDevice().getAllDevices().size());
        assertEquals("Living Room", Injection.getDevice().getDeviceByNo("D0001").getRoomName());
    }
}
