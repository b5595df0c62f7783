/*
 * Declares the HTTP contract from which Retrofit builds the client for the hotel admin backend.
 * Each method maps one relative path, plus its query or form parameters, to a typed response.
 * ApiUtils joins the interface to BASE_URL through RetrofitClient, so every path here resolves
 * under that base. Each call returns a cold RxJava Observable wrapping retrofit2.Response: the
 * request is sent on subscription, an HTTP error status arrives as a Response with isSuccessful()
 * false, and only transport or body-conversion failures reach onError. Every method except
 * getListNickname sends hotel_nickname, scoping the call to one hotel.
 */
package id.co.obvolor.hirestadmin.network;

import id.co.obvolor.hirestadmin.network.response.AddCheckInHotelResponse;
import id.co.obvolor.hirestadmin.network.response.AddReservationHotelResponse;
import id.co.obvolor.hirestadmin.network.response.CancelReservationHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ChangeStatusLoginorLogoutResponse;
import id.co.obvolor.hirestadmin.network.response.ChartGuestHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ChartRevenueHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ChartTopTransactionHotelResponse;
import id.co.obvolor.hirestadmin.network.response.CheckCheckoutGuestResponse;
import id.co.obvolor.hirestadmin.network.response.CheckoutCheckInHotelResponse;
import id.co.obvolor.hirestadmin.network.response.DetailBillingGuestHotelResponse;
import id.co.obvolor.hirestadmin.network.response.DetailItemReservationHotelResponse;
import id.co.obvolor.hirestadmin.network.response.EditReservationHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListBillingGuestHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListCheckInorOutHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListHistoryGuestHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListItemPackageServiceHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListNicknameHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListReservationHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListRoomHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListRoomTypeHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListSearchHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListSetupHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListSongHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListUserHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListVideoHotelResponse;
import id.co.obvolor.hirestadmin.network.response.LoginResponse;
import id.co.obvolor.hirestadmin.network.response.PaidCheckInHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ProfilLogoHotelResponse;
import id.co.obvolor.hirestadmin.network.response.SendBillingItemServiceHotelResponse;
import id.co.obvolor.hirestadmin.network.response.SendCheckInReservationHotelResponse;
import id.co.obvolor.hirestadmin.network.response.SendExtendRoomServiceResponse;
import id.co.obvolor.hirestadmin.network.response.SendExtraBedServiceResponse;
import id.co.obvolor.hirestadmin.network.response.SendExtraOthersServiceResponse;
import id.co.obvolor.hirestadmin.network.response.SendExtraToiletersServiceResponse;
import id.co.obvolor.hirestadmin.network.response.SendFeedBackResponse;
import id.co.obvolor.hirestadmin.network.response.SendFnBServiceResponse;
import id.co.obvolor.hirestadmin.network.response.SendLaundryServiceResponse;
import id.co.obvolor.hirestadmin.network.response.SendTransportationServiceResponse;
import id.co.obvolor.hirestadmin.network.response.SendWakeUpCallServiceResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Retrofit implements this interface with a dynamic proxy, so every method needs an HTTP verb
 * annotation and every parameter a Retrofit annotation. The Observable return types work only if
 * the Retrofit instance that creates it has an RxJava 2 call adapter registered.
 */
public interface ApiServiceEndPoint {

    /**
     * History
     */
    @GET("Receptionist_hotel/history")
    Observable<Response<ListHistoryGuestHotelResponse>> getListHistoryGuest(
            @Query("hotel_nickname") String nickName);

    /**
     * CMS
     */
    @GET("Cms_hotel/hotel_list_change_bussines_profile2")
    Observable<Response<ProfilLogoHotelResponse>> getProfilLogoHotel(
            @Query("hotel_nickname") String nickName);

    /**
     * Cms List Package Room
     */

    @GET("Cms_hotel/hotel_room_list")
    Observable<Response<ListRoomHotelResponse>> getListRoom(
            @Query("hotel_nickname") String hotelNickname
    );

