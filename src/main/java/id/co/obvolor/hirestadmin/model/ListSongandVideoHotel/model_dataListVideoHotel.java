package id.co.obvolor.hirestadmin.model.ListSongandVideoHotel;

/**
 * One video or TV channel. It uses the song keys; the link goes to the player as stored.
 */
public class model_dataListVideoHotel {

    /**
     * The song key names are kept so that Gson fills these fields from the same JSON names.
     */
    private String song_title;

    private String song_artist;

    private String song_link;

    public String getSong_title() {
        return song_title;
    }

    public String getSong_artist() {
        return song_artist;
    }

    public String getSong_link() {
        return song_link;
    }
}
