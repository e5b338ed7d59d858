/*
 * Handler callback for the web purchase screen. Code 1074 reads a purchase result and, on success
 * with a non-empty Spinner value, reports the order through ApiRequests.sendStoreDetails. Code
 * 2120 is only parsed. Every other code is copied and forwarded to DashBoard.mainHandler. It
 * returns false in all cases.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.WebActivitythree;

import org.json.JSONException;
import org.json.JSONObject;

import api.request.ApiRequests;

public class WebActivityHandler implements Handler.Callback {
    public final WebActivitythree activity;

    public WebActivityHandler(WebActivitythree activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1074) {
            activity.billingHelper.dismissLoader();
            JSONObject purchaseObj = null;
            try {
                purchaseObj = new JSONObject(msg.obj.toString());

                String tMsg = purchaseObj.toString();
                // A missing err key throws a JSONException, which reaches the catch below and
                // shows the same failure alert as err true.
                boolean istrMsg = purchaseObj.getBoolean("err");

                if (istrMsg) {
                    tMsg = "Purchase failed, Please try again later.";
                    activity.showAlert("Buy Chips", tMsg, "OK");
                    return false;
                } else {
                    // A non-object data value, or a missing or empty Spinner, ends the branch with
                    // no request and no alert.
                    if (purchaseObj.get("data") instanceof JSONObject) {
                        JSONObject dataObj = purchaseObj.getJSONObject("data");
                        if (dataObj.has("Spinner") && !dataObj.getString("Spinner").equalsIgnoreCase("")) {
                            String sucessMsg = dataObj.getString("Spinner");
                            // OrderId is read outside the inner try, so a missing key goes to the
                            // outer JSONException catch and shows the failure alert.
                            final String orderId = dataObj.getString("OrderId");
                            // Example: inAppId "abc" and linkedInAppId "xyz" give "abc_xyz".
                            final String verifyCode = activity.inAppId + "_" + activity.linkedInAppId;
                            final int tMessage = 0;

                            try {
                                // Errors from sending are printed only; no alert is shown for
                                // them.
                                ApiRequests.sendStoreDetails(sucessMsg, tMessage, orderId, verifyCode, activity.offerPrefix, -1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                String toastMsg = "Purchase failed, Please try again later.";
                activity.showAlert("Buy Chips", toastMsg, "OK");
            } catch (Exception e) {
                e.printStackTrace();
                String toastMsg = "Purchase failed, Please try again later.";
                activity.showAlert("Buy Chips", toastMsg, "OK");
            }
            return false;
        } else if (msg.what == 2120) {
            try {
                JSONObject dataObject = new JSONObject(msg.obj.toString());
                JSONObject object = dataObject.getJSONObject("data");
                String data = dataObject.toString();
                String one = object.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
        // Anything else is passed on to the dashboard
        Message newMessage = new Message();
        // A copy is sent because the incoming message is still being dispatched. The copy is made
        // even when the dashboard handler is null, in which case it is simply dropped.
        newMessage.copyFrom(msg);
        if (DashBoard.mainHandler != null) {
            DashBoard.mainHandler.sendMessage(newMessage);
        }
        return false;
    }
}