    @GET("Cms_hotel/hotel_list_setup_setting")
    Observable<Response<ListSetupHotelResponse>> getListSetupHotelSetting(
            @Query("hotel_nickname") String hotelNickname,
            @Query("id_service") String idService
    );

    /**
     * For example, getListItemPackageInRoomHotel("h1", "4") issues GET BASE_URL +
     * Cms_hotel/hotel_item_list?hotel_nickname=h1&id_servicetype=4. The id_servicetype key is the
     * same one the in-room service posts send in their form bodies.
     */
    @GET("Cms_hotel/hotel_item_list")
    Observable<Response<ListItemPackageServiceHotelResponse>> getListItemPackageInRoomHotel(
            @Query("hotel_nickname") String hotelNickname,
            @Query("id_servicetype") String idServiceType
    );

    /**
     * This is the only endpoint with no parameters, so the request carries nothing that identifies
     * a hotel.
     */
    @GET("Cms_hotel/list_nickname")
    Observable<Response<ListNicknameHotelResponse>> getListNickname(
    );

    /**
     * Song & Music
     */
    @GET("in_room_service/song_list")
    Observable<Response<ListSongHotelResponse>> getListSong(
            @Query("hotel_nickname") String hotelNickname,
            @Query("id_songcategory") String idSongCategory
    );

    /**
     * The video list is filtered under the id_songcategory key, the same key the song list uses,
     * so the idVideoCategory argument travels under that name.
     */
    @GET("in_room_service/video_list")
    Observable<Response<ListVideoHotelResponse>> getListVideo(
            @Query("hotel_nickname") String hotelNickname,
            @Query("id_songcategory") String idVideoCategory
    );

    /**
     * Reservation Hotel
     */
    @GET("Receptionist_hotel/Reservation")
    Observable<Response<ListReservationHotelResponse>> getListReservation(
            @Query("hotel_nickname") String hotelNickname
    );

    @FormUrlEncoded
    @POST("Receptionist_hotel/addreservation")
    Observable<Response<AddReservationHotelResponse>> addItemReservation(
            @Field("hotel_nickname") String nickname,
            @Field("guest_idnumber") String guestIdnumber,
            @Field("guest_fullname") String guestFullname,
            @Field("guest_phone") String guestPhone,
            @Field("guest_email") String guestEmail,
            @Field("id_roomtype") String idRoomType,
            @Field("adult_num") String adultNum,
            @Field("child_num") String childNum,
            @Field("checkin_date") String checkInDate,
            @Field("checkout_date") String checkOutData,
            @Field("amount") String amount
            );

    /**
     * This PUT carries a form body rather than query parameters. The guest is named by id_guest,
     * and the guest status value is sent alongside it.
     */
    @FormUrlEncoded
    @PUT("Receptionist_hotel/cancelreservation")
    Observable<Response<CancelReservationHotelResponse>> canceledItemReservation(
            @Field("hotel_nickname") String nickname,
            @Field("id_guest") String idGuest,
            @Field("id_gueststatus") String idGuestStatus
    );

    /**
     * Unlike addItemReservation, this call also sends id_guest, duration and id_gueststatus.
     * Duration is an int, so it can never be omitted, and Retrofit writes it as decimal text, e.g.
     * 3 becomes duration=3; addCheckInHotel takes duration as a String instead.
     */
    @FormUrlEncoded
    @PUT("Receptionist_hotel/editreservation")
    Observable<Response<EditReservationHotelResponse>> editItemReservation(
            @Field("hotel_nickname") String nickname,
            @Field("id_guest") String idGuest,
            @Field("guest_idnumber") String guestIdNumner,
            @Field("guest_fullname") String guestFullName,
            @Field("guest_phone") String guestPhone,
            @Field("guest_email") String guestEmail,
            @Field("id_roomtype") String idRoomtype,
            @Field("adult_num") String adultNum,
            @Field("child_num") String childNum,
            @Field("checkin_date") String checkinDate,
            @Field("checkout_date") String checkOutDate,
            @Field("duration") int duration,
            @Field("amount") String amount,
            @Field("id_gueststatus") String idGueststatus
    );

