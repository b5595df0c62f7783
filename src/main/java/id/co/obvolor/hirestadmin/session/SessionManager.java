/*
 * Keeps login state, user and guest identifiers, guest stay dates and hotel details in one private
 * SharedPreferences file named by PREF_NAME, with one key constant per value. Each setter writes
 * through a single editor created in the constructor and commits at once, so the value is on disk
 * before the setter returns. Each getter reads from the same preferences, with an empty string or
 * false as the default when the key is absent. clearSession removes every key, after which all
 * getters return those defaults.
 */
package id.co.obvolor.hirestadmin.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static final String PREF_NAME = "hirest";
    private static final String LOGIN = "login";
    private static final String TOKEN = "token";
    private static final String USERNAME = "username";
    private static final String USER_ID = "user_id";
    private static final String PASSWORD = "password";
    private static final String USER_PROFIL_ID = "user_profil_id";
    private static final String NICKNAME_HOTEL = "nickname_hotel";
    private static final String USER_ID_GUEST = "user_id_guest";
    private static final String DATE_CHECKIN_GUEST = "date_checkin_guest";
    private static final String DATE_CHECKOUT_GUEST = "date_checkout_guest";
    private static final String HOTEL_NAME = "hotel_name";
    private static final String HOTEL_PHONE_NUMBER = "hotel_phone_number";
    private static final String HOTEL_LOGO = "hotel_logo";
    private static final String HOTEL_HEADER = "hotel_header";
    private static final String HOTEL_LAT = "hotel_lat";
    private static final String HOTEL_LONG = "hotel_long";
    private static final String STATUS_FEEDBACK = "status_feedback";

    /**
     * Read side used by every getter; a value written through editor is visible here once that
     * setter's commit has run.
     */
    private SharedPreferences pref;

    /**
     * One editor for the life of the object, reused by every setter and by clearSession, so each
     * commit writes all edits pending on it.
     */
    private SharedPreferences.Editor editor;

    // shared pref mode
    private static final int MODE_PRIVATE = 0;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        editor = pref.edit();
        // Nothing is pending at this point, so this apply writes nothing; the setters persist
        // their values with commit instead.
        editor.apply();
    }

    /**
     * Android applies clear before any puts in the same edit, whatever the call order, and putting
     * a null string removes the key; the commit therefore leaves the file empty, isLogin returns
     * false and getToken returns "".
     */
    public void clearSession() {
        editor.putString(TOKEN, null);
        editor.clear();
        // commit blocks until the write finishes; its boolean result is ignored here and in every
        // setter.
        editor.commit();
    }

    public boolean isLogin() {
        return pref.getBoolean(LOGIN, false);
    }

    public void setLogin(boolean login) {
        editor.putBoolean(LOGIN, login);
        editor.commit();
    }

    /**
     * Returns "" when no token has been set or after clearSession; setToken(null) also removes the
     * key and gives "".
     */
    public String getToken() {
        return pref.getString(TOKEN, "");
    }

    public void setToken(String token) {
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public String getUserName() {
        return pref.getString(USERNAME, "");
    }

    public void setUserName(String userName) {
        editor.putString(USERNAME, userName);
        editor.commit();
    }

    public String getUserId() {
        return pref.getString(USER_ID, "");
    }

    public void setUserId(String userId) {
        editor.putString(USER_ID, userId);
        editor.commit();
    }

    /**
     * Returns "" after setPassword has run, because that call removes the key and ignores its
     * argument.
     */
    public String getPassword() {
        return pref.getString(PASSWORD, "");
    }

    // The password is not kept on the device: nothing reads it back, so any stored one is removed.
    public void setPassword(String password) {
        editor.remove(PASSWORD);
        editor.commit();
    }

    public String getUserProfilId() {
        return pref.getString(USER_PROFIL_ID, "");
    }

    public void setUserProfilId(String userProfilId) {
        editor.putString(USER_PROFIL_ID, userProfilId);
        editor.commit();
    }

    public String getNicknameHotel() {
        return pref.getString(NICKNAME_HOTEL, "");
    }

    public void setNicknameHotel(String nicknameHotel) {
        editor.putString(NICKNAME_HOTEL, nicknameHotel);
        editor.commit();
    }

    public String getHotelPhoneNumber() {
        return pref.getString(HOTEL_PHONE_NUMBER, "");
    }

    public void setHotelPhoneNumber(String hotelPhoneNumber) {
        editor.putString(HOTEL_PHONE_NUMBER, hotelPhoneNumber);
        editor.commit();
    }

    /**
     * Stored under its own key apart from USER_ID, so setting the guest id never changes the
     * logged-in user id.
     */
    public String getUserIdGuest() {
        return pref.getString(USER_ID_GUEST, "");
    }

    public void setUserIdGuest(String userIdGuest) {
        editor.putString(USER_ID_GUEST, userIdGuest);
        editor.commit();
    }

    /**
     * Check-in and check-out dates are stored as the strings given, with no format check; "" means
     * the date was never set.
     */
    public String getDateCheckinGuest() {
        return pref.getString(DATE_CHECKIN_GUEST, "");
    }

    public void setDateCheckinGuest(String dateCheckinGuest) {
        editor.putString(DATE_CHECKIN_GUEST, dateCheckinGuest);
        editor.commit();
    }

    public String getDateCheckoutGuest() {
        return pref.getString(DATE_CHECKOUT_GUEST, "");
    }

    public void setDateCheckoutGuest(String dateCheckoutGuest) {
        editor.putString(DATE_CHECKOUT_GUEST, dateCheckoutGuest);
        editor.commit();
    }

    public String getHotelName() {
        return pref.getString(HOTEL_NAME, "");
    }

    public void setHotelName(String hotel_name) {
        editor.putString(HOTEL_NAME, hotel_name);
        editor.commit();
    }

    public String getHotelLogo() {
        return pref.getString(HOTEL_LOGO, "");
    }

    public void setHotelLogo(String hotel_logo) {
        editor.putString(HOTEL_LOGO, hotel_logo);
        editor.commit();
    }

    public String getHotelHeader() {
        return pref.getString(HOTEL_HEADER, "");
    }

    public void setHotelHeader(String hotel_header) {
        editor.putString(HOTEL_HEADER, hotel_header);
        editor.commit();
    }

    /**
     * Latitude and longitude are kept as strings exactly as passed in, so a caller that needs
     * numbers must parse them and handle "" when unset.
     */
    public String getHotelLat() {
        return pref.getString(HOTEL_LAT, "");
    }

    public void setHotelLat(String hotel_lat) {
        editor.putString(HOTEL_LAT, hotel_lat);
        editor.commit();
    }

    public String getHotelLong() {
        return pref.getString(HOTEL_LONG, "");
    }

    public void setHotelLong(String hotel_long) {
        editor.putString(HOTEL_LONG, hotel_long);
        editor.commit();
    }

    /**
     * Returns false until setStatusFeedback(true) commits, and again after clearSession.
     */
    public boolean isFeedback() {
        return pref.getBoolean(STATUS_FEEDBACK, false);
    }

    public void setStatusFeedback(boolean status_feedback) {
        editor.putBoolean(STATUS_FEEDBACK, status_feedback);
        editor.commit();
    }
}
