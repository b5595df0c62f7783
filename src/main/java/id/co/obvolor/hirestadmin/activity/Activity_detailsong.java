/*
 * Shows the activity_detailsong layout and nothing else; it reads no extras and sets no listeners.
 */
package id.co.obvolor.hirestadmin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import id.co.obvolor.hirestadmin.R;

public class Activity_detailsong extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailsong);
    }
}
