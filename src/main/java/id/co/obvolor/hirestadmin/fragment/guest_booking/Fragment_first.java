package id.co.obvolor.hirestadmin.fragment.guest_booking;

/**
 * First step of a guest's own booking: the receptionist's booking form, at the hotel whose
 * nickname comes as the "hirestnew" extra (there is no session here). On Next the values go to
 * the second step through the host activity.
 */
public class Fragment_first extends id.co.obvolor.hirestadmin.fragment.receptionist_booking.Fragment_first {

    public Fragment_first() {
        // Required empty public constructor
    }

    /**
     * Overridden so the room type list is asked for the hotel that launched this booking, since
     * this screen has no session to read a hotel from.
     */
    @Override
    protected String getNickname() {
        // Returns null when the launching intent has no "hirestnew" extra.
        return getActivity().getIntent().getStringExtra("hirestnew");
    }

    /**
     * As the receptionist's, but the second step sends the dates as given, so they get the
     * reservation's times here.
     */
    @Override
    protected void handOn(int position, int nights) {
        ((OnFragmentInteractionListener) getActivity()).onFragmentInteraction(et_idcard.getText().toString(), et_fullname.getText().toString(),
                et_phone.getText().toString(), et_email.getText().toString(), arraySpinnerIDRoomType.get(position),
                et_adult.getText().toString(), et_child.getText().toString(),
                tv_checkin.getText() + " 14:00:00", tv_checkout.getText() + " 12:00:00",
                String.valueOf(Long.parseLong(arraySpinnerPriceRoomType.get(position)) * nights),
                arraySpinnerRoomType.get(position), String.valueOf(nights));
    }

    /**
     * The host activity must implement this; handOn casts the activity to it. The parameters keep
     * the same order as the receptionist listener's.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String idcard, String fullname, String phone, String email, String roomtype,
                                   String adultnum, String childnum, String checkindate, String checkoutdate,
                                   String amount, String roomtypename, String duration);
    }
}
