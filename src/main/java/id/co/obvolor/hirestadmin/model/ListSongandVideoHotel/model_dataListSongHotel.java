package id.co.obvolor.hirestadmin.model.ListSongandVideoHotel;

/**
 * One song; the link is a path relative to the media host.
 */
public class model_dataListSongHotel {

    private String song_title;

    private String song_artist;

    private String song_album;

    private String song_link;

    public String getSong_title() {
        return song_title;
    }

    public String getSong_artist() {
        return song_artist;
    }

    public String getSong_album() {
        return song_album;
    }

    /**
     * The link must be joined to the media host before playing, unlike the video link.
     */
    public String getSong_link() {
        return song_link;
    }
}
