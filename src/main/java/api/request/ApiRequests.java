/*
 * Builds JSON request messages for a socket connection and hands each one to
 * SocketManager.sendRequest. Every message is an envelope whose "en" key holds a short event code.
 * Usually a "data" object holds the payload, often keyed by the user id that PreferenceManager has
 * stored. Payload values are read when the call is made from shared static state:
 * PreferenceManager and its prefs, LoginActivity.bonusLink, PlayingActivity's table fields and the
 * ScreenScaler singleton. Failures are printed, not reported, so a caller cannot tell whether a
 * message was sent, except where a method lets the exception out.
 */
package api.request;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import app.billing.util.PurchaseInfo;
import app.ui.ScreenScaler;

import com.brivania.callbreak.LoginActivity;
import com.brivania.callbreak.PlayingActivity;
import com.utils.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state: every member is static, so callers use the class name and each call
 * builds fresh JSONObject instances.
 */
public class ApiRequests {
  /**
   * Holds the same event code text that prepareTriggerEvent writes into its envelope.
   */
  public static String webAltEvent = "WEBALT";
  /**
   * Fetched once when the class loads; appVersion, networkType, tutorialMode and startTime are
   * read from this instance at each call, so later changes to it show up in later messages.
   */
  public static ScreenScaler appSettings = ScreenScaler.getInstance();