    /**
     * Reads one reservation, identified by the nickname and id_guest sent as two GET query
     * parameters.
     */
    @GET("Receptionist_hotel/reservationdet")
    Observable<Response<DetailItemReservationHotelResponse>> getDetailItemReservation(
            @Query("hotel_nickname") String nickName,
            @Query("id_guest") String idGuest
    );

    /**
     * Takes both id_user and id_guest. If either argument is null, Retrofit drops that key from
     * the query string rather than sending an empty value.
     */
    @GET("Receptionist_hotel/checkguestcheckout")
    Observable<Response<CheckCheckoutGuestResponse>> checkCheckoutIdGuestHotel(
            @Query("hotel_nickname") String nickname,
            @Query("id_user") String idUser,
            @Query("id_guest") String idGuest
    );

    /**
     * This call sends the same three form fields as canceledItemReservation and
     * checkoutCheckInHotel. Only the path tells the three apart.
     */
    @FormUrlEncoded
    @PUT("Receptionist_hotel/paid")
    Observable<Response<PaidCheckInHotelResponse>> paidCheckInHotel(
            @Field("hotel_nickname") String nickname,
            @Field("id_guest") String idGuest,
            @Field("id_gueststatus") String idStatusGuest
            );

    /**
     * The payload is identical to paidCheckInHotel; the checkout path alone selects the action.
     */
    @FormUrlEncoded
    @PUT("Receptionist_hotel/checkout")
    Observable<Response<CheckoutCheckInHotelResponse>> checkoutCheckInHotel(
            @Field("hotel_nickname") String nickname,
            @Field("id_guest") String idGuest,
            @Field("id_gueststatus") String idStatusGuest
            );


    /**
     * One path serves the method named for both check-in and check-out lists. Besides the
     * nickname, the only varying input is id_gueststatus.
     */
    @GET("Receptionist_hotel/checkin")
    Observable<Response<ListCheckInorOutHotelResponse>> getListCheckInorOutHotel(
            @Query("hotel_nickname") String nickname,
            @Query("id_gueststatus") String idGueststatus
            );


    /**
     * The stay window uses the query keys checkin and checkout here, while getListRoomType uses
     * checkin_date and checkout_date. Code that builds these parameters by key name therefore
     * cannot share the names between the two calls.
     */
    @GET("Receptionist_hotel/useravail")
    Observable<Response<ListUserHotelResponse>> getListUserHotel(
            @Query("hotel_nickname") String nickname,
            @Query("checkin") String checkInDate,
            @Query("checkout") String checkOutDate
            );


    /**
     * The dates are passed through as strings without any parsing, so their format is whatever the
     * caller builds.
     */
    @GET("Receptionist_hotel/availroom")
    Observable<Response<ListRoomTypeHotelResponse>> getListRoomType(
            @Query("hotel_nickname") String nickname,
            @Query("checkin_date") String checkinDate,
            @Query("checkout_date") String checkoutDate
    );

    // addCheckInHotel

    @FormUrlEncoded
    @POST("Receptionist_hotel/addcheckin")
    Observable<Response<AddCheckInHotelResponse>> addCheckInHotel(
            @Field("hotel_nickname") String nickname,
            @Field("guest_idnumber") String guestIdnumber,
            @Field("guest_fullname") String guestFullname,
            @Field("guest_phone") String guestPhone,
            @Field("guest_email") String guestFullEmail,
            @Field("id_roomtype") String idRoomType,
            @Field("adult_num") String adultNum,
            @Field("child_num") String childNum,
            @Field("checkin_date") String checkinDate,
            @Field("checkout_date") String checkoutDate,
            @Field("duration") String duration,
            @Field("amount") String amount,
            @Field("id_gueststatus") String idGuestStatus,
            @Field("id_floor") String idFloor,
            @Field("id_room") String idRoom,
            @Field("id_user") String idUser
            );

