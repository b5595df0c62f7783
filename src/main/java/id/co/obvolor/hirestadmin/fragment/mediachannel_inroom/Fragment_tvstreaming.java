package id.co.obvolor.hirestadmin.fragment.mediachannel_inroom;

/**
 * In-room list of TV channels: the videos list of category "2", shown and opened the same way.
 */
public class Fragment_tvstreaming extends Fragment_videos {
    @Override
    String getIdVideoCategory() {
        // The only difference from Fragment_videos is the category sent.
        return "2";
    }
}
