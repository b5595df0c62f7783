/*
 * Builds the screen shown before login: the login fragment in R.id.container, and a hotel list
 * loaded once from the API. listSearchHotels holds the full result, and the adapter only ever
 * receives filtered copies from filterHotel. filterHotel runs on every text change and again when
 * the load finishes, so the shown rows match the current search text whichever comes first. The
 * adapter is attached before the request starts, so the reply always has a list to fill.
 */
package id.co.obvolor.hirestadmin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.adapter.ListSearchHotelAdapter;
import id.co.obvolor.hirestadmin.fragment.Fragment_login;
import id.co.obvolor.hirestadmin.model.ListSearchHotel.model_dataSearchHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListSearchHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Screen reached without a session: the login form in R.id.container and, below it, every hotel,
 * narrowed by the text typed above the list to those whose name or city contains it.
 */
public class BaseMainActivity extends AppCompatActivity {

    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    EditText et_searchhotel;
    RecyclerView rv_list_hotel;
    ListSearchHotelAdapter adapter;
    /**
     * The full set of loaded hotels; filterHotel only reads it, and only a 200 reply in onNext
     * replaces its contents.
     */
    List<model_dataSearchHotel> listSearchHotels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_main);
        // The application object is kept to show the connection toast when a request fails.
        app = (HiRestApplication) getApplication();
        AssignUIElements();
        // Must be set before AssignUIEvents, because that method starts the hotel request through
        // it.
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();

        // After a recreate the fragment manager restores the login form itself.
        if (savedInstanceState == null) {
            loadFragment(new Fragment_login());
        }
    }

    public void AssignUIElements() {
        et_searchhotel = (EditText) findViewById(R.id.et_searchhotel);
        rv_list_hotel = (RecyclerView) findViewById(R.id.rv_list_hotel);
    }

    public void AssignUIEvents() {
        // The adapter starts on the full list, which is empty until the reply arrives; later
        // updates go through setFilter.
        adapter = new ListSearchHotelAdapter(this, listSearchHotels);
        rv_list_hotel.setLayoutManager(new LinearLayoutManager(this));
        rv_list_hotel.setAdapter(adapter);

        getListSearchHotel();

        et_searchhotel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit rebuilds the shown rows from the full list; before the reply arrives
                // the full list is empty, so nothing shows.
                filterHotel(editable.toString());
            }
        });
    }

    /**
     * observeOn the main thread lets onNext update the list and read the search box; subscribeOn
     * io keeps the request itself off the main thread.
     */
    public void getListSearchHotel() {
        // Empty nickname and city ask for every hotel; the narrowing is done here on the loaded rows.
        apiServiceEndPoint.getListSearchAllHotel("", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListSearchHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ListSearchHotelResponse> response) {
                        // A reply with any other status changes nothing and shows no message; only
                        // onError shows the toast.
                        if (response.code() == 200) {
                            // Clearing first means a second load replaces the rows instead of
                            // adding duplicates.
                            listSearchHotels.clear();
                            listSearchHotels.addAll(response.body().getData());
                            // Keeps any text typed before the list arrived.
                            filterHotel(et_searchhotel.getText().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the loaded hotels whose name or city contains the text, ignoring case; empty text shows
     * them all.
     */
    public void filterHotel(String text) {
        // Lowercased once so every comparison ignores case; an empty query is contained in any
        // string, so all hotels pass, and "sun" matches a hotel named "Sunrise Inn".
        String query = text.toLowerCase();
        List<model_dataSearchHotel> filteredHotels = new ArrayList<>();
        for (model_dataSearchHotel hotel : listSearchHotels) {
            if (hotel.getHotel_name().toLowerCase().contains(query) || hotel.getCity_name().toLowerCase().contains(query)) {
                filteredHotels.add(hotel);
            }
        }
        // A new list is passed each time, so filtering never alters listSearchHotels and a shorter
        // query can bring rows back.
        adapter.setFilter(filteredHotels);
    }

    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // Like any commit, this only schedules the replace.
        transaction.commit();
    }
}