  public static void prepareLoadUser() {
    try {
      JSONObject obj = new JSONObject();
      obj.put("en", "LU");
      JSONObject pData = new JSONObject();
      pData.put("uin", PreferenceManager.getStoredUserId());
      obj.put("data", pData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends PRTB with the stored id as "id". The ints go out as JSON numbers and blindsMode as a
   * string. With org.json, putting a null value removes the key, so a null blindsMode sends no
   * "mode" key.
   */
  public static void sendPracticeTable(int breakingValue, int quickMode, int deck,
      String blindsMode) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", PreferenceManager.getStoredUserId());
      pData.put("bv", breakingValue);
      pData.put("speed", quickMode);
      pData.put("deck", deck);
      pData.put("mode", blindsMode);
      obj.put("en", "PRTB");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends MTI. The user id is keyed "uid" here but "id" in PRTB; the server keys differ per event,
   * so copy each key exactly.
   */
  public static void sendMatchTableInfo(int quickMode, int deck, String blindsMode) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      pData.put("speed", quickMode);
      pData.put("deck", deck);
      pData.put("mode", blindsMode);
      obj.put("en", "MTI");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends JTB to join a table. The popup override runs before the payload is built, so it also
   * changes which of "popup" and "watch" is written.
   */
  public static void sendJoinTable(String tableId, String randomNo, String index, int popup) {
    // When tableId has the same text as PreferenceManager.popupTableId, popup becomes 1
    // and replaces whatever the caller passed, including 100.
    if (tableId == null ? PreferenceManager.popupTableId == null
        : tableId.equals(PreferenceManager.popupTableId)) {
      popup = 1;
    }
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", PreferenceManager.getStoredUserId());
      pData.put("t_id", tableId);
      // A null or empty index leaves the key out. "3" is sent as the number 3, while a non-numeric
      // index throws NumberFormatException. The outer catch takes it, so nothing is sent.
      if (index != null && !index.equals("")) {
        pData.put("index", Integer.parseInt(index));
      }
      // Only 1 adds "popup". 100 adds "watch" instead, and any other value, such as 0, adds
      // neither key. When the table matches popupTableId, a 100 from the caller has already become
      // 1, so that join goes out without "watch".
      if (popup == 1) {
        pData.put("popup", popup);
      }
      // 100 marks joining as a spectator
      if (popup == 100) {
        pData.put("watch", true);
      }
      // A null randomNo drops the key instead of sending JSON null.
      pData.put("randomNo", randomNo);
      obj.put("en", "JTB");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void sendTableBid(String bid, String tableId) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", bid);
      pData.put("bid", tableId);
      obj.put("en", "TBID");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends ACP, with the seat number as a JSON number next to the stored id and table id.
   */
  public static void sendAcceptSeat(String tableId, int sNo) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", PreferenceManager.getStoredUserId());
      pData.put("t_id", tableId);
      pData.put("seat", sNo);
      obj.put("en", "ACP");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends GAA carrying only the stored user id under "uid".
   */
  public static void sendGetAllAchievements() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      obj.put("en", "GAA");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends DBN with only "uid"; sendDeleteBoardCancel sends the same shape under DBNC.
   */
  public static void sendDeleteNotice() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      obj.put("en", "DBN");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void prepareDbRequest() {
    try {
      JSONObject obj = new JSONObject();
      obj.put("en", "CDB");
      JSONObject pData = new JSONObject();
      pData.put("type", "DB");
      obj.put("data", pData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends FBFI, keyed "id" rather than "uid".
   */
  public static void sendFacebookFriendInfo() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", PreferenceManager.getStoredUserId());
      obj.put("en", "FBFI");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends GSD. Unlike most methods here it has no catch: a JSONException from a put reaches the
   * caller, and the message is then not sent.
   */
  public static void sendStoreDetails(String orderId, int getStoreDetails, String inAppId,
      String orderType, String price, int productType) throws JSONException {
    JSONObject obj = new JSONObject();
    JSONObject pData = new JSONObject();
    pData.put("spinner_id", orderId);
    pData.put("ispreview", getStoreDetails);
    pData.put("Order_id", inAppId);
    pData.put("InAppId", orderType);
    pData.put("tag", price);
    // "onload" is included only for a positive productType; 0 or a negative value leaves it out.
    if (productType > 0) {
      pData.put("onload", productType);
    }
    obj.put("data", pData);
    obj.put("en", "GSD");
    SocketManager.sendRequest(obj);
  }

  /**
   * Sends ST with each setting as 1 or 0 rather than as a boolean.
   */
  public static void sendSettings() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      pData.put("su", PreferenceManager.isSoundEnabled() ? 1 : 0);
      pData.put("gas", PreferenceManager.isSoundEnabled() ? 1 : 0);
      pData.put("gis", PreferenceManager.isSoundEnabled() ? 1 : 0);
      pData.put("vi", PreferenceManager.isVibrateEnabled() ? 1 : 0);
      pData.put("noti", PreferenceManager.isPushNotificationEnabled() ? 1 : 0);
      pData.put("pn", PreferenceManager.isPushNotificationEnabled() ? 1 : 0);
      SharedPreferences sPref = PreferenceManager.prefs;
      // Music is read straight from the "MUSIC" preference. When prefs is null or the key is
      // absent it counts as on, so 1 is sent.
      pData.put("mu", (sPref != null ? sPref.getBoolean("MUSIC", true) : true) ? 1 : 0);
      pData.put("chellange", PreferenceManager.isChallengeEnabled() ? 1 : 0);
      // Always sent as 0; no setting feeds it.
      pData.put("like", 0);
      obj.put("en", "ST");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends FTU as an envelope with no "data" key at all.
   */
  public static void sendFirstTimeUser() {
    try {
      JSONObject obj = new JSONObject();
      obj.put("en", "FTU");
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends SM; the first argument is sent as "sid", not the stored id.
   */
  public static void sendSystemMessage(String uid, String message) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("sid", uid);
      pData.put("msg", message);
      obj.put("en", "SM");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends SO with the stored id as "id".
   */
  public static void sendSignOut() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", PreferenceManager.getStoredUserId());
      obj.put("en", "SO");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends CSM with an empty "data" object, so the key is present as {} rather than missing.
   */
  public static void sendCurrentSessionMessage() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      obj.put("en", "CSM");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends EN. The stored id goes under "uid" and the argument under "un".
   */
  public static void sendEditName(String uid) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      pData.put("un", uid);
      obj.put("en", "EN");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends CHL with an empty data object.
   */
  public static void sendChallenge() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      obj.put("data", pData);
      obj.put("en", "CHL");
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Asks for the private tables' stakes; the reply opens PrivateTable. */
  public static void sendPrivateTableInfo() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      obj.put("en", "PRTBI");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends CS with only the stored user id.
   */
  public static void sendCheckStatus() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      obj.put("en", "CS");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void sendChatMessage(String msgNo, String textMsg, String receiverId,
      String tableId, String userId) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", msgNo);
      pData.put("rid", textMsg);
      pData.put("msg", receiverId);
      pData.put("type", tableId);
      pData.put("t_id", userId);
      obj.put("en", "CM");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends SUM. Both values come from the arguments, so no stored id is added.
   */
  public static void sendSummary(String tableId, String userId) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", tableId);
      pData.put("sid", userId);
      obj.put("en", "SUM");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends AB. Unlike sendBuddyUpdate, "uid" comes from the first argument instead of
   * PreferenceManager.
   */
  public static void sendAddBuddy(String btab, String userId) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", btab);
      pData.put("bdid", userId);
      obj.put("en", "AB");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends SCN with two parallel lists: "contact" holds the bare entries, and "contactName" pairs
   * each entry with the name at the same index. contactName needs at least contact.size() items.
   * Fewer makes get throw IndexOutOfBoundsException, which is caught, so nothing is sent; extra
   * names are ignored.
   */
  public static void sendContacts(ArrayList<String> contact, ArrayList<String> contactName) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", PreferenceManager.getStoredUserId());
      JSONArray list = new JSONArray();
      // For contact ["111","222"] and names ["A","B"] this yields ["111","222"]; the next loop
      // yields [{"number":"111","name":"A"},{"number":"222","name":"B"}].
      for (int i = 0; i < contact.size(); i++) {
        list.put(contact.get(i));
      }
      JSONArray list2 = new JSONArray();
      for (int i = 0; i < contact.size(); i++) {
        JSONObject list3 = new JSONObject();
        list3.put("number", contact.get(i));
        list3.put("name", contactName.get(i));
        list2.put(list3);
      }
      pData.put("contact", list);
      pData.put("contactName", list2);
      obj.put("en", "SCN");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends MOVE with the stored id and the three arguments, the int as a JSON number.
   */
  public static void sendMove(int card, String pDatata, String p2data) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", PreferenceManager.getStoredUserId());
      pData.put("s_no", card);
      pData.put("t_id", pDatata);
      pData.put("card", p2data);
      obj.put("en", "MOVE");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends LB. The key "Filter" starts with a capital letter, and JSON keys are case-sensitive.
   */
  public static void sendLeaderboardQuery(String p1, String p2) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      pData.put("Filter", p1);
      pData.put("type", p2);
      obj.put("en", "LB");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends CU, carrying the message text as "feedback".
   */
  public static void sendFeedback(String message) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      pData.put("feedback", message);
      obj.put("en", "CU");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends RGB with only the stored user id.
   */
  public static void sendRequestGameBoard() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      obj.put("en", "RGB");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends BU. sendUpdateBuddy (UBU) and sendRebid (RBR) send the same uid and bdid shape under
   * other event codes.
   */
  public static void sendBuddyUpdate(String btab) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      pData.put("bdid", btab);
      obj.put("en", "BU");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void doNothing() {

  }

  /**
   * Sends REG with "ult" fixed to "number" and "det" fixed to "android", plus device, version and
   * network details.
   */
  public static void sendRegistration(String userId, String password, String gender) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("isNumber", userId);
      pData.put("ue", password);
      pData.put("un", gender);
      pData.put("ult", "number");
      pData.put("det", "android");
      pData.put("dids", PreferenceManager.getStoredDeviceId());
      pData.put("v_no", appSettings.appVersion);
      // The Build fields sit in their own try, so a failure there only drops those keys and the
      // registration is still sent.
      try {
        pData.put("androidBrand", Build.BRAND);
        pData.put("androidManufacturer", Build.MANUFACTURER);
        pData.put("androidModel", Build.MODEL);
        pData.put("androidOS", Build.VERSION.RELEASE);
      } catch (Exception e) {
        e.printStackTrace();
      }
      pData.put("ndids", PreferenceManager.getAndroidId());
      pData.put("net", appSettings.networkType);
      pData.put("sn", PreferenceManager.getSerialNumber());
      // LoginActivity.bonusLink is read at call time; when it is null, "rfc" is left out.
      pData.put("rfc", LoginActivity.bonusLink);
      obj.put("en", "REG");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends an event code written in lower case, unlike the others, with an empty data object.
   */
  public static void sendConfig() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      obj.put("en", "config");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends SP, the profile sync.
   */
  public static void sendSyncProfile(boolean get3GSMSFlow) {
    // While a game is playing, the sync is skipped unless get3GSMSFlow is true. With gamePlaying
    // false it is always sent, whatever the flag.
    if (PreferenceManager.gamePlaying && !get3GSMSFlow) {
      return;
    }
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("un", PreferenceManager.getUserName());
      SharedPreferences sPref = PreferenceManager.prefs;
      // When prefs is null, email, token, language and "fid" are each sent as an empty string
      // rather than dropped.
      pData.put("ue", sPref != null ? sPref.getString("USER_EMAIL", "") : "");
      pData.put("oft", sPref != null ? sPref.getString("ACCESS_TOKEN", "") : "");
      pData.put("lc", sPref != null ? sPref.getString("USER_LANGUAGE", "") : "");
      pData.put("ult", PreferenceManager.getLoginType());
      pData.put("fid", sPref != null ? sPref.getString("FB_ID", "") : "");
      pData.put("pp", PreferenceManager.getUserPicture());
      pData.put("det", "android");
      pData.put("isNumber", PreferenceManager.getUserMobile());
      pData.put("v_no", appSettings.appVersion);
      // "giftCode" is added only for a non-null bonusLink. "rfc" below gets the same value and is
      // dropped when it is null, so the two keys appear together or not at all.
      if (LoginActivity.bonusLink != null) {
        pData.put("giftCode", LoginActivity.bonusLink);
      }
      pData.put("dids", PreferenceManager.getStoredDeviceId());
      try {
        pData.put("androidBrand", Build.BRAND);
        pData.put("androidManufacturer", Build.MANUFACTURER);
        pData.put("androidModel", Build.MODEL);
        pData.put("androidOS", Build.VERSION.RELEASE);
      } catch (Exception e) {
        e.printStackTrace();
      }
      pData.put("ndids", PreferenceManager.getAndroidId());
      pData.put("net", appSettings.networkType);
      pData.put("sn", PreferenceManager.getSerialNumber());
      pData.put("rfc", LoginActivity.bonusLink);
      obj.put("en", "SP");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends UPIT for any user id the caller passes, not the stored one.
   */
  public static void sendUserProfileRequest(String userId) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", userId);
      obj.put("en", "UPIT");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends PLAY. The deck argument is sent as "tutorial", and modeNo and mode are sent as "deck"
   * and "mode" only when it is not 1.
   */
  public static void sendPlay(int deck, int modeNo, String mode, String bv) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", PreferenceManager.getStoredUserId());
      pData.put("tutorial", deck);
      // An empty bv leaves the key out, while a null bv throws NullPointerException here. The
      // catch takes it, so nothing is sent.
      if (!bv.equals("")) {
        pData.put("bv", bv);
      }
      // sendPlay(1, 2, "x", "") sends only id and tutorial:1. sendPlay(0, 2, "x", "100") sends id,
      // tutorial:0, bv:"100", deck:2 and mode:"x".
      if (deck != 1) {
        pData.put("deck", modeNo);
        pData.put("mode", mode);
      }
      obj.put("en", "PLAY");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void sendUpdateBuddy(String btab) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      pData.put("bdid", btab);
      obj.put("en", "UBU");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends RJTI with only the stored user id.
   */
  public static void sendRejectTournamentInfo() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      obj.put("en", "RJTI");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends RJT with the stored id and the table id.
   */
  public static void sendRejectInvite(String tableId) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", PreferenceManager.getStoredUserId());
      pData.put("t_id", tableId);
      obj.put("en", "RJT");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends HB with an empty data object; no user id is included.
   */
  public static void sendHeartbeat() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      obj.put("en", "HB");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends FBB with only the stored user id.
   */
  public static void sendFacebookBuddies() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      obj.put("en", "FBB");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends RJGAME, adding table details only while PlayingActivity is in watching mode.
   */
  public static void sendRejoinGame() {
    // No message is sent until a non-empty user id has been stored.
    if ((PreferenceManager.getStoredUserId() == null) || (PreferenceManager.getStoredUserId().length() < 1)) {
      return;
    }
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      if (PlayingActivity.isWatchingMode) {
        pData.put("t_id", PlayingActivity.tableId);
        pData.put("watch", PlayingActivity.isWatchingMode);
      }
      obj.put("en", "RJGAME");
      obj.put("data", pData);
      // Added after pData is placed in obj. The envelope holds pData itself, so this key is still
      // part of the message passed to sendRequest.
      pData.put("userId", PreferenceManager.getStoredUserId());
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends RTI with only the stored user id.
   */
  public static void sendRoomTournamentInfo() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      obj.put("en", "RTI");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends OTP. The first argument is parsed to an int, so "012345" goes out as 12345. A
   * non-numeric value or one beyond int range throws NumberFormatException, which is caught, so
   * nothing is sent.
   */
  public static void sendOtp(String userId, String password) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("otp", Integer.parseInt(userId));
      pData.put("isNumber", password);
      obj.put("en", "OTP");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends ROTP with the argument as "isNumber".
   */
  public static void sendResendOtp(String userId) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("isNumber", userId);
      obj.put("en", "ROTP");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends LOGIN. The fields match sendRegistration apart from "androidOS" and the email, name and
   * OS keys it leaves out.
   */
  public static void sendLogin(String userId) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("isNumber", userId);
      pData.put("ult", "number");
      pData.put("det", "android");
      pData.put("dids", PreferenceManager.getStoredDeviceId());
      pData.put("v_no", appSettings.appVersion);
      try {
        pData.put("androidBrand", Build.BRAND);
        pData.put("androidManufacturer", Build.MANUFACTURER);
        pData.put("androidModel", Build.MODEL);
      } catch (Exception e) {
        e.printStackTrace();
      }
      pData.put("ndids", PreferenceManager.getAndroidId());
      pData.put("net", appSettings.networkType);
      pData.put("sn", PreferenceManager.getSerialNumber());
      pData.put("rfc", LoginActivity.bonusLink);
      obj.put("en", "LOGIN");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends LCR. Only JSONException is caught, so a runtime exception from sendRequest reaches the
   * caller.
   */
  public static void sendLeaveRoom() {
    try {
      JSONObject obj = new JSONObject();
      obj.put("en", "LCR");
      obj.put("data", new JSONObject());
      SocketManager.sendRequest(obj);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends SD with an empty data object; as in sendLeaveRoom, only JSONException is caught here.
   */
  public static void sendSdRequest() {
    try {
      JSONObject obj = new JSONObject();
      obj.put("en", "SD");
      obj.put("data", new JSONObject());
      SocketManager.sendRequest(obj);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends BL with the seat as a JSON number. sendSeatBlock sends the same event with the seat as a
   * string.
   */
  public static void sendBlockSeat(int sNo, String tableId) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", PreferenceManager.getStoredUserId());
      pData.put("s_no", sNo);
      pData.put("t_id", tableId);
      obj.put("en", "BL");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends BL like sendBlockSeat, but "s_no" is whatever string the caller passes.
   */
  public static void sendSeatBlock(String seatNo, String tableId) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", PreferenceManager.getStoredUserId());
      pData.put("s_no", seatNo);
      pData.put("t_id", tableId);
      obj.put("en", "BL");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends SOR with only the table id; no user id is included.
   */
  public static void sendSortOrder(String tableId) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("t_id", tableId);
      obj.put("en", "SOR");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void sendRebid(String btab) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      pData.put("bdid", btab);
      obj.put("en", "RBR");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void prepareMyBlindsRequest() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      pData.put("isReset", PreferenceManager.isReset);
      obj.put("en", "GMBB");
      obj.put("data", pData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends CA to claim the achievement with the given id.
   */
  public static void sendClaimAchievement(String aid) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      pData.put("aid", aid);
      obj.put("en", "CA");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends DBNC with only "uid", the same shape as DBN.
   */
  public static void sendDeleteBoardCancel() {
    try {
      JSONObject obj = new JSONObject();
      obj.put("en", "DBNC");
      JSONObject gData = new JSONObject();
      gData.put("uid", PreferenceManager.getStoredUserId());
      obj.put("data", gData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends NM with only the stored user id.
   */
  public static void sendNotifications() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      obj.put("en", "NM");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends HP with the purchase data and signature read from pInfo. A null pInfo throws
   * NullPointerException, which is caught, so nothing is sent.
   */
  public static void sendPurchase(String sType, String pId, String oId, PurchaseInfo pInfo,
      boolean sd) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("id", PreferenceManager.getStoredUserId());
      pData.put("StoreType", sType);
      pData.put("PlanId", pId);
      // "sd" is present as 1 only when the flag is true; when it is false the key is absent rather
      // than 0.
      if (sd) {
        pData.put("sd", 1);
      }
      pData.put("OrderId", oId);
      pData.put("det", "android");
      pData.put("PurData", pInfo.purchaseData);
      pData.put("Signature", pInfo.signature);
      obj.put("en", "HP");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends FTUT with the step and the whole seconds since appSettings.startTime.
   */
  public static void sendTutorialStep(int step) {
    int tutorialMode = appSettings.tutorialMode;
    // mode 1 reports only steps up to 39, mode 2 reports nothing
    if (tutorialMode != 0) {
      if (tutorialMode == 1) {
        if (step > 39) {
          return;
        }
      } else if (tutorialMode == 2) {
        return;
      }
    }
    try {
      // Division of the long milliseconds truncates before the int cast: 90500 ms since startTime
      // gives 90.
      int elapsedSeconds =
          (int) ((SystemClock.elapsedRealtime() - appSettings.startTime) / 1000L);
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("step", step);
      pData.put("time", elapsedSeconds);
      obj.put("en", "FTUT");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends FM with the stored id and the text at the top level, and a nested "reportTo" object
   * built from the other three arguments.
   */
  public static void sendUserFeedback(String userId, String userName, String passphrase, String drop) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("UserId", PreferenceManager.getStoredUserId());
      pData.put("det", "android");
      pData.put("FeedBackText", userName);
      JSONObject reportTo = new JSONObject();
      reportTo.put("UserId", userId);
      reportTo.put("reason", passphrase);
      reportTo.put("un", drop);

      pData.put("reportTo", reportTo);

      obj.put("en", "FM");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends TRACK. An empty subEvent leaves out both "subEvent" and "t_id". A null one throws
   * NullPointerException, which is caught, so nothing is sent.
   */
  public static void sendTrackEvent(String event, String subEvent, String tableId, String desc) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      pData.put("event", event);
      if (!subEvent.equals("")) {
        pData.put("subEvent", subEvent);
        pData.put("t_id", tableId);
      }
      pData.put("desc", desc);
      obj.put("en", "TRACK");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends FOU with only the stored user id.
   */
  public static void sendFindUsers() {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("uid", PreferenceManager.getStoredUserId());
      obj.put("en", "FOU");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends DUN with only the notification id; no user id is included.
   */
  public static void sendDismissNotification(String nid) {
    try {
      JSONObject obj = new JSONObject();
      JSONObject pData = new JSONObject();
      pData.put("nid", nid);
      obj.put("en", "DUN");
      obj.put("data", pData);
      SocketManager.sendRequest(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends, despite the name. The payload object is filled first and then wrapped as "data" in a
   * second envelope with the WEBALT event code.
   */
  public static void prepareTriggerEvent(String triggerCase) {
    JSONObject obj = new JSONObject();
    try {
      obj.put("trigger_point", triggerCase);
      obj.put("id", PreferenceManager.getStoredUserId());
      obj.put("det", "android");

      JSONObject newobj = new JSONObject();
      newobj.put("data", obj);
      newobj.put("en", "WEBALT");
      SocketManager.sendRequest(newobj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