    // sendItemReservationtoCheckIn

    @FormUrlEncoded
    @PUT("Receptionist_hotel/checkinreservation")
    Observable<Response<SendCheckInReservationHotelResponse>> sendItemReservationtoCheckIn(
            @Field("hotel_nickname") String nickname,
            @Field("id_guest") String idGuest,
            @Field("id_gueststatus") String idGuestStatus,
            @Field("id_floor") String idFloor,
            @Field("id_room") String idRoom,
            @Field("id_user") String idUser
            );

    /**
     * Search
     */
    @GET("Hotel/search_hotel")
    Observable<Response<ListSearchHotelResponse>> getListSearchAllHotel(
            @Query("hotel_nickname") String nickName,
            @Query("city_name") String cityName
    );

    /**
     * is_login is a String field, so the caller must turn a login/logout flag into text before
     * calling; the PUT goes to the same Receptionist_hotel group as the guest actions.
     */
    @FormUrlEncoded
    @PUT("Receptionist_hotel/userlogin")
    Observable<Response<ChangeStatusLoginorLogoutResponse>> postChangeStatusLoginorLogout(
            @Field("hotel_nickname") String nickname,
            @Field("id_user") String idUser,
            @Field("is_login") String isLogin
            );

    /**
     * The nickname, username and password travel in the form-encoded POST body, not in the URL, so
     * they never appear in the query string.
     */
    @FormUrlEncoded
    @POST("Cms_hotel/login_cms")
    Observable<Response<LoginResponse>> postLogin(
            @Field("hotel_nickname") String nickname,
            @Field("username") String userName,
            @Field("password") String password
            );

    /**
     * This post and the seven other service posts that follow it, all except feedback, take the
     * same seven form fields in the same order. They differ only in path and response type. qty
     * and request_date are strings that the caller formats.
     */
    @FormUrlEncoded
    @POST("In_room_service/extendroom")
    Observable<Response<SendExtendRoomServiceResponse>> sendExtendRoomService(
            @Field("hotel_nickname") String hotel_nickname,
            @Field("id_guest") String id_guest,
            @Field("id_servicetype") String id_servicetype,
            @Field("request_date") String request_date,
            @Field("id_item") String id_item,
            @Field("qty") String qty,
            @Field("note") String note
            );

    @FormUrlEncoded
    @POST("in_room_service/extrabed_additional_service")
    Observable<Response<SendExtraBedServiceResponse>> sendExtraBedService(
            @Field("hotel_nickname") String hotel_nickname,
            @Field("id_guest") String id_guest,
            @Field("id_servicetype") String id_servicetype,
            @Field("request_date") String request_date,
            @Field("id_item") String id_item,
            @Field("qty") String qty,
            @Field("note") String note
    );

    @FormUrlEncoded
    @POST("in_room_service/extra_others_additional_service")
    Observable<Response<SendExtraOthersServiceResponse>> sendExtraOthersService(
            @Field("hotel_nickname") String hotel_nickname,
            @Field("id_guest") String id_guest,
            @Field("id_servicetype") String id_servicetype,
            @Field("request_date") String request_date,
            @Field("id_item") String id_item,
            @Field("qty") String qty,
            @Field("note") String note
    );

    @FormUrlEncoded
    @POST("in_room_service/extra_toileters_additional_service")
    Observable<Response<SendExtraToiletersServiceResponse>> sendExtraToiletersService(
            @Field("hotel_nickname") String hotel_nickname,
            @Field("id_guest") String id_guest,
            @Field("id_servicetype") String id_servicetype,
            @Field("request_date") String request_date,
            @Field("id_item") String id_item,
            @Field("qty") String qty,
            @Field("note") String note
    );

    /**
     * Feedback is the one in-room post without id_servicetype, request_date, id_item, qty or note.
     * It carries only the guest id, free text and a rate, and the rate is also sent as text.
     */
    @FormUrlEncoded
    @POST("in_room_service/feedback")
    Observable<Response<SendFeedBackResponse>> sendFeedBackGuest(
            @Field("hotel_nickname") String hotel_nickname,
            @Field("id_guest") String id_guest,
            @Field("feedback") String feedback,
            @Field("rate") String rate
    );

