/*
 * Cart screen for theme five. onCreate reads the uid and store name from the session, logs a
 * screen view and an event, then posts the uid with a fixed vid to the cart view service while a
 * progress dialog spins. A success reply sets the item count and hands the reply's rows to the
 * inner adapter, which binds each row's name, price and thumbnail into the list. The adapter's
 * holders read the activity's font field, which onCreate loads before any request is made.
 */
package com.evtevio.Timesofstyles.activity.AddToCart;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtevio.Timesofstyles.Api.ApiServiceCartView;
import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;
import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.ErrorHandling.MyExceptionHandler;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Theme five's cart: the signed-in user's cart rows (name, price, image) and their count, from
 * the cart view service.
 */
public class AddToCartFive extends AppCompatActivity {
    String uid;
    TextView totalitems;
    RecyclerView cartlist;
    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart_five);
        // From here on an uncaught exception on any thread reopens this cart screen in a new task
        // and kills the process.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, AddToCartFive.class));
        font = Typeface.createFromAsset(getAssets(), "fonts/Nunito/NunitoSans-Regular.ttf");

        SessionManager sessionManager = new SessionManager(this);
        uid = sessionManager.getUserDetails().get("uid");
        String STORE_NAME = sessionManager.getstorename().get("sname");

        SampleApplication application = (SampleApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // With store name "Demo" the label is "Cart Page (Demo)"; it becomes the screen name after
        // an " ANDROID/" prefix, leading space included, and both the event category and the event
        // action.
        String name = "Cart Page (" + STORE_NAME + ")";
        mTracker.setScreenName(" ANDROID/" + name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory(name).setAction(name).build());

        totalitems = (TextView) findViewById(R.id.totalitems);
        totalitems.setTypeface(font);
        cartlist = (RecyclerView) findViewById(R.id.cartlist);
        cartlist.setLayoutManager(new LinearLayoutManager(this));

        // Dismissed as the first step of both callbacks, so it closes on any HTTP status and on
        // network failure alike.
        final SpotsDialog progressDialog = new SpotsDialog(AddToCartFive.this, R.style.Customfive);
        progressDialog.show();
        ApiServiceCartView api = RetroClient.getApiServiceCartView();
        HashMap<String, RequestBody> map = new HashMap<>();
        // Each entry becomes one text/plain part of the multipart body, and each key is the form
        // field name the cart view service reads.
        map.put("vid", toRequestBody("5c6e93e49dd4b"));
        map.put("uid", toRequestBody(uid));
        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch the views directly.
        api.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                progressDialog.dismiss();
                // Any status other than 200 only closes the dialog, leaving the count text and the
                // list as the layout set them.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        totalitems.setText(response.body().getCount() + " items");
                        // A fresh adapter per reply, holding the reply's own row list; its size
                        // drives getItemCount.
                        cartlist.setAdapter(new CartAdapter(response.body().getUserRoles()));
                    }
                    if (response.body().getSuccess().equals("0")) {

                    }
                    if (response.body().getSuccess().equals("2")) {

                    }
                }
            }

            @Override
            public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Wraps a string as a text/plain part for the multipart maps the Retrofit services take.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    // ******************************* adapter ************************************
    public class CartAdapter extends RecyclerView.Adapter<CartAdapter.Holder> {
        /**
         * Positions index this list directly, one row per cart entry.
         */
        private List<GetLoginDetail.UserRole> itemList;

        public CartAdapter(List<GetLoginDetail.UserRole> itemList) {
            this.itemList = itemList;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; passing the
            // parent still lets the row layout's params apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_five, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            GetLoginDetail.UserRole item = itemList.get(position);
            holder.cartname.setText(item.getProduct_name());
            // The amount is shown as the server sent it after a rupee sign, e.g. "799" becomes "₹
            // 799".
            holder.cartprice.setText("₹ " + item.getAmount());
            // Picasso is asked for an image only when the thumb URL is non-empty, so an empty
            // string never reaches load.
            if (!item.getThumb().isEmpty()) {
                Picasso.with(AddToCartFive.this).load(item.getThumb()).into(holder.cartimage);
            }
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView cartname, cartprice;
            ImageView cartimage;

            public Holder(View itemView) {
                super(itemView);
                cartname = (TextView) itemView.findViewById(R.id.cartname);
                cartprice = (TextView) itemView.findViewById(R.id.cartprice);
                cartimage = (ImageView) itemView.findViewById(R.id.cartimage);
                // Typefaces are set once per holder rather than per bind, since a recycled
                // holder's views keep theirs.
                cartname.setTypeface(font);
                cartprice.setTypeface(font);
            }
        }
    }
}
