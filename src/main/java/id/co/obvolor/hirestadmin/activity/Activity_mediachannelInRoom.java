/*
 * Shows one media-channel screen (songs, videos or TV streaming) in a single container, chosen by
 * the "posisi_mediachannel" string extra of the launching intent. onCreate inflates the layout,
 * then binds the back arrow and title before AssignUIEvents uses them, so that order must hold.
 * The chosen fragment goes in through a replace transaction, and the title text is set to match.
 */
package id.co.obvolor.hirestadmin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.fragment.mediachannel_inroom.Fragment_songs;
import id.co.obvolor.hirestadmin.fragment.mediachannel_inroom.Fragment_tvstreaming;
import id.co.obvolor.hirestadmin.fragment.mediachannel_inroom.Fragment_videos;

public class Activity_mediachannelInRoom extends AppCompatActivity {

    Fragment fragment;
    ImageView iv_back;
    TextView tv_title;
    String posisi_mediachannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediachannel_inroom);
        AssignUIElements();
        AssignUIEvents();
    }

    public void AssignUIElements() {
        iv_back     = (ImageView)findViewById(R.id.iv_back);
        tv_title    = (TextView)findViewById(R.id.tv_title);
    }

    public void AssignUIEvents() {

        posisi_mediachannel = getIntent().getStringExtra("posisi_mediachannel");

        // Only "songs", "videos" and "tvstreaming" match; any other value loads no fragment and
        // leaves the title as the layout sets it.
        switch (posisi_mediachannel) {
            case "songs" :
                fragment = new Fragment_songs();
                loadFragment(fragment);
                tv_title.setText("Songs");
                break;
            case "videos" :
                fragment = new Fragment_videos();
                loadFragment(fragment);
                tv_title.setText("Videos");
                break;
            case "tvstreaming" :
                fragment = new Fragment_tvstreaming();
                loadFragment(fragment);
                tv_title.setText("TV Streaming");
                break;
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment transaction is not added to the back stack, so back leaves the
                // activity instead of stepping between fragments.
                onBackPressed();
            }
        });

    }

    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