    @FormUrlEncoded
    @POST("in_room_service/fnb_service")
    Observable<Response<SendFnBServiceResponse>> sendFnBService(
            @Field("hotel_nickname") String hotel_nickname,
            @Field("id_guest") String id_guest,
            @Field("id_servicetype") String id_servicetype,
            @Field("request_date") String request_date,
            @Field("id_item") String id_item,
            @Field("qty") String qty,
            @Field("note") String note
    );

    @FormUrlEncoded
    @POST("in_room_service/laundry_service")
    Observable<Response<SendLaundryServiceResponse>> sendLaundryService(
            @Field("hotel_nickname") String hotel_nickname,
            @Field("id_guest") String id_guest,
            @Field("id_servicetype") String id_servicetype,
            @Field("request_date") String request_date,
            @Field("id_item") String id_item,
            @Field("qty") String qty,
            @Field("note") String note
    );

    @FormUrlEncoded
    @POST("in_room_service/transportation_service")
    Observable<Response<SendTransportationServiceResponse>> sendTransportationService(
            @Field("hotel_nickname") String hotel_nickname,
            @Field("id_guest") String id_guest,
            @Field("id_servicetype") String id_servicetype,
            @Field("request_date") String request_date,
            @Field("id_item") String id_item,
            @Field("qty") String qty,
            @Field("note") String note
    );

    @FormUrlEncoded
    @POST("in_room_service/wake_up_call_service")
    Observable<Response<SendWakeUpCallServiceResponse>> sendWakeUpCallService(
            @Field("hotel_nickname") String hotel_nickname,
            @Field("id_guest") String id_guest,
            @Field("id_servicetype") String id_servicetype,
            @Field("request_date") String request_date,
            @Field("id_item") String id_item,
            @Field("qty") String qty,
            @Field("note") String note
    );


    /**
     * Dashboard
     */

    @GET("Billing/guesttotal_year")
    Observable<Response<ChartGuestHotelResponse>> getChartGuestHotel(
            @Query("hotel_nickname") String hotel_nickname
    );

    /**
     * Revenue is the only dashboard chart that takes a second filter. That filter is the years
     * query value, placed after hotel_nickname in the query string.
     */
    @GET("Billing/hotel_revenue")
    Observable<Response<ChartRevenueHotelResponse>> getChartRevenueHotel(
            @Query("hotel_nickname") String hotel_nickname,
            @Query("years") String years
    );

    /**
     * Like the guest-total chart, this takes only the nickname, so its result cannot be narrowed
     * from the client.
     */
    @GET("Billing/top_transaction")
    Observable<Response<ChartTopTransactionHotelResponse>> getChartTopTransaction(
            @Query("hotel_nickname") String hotel_nickname
    );

    /**
     * Lists billing for the whole hotel. getDetailBillingGuest narrows the same Billing group to
     * one guest.
     */
    @GET("Billing/get_billing")
    Observable<Response<ListBillingGuestHotelResponse>> getListBillingGuest(
            @Query("hotel_nickname") String hotel_nickname
    );

    /**
     * This is the billing list's query plus id_guest. A null id_guest drops that key, leaving a
     * request with the same parameters as the list call on a different path.
     */
    @GET("Billing/detail_billing")
    Observable<Response<DetailBillingGuestHotelResponse>> getDetailBillingGuest(
            @Query("hotel_nickname") String hotel_nickname,
            @Query("id_guest") String id_guest
    );

    /**
     * The form body holds only hotel_nickname and id_guest, with no item, quantity or amount
     * fields, unlike the in-room service posts.
     */
    @FormUrlEncoded
    @POST("Billing/insert_billing")
    Observable<Response<SendBillingItemServiceHotelResponse>> sendBillingItemService(
            @Field("hotel_nickname") String hotel_nickname,
            @Field("id_guest") String id_guest
    );

}
