/*
 * Detail screen for theme five, opened with "product_id" and "product_name" extras. onCreate shows
 * the passed name at once, then posts pid, uid and a fixed vid to the product detail service. A
 * success reply fills the screen from its first row. The add-to-cart tap sends the same three
 * values to the add-to-cart service when a uid exists and shows whatever message comes back. uid
 * is read once in onCreate, and the click handler reuses that value.
 */
package com.evtevio.Timesofstyles.activity.DetailsView;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtevio.Timesofstyles.Api.ApiServiceAddToCart;
import com.evtevio.Timesofstyles.Api.ApiServiceProductDetail;
import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;
import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.ErrorHandling.MyExceptionHandler;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_five;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One product of theme five's grid: name, price, image and wishlist heart from the product detail
 * service, and an add-to-cart button (signed out, it opens theme five's login).
 */
public class ProductDetails_five extends AppCompatActivity {
    /**
     * Fields rather than locals because the click listener and showMessage read them after
     * onCreate returns.
     */
    String pid, uid, STORE_NAME;
    TextView productname, productprice;
    ImageView productimage, fav;
    Typeface font, font1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details_five);
        // From here on an uncaught exception reopens this screen in a new task. That relaunch
        // intent carries no extras, so getStringExtra then gives null for both pid and the name.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, ProductDetails_five.class));
        font = Typeface.createFromAsset(getAssets(), "fonts/Nunito/NunitoSans-Regular.ttf");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/Nunito/NunitoSans-Bold.ttf");

        SessionManager sessionManager = new SessionManager(this);
        uid = sessionManager.getUserDetails().get("uid");
        STORE_NAME = sessionManager.getstorename().get("sname");

        SampleApplication application = (SampleApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        String name = "Product Details (" + STORE_NAME + ")";
        mTracker.setScreenName(" ANDROID/" + name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory(name).setAction(name).build());

        // Read once; the detail request and every add-to-cart request send this same pid.
        pid = getIntent().getStringExtra("product_id");
        productname = (TextView) findViewById(R.id.productname);
        productprice = (TextView) findViewById(R.id.productprice);
        productimage = (ImageView) findViewById(R.id.productimage);
        fav = (ImageView) findViewById(R.id.fav);
        Button addtocart = (Button) findViewById(R.id.addtocart);
        productname.setTypeface(font1);
        productprice.setTypeface(font);
        addtocart.setTypeface(font1);
        // The grid's name shows until the details arrive.
        productname.setText(getIntent().getStringExtra("product_name"));

        // Dismissed as the first step of both callbacks, so it closes on any HTTP status and on
        // network failure.
        final SpotsDialog progressDialog = new SpotsDialog(ProductDetails_five.this, R.style.Customfive);
        progressDialog.show();
        ApiServiceProductDetail api = RetroClient.getApiServiceProductDetail();
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("pid", toRequestBody(pid));
        // Signed out, uid goes as "" and the wishlist flag comes back "0".
        map.put("uid", toRequestBody(uid != null ? uid : ""));
        map.put("vid", toRequestBody("5c6e93e49dd4b"));
        // The reply arrives asynchronously; until then the extra's name and the layout's own price
        // and image stay on screen.
        api.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        // Only the first row is read; any further rows in the reply are ignored.
                        GetLoginDetail.UserRole product = response.body().getUserRoles().get(0);
                        productname.setText(product.getProduct_name());
                        productprice.setText("₹ " + product.getAmount());
                        // The large thumbnail is used here, where the cart uses the small one; an
                        // empty value skips the load and leaves the image view as the layout set
                        // it.
                        if (!product.getThumb_lg().isEmpty()) {
                            Picasso.with(ProductDetails_five.this).load(product.getThumb_lg()).into(productimage);
                        }
                        // Picasso loads local drawable resources here just as it loads URLs; any
                        // value other than "1" picks the outline drawable.
                        if (product.getWishlist().equals("1")) {
                            Picasso.with(ProductDetails_five.this).load(R.drawable.ic_launcher_blue_fill).into(fav);
                        } else {
                            Picasso.with(ProductDetails_five.this).load(R.drawable.ic_launcher_blue).into(fav);
                        }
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

        // The handler tests the uid field set in onCreate; nothing shown here re-reads the
        // session, so it keeps that value for the life of this instance.
        addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid != null) {
                    // This local dialog shadows the one from onCreate, so each tap creates and
                    // closes its own.
                    final SpotsDialog progressDialog = new SpotsDialog(ProductDetails_five.this, R.style.Customfive);
                    progressDialog.show();
                    ApiServiceAddToCart api = RetroClient.getApiServiceAddToCart();
                    HashMap<String, RequestBody> map = new HashMap<>();
                    // Same pid, uid and vid as the detail request, so the item added is the one on
                    // screen.
                    map.put("pid", toRequestBody(pid));
                    map.put("uid", toRequestBody(uid));
                    map.put("vid", toRequestBody("5c6e93e49dd4b"));
                    api.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            progressDialog.dismiss();
                            if (response.code() == 200) {
                                // "1", "0" and "2" alike show the server's message.
                                showMessage(response.body().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    // startActivity without finish keeps this screen on the back stack, so
                    // returning from login lands here again.
                    Intent intent = new Intent(ProductDetails_five.this, LoginActivity_theame_five.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows text in a SweetAlertDialog titled with the store name, buttons in theme five's colours.
     */
    void showMessage(String text) {
        SweetAlertDialog pDialog = new SweetAlertDialog(ProductDetails_five.this);
        pDialog.setTitleText(STORE_NAME);
        pDialog.setContentText(text);
        // show comes before the findViewById calls because the dialog's buttons exist only once it
        // has been shown.
        pDialog.show();
        pDialog.setCancelable(true);
        // Confirm gets text_blue and cancel the grey background; both colour lookups go through
        // the confirm button's resources.
        Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
        btn.setBackgroundColor(btn.getResources().getColor(R.color.text_blue));
        Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
        btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
    }

    /**
     * Wraps a string as a text/plain part for the multipart maps the Retrofit services take.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
