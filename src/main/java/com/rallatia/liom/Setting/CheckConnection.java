/*
 * Broadcast receiver that runs a round of sync requests on each broadcast. While the network is
 * connected it sends partner water alerts or water info, a new partner sign, a new-user token
 * request when none is stored, push tokens, a launch log and a one-time partner data upload. It
 * then refreshes the forum event dot. User properties are sent on every broadcast, and the shop
 * list is loaded when it is empty. Flags and values come from mLocalData and the nValue singleton.
 */
package com.rallatia.liom.Setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rallatia.liom.Footer.RefFooter;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomTimerPicker.utils.PersianCalendarUtils;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.ReqResult;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Forum.Count;
import com.rallatia.liom._Core.respons.shop.shopResult;

public class CheckConnection extends BroadcastReceiver {
    String generateId = "";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (new Setting().isNetworkConnect()) {
            if (mLocalData.getPermision2(context)) {
                // A partner alert goes out when the stored overall alert date is not today and the
                // water total is 'over'. Otherwise water info is sent only when yesterday's key
                // differs from the stored water alert.
                if (mLocalData.getOverAllAlert(MainActivity.getGlobal()).equals(new DateManager().getTodayDateForNotif(true)) == false && mLocalData.getWaterOverAll(context).equals("over"))
                    new RequestManager(context).sendPartnerAlert();
                else if (checkDateWater(context))
                    new RequestManager(context).waterInfo();
            }

            if (mLocalData.isPermitSign(context) && mLocalData.isSignNew(context)) {
                new RequestManager(context).partnerSendSign(context);
            }

            // With no stored token, a new user is requested; on success the token and IP are saved
            // before user info and push tokens are sent.
            if (mLocalData.getToken(context).equals("")) {
                new RequestManager(context).onGetData("users", "new", new ReqResult() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onError(int error) {

                    }

                    @Override
                    public void onSucceed(DataModelResponse dataModelResponse) {

                        mLocalData.SetToken(context, dataModelResponse.getData().getToken());
                        mLocalData.SetUserIP(context, dataModelResponse.getData().getUserIP());
                        new RequestManager(context).sendDataUserInfo();
                        new RequestManager(context).UserTokens();
                    }
                });
            }


            if (!mLocalData.getPush(context)) {
                new RequestManager(context).UserTokens();
            }

            if (!nValue.getGlobal().isLaunched()) {
                new RequestManager(MainActivity.getGlobal()).Logg(false, new ReqResult() {
                    @Override
                    public void onSucceed(DataModelResponse dataModelResponse) {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onError(int error) {

                    }

                });
            }
            if (!mLocalData.getUserSendData(context) && mLocalData.getLength(context) != null && !mLocalData.getLength(context).equals("0")) {
                new RequestManager(context).partnerNewData();
                // The flag is set as soon as the request is issued, not on its result, so the
                // upload is tried once.
                mLocalData.setUserSendData(context, true);
            }
        }

        RefFooter relFooter = MainActivity.getGlobal().getRelFooter();
        // The event count is fetched only when there is a network, no event is already flagged, a
        // footer is present and the chat page is not open. A nonzero count shows the dot and
        // starts its pulse.
        if (new Setting().isNetworkConnect() && nValue.getGlobal().isEventForumExists() == false && relFooter != null && relFooter.getPage().equals("chat") == false) {
            Presenter.get_global().GetAction(new IView<Count>() {
                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(Count result) {
                    // Any nonzero count marks forum events as present.
                    nValue.getGlobal().setEventForumExists(result.getcEvent() == 0 ? false : true);
                    if (relFooter != null)
                        relFooter.findViewById(R.id.imgDot).setVisibility(!nValue.getGlobal().isEventForumExists() ? View.GONE : View.VISIBLE);
                    if (relFooter.findViewById(R.id.imgDot).getVisibility() == View.VISIBLE) {
                        mAnimation.nabz(relFooter.findViewById(R.id.imgDot), 1.2f, 1.2f, 1, 1, 0, 1000, true);
                    }
                }

                @Override
                public void OnError(String error, int errorCode) {

                }
            }, "forum", "getEventCount", "", Count.class);
        }

        // Runs on every broadcast, connected or not.
        new RequestManager(context).setUserProperties();

        // The shop list is filled only while it is empty, and results replace its contents.
        if (nValue.getGlobal().getShop_itemList().size() == 0){
            Presenter.get_global().GetAction(new IView<shopResult>() {
                @Override
                public void SendRequest() {

                }

                @Override
                public void OnSucceed(shopResult result) {
                    nValue.getGlobal().getShop_itemList().clear();
                    nValue.getGlobal().getShop_itemList().addAll(result.getList());
                }

                @Override
                public void OnError(String error, int errorCode) {

                }
            },"shop","get","",shopResult.class);
        }

    }

    /**
     * Builds the previous day's date key in the Persian calendar, where months 1 to 6 have 31
     * days, 7 to 11 have 30, and month 12 has 29, or 30 in a leap year. It returns true when the
     * stored water alert differs. For '1402/8/1' the month is above 7 and the day is 1, giving
     * '1402/7/30'. For '1402/5/9' the last branch gives '1402/5/8'. Parts are parsed as integers,
     * so leading zeros are dropped.
     */
    private boolean checkDateWater(Context context) {
        String[] s = (new DateManager().getTodayDateForNotif(true)).split("/");
        String date = new DateManager().getTodayDateForNotif(true);
        if (Integer.parseInt(date.split("/")[1]) == 7 && Integer.parseInt(date.split("/")[2]) == 1)
            generateId = s[0] + "/6/31";
        else if (Integer.parseInt(date.split("/")[1]) > 7 && Integer.parseInt(date.split("/")[2]) == 1) {
            generateId = Integer.parseInt(date.split("/")[0]) + "/" + (Integer.parseInt(date.split("/")[1]) - 1) + "/30";
        } else if (Integer.parseInt(date.split("/")[1]) < 7 && Integer.parseInt(date.split("/")[1]) > 1
                && Integer.parseInt(date.split("/")[2]) == 1) {
            generateId = Integer.parseInt(date.split("/")[0]) + "/" + (Integer.parseInt(date.split("/")[1]) - 1)
                    + "/31";
        } else if (Integer.parseInt(date.split("/")[1]) == 1 && Integer.parseInt(date.split("/")[2]) == 1) {
            generateId = (Integer.parseInt(date.split("/")[0]) - 1) + "/" + 12 + "/" + (!PersianCalendarUtils.isPersianLeapYear(Integer.parseInt(date.split("/")[0]) - 1) ? 29 : 30);
        } else {
            generateId = Integer.parseInt(date.split("/")[0]) + "/" + Integer.parseInt(date.split("/")[1]) + "/" + (Integer.parseInt(date.split("/")[2]) - 1);
        }
        return mLocalData.getWaterAlert(context).equals(generateId) ? false : true;
    }
}
