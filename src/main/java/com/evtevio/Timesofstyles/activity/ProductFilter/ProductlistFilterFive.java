/*
 * Shows a two-column grid of products that match the filter values passed in the launching intent,
 * fetched from a filter service when the screen is created. A cart-count request runs on create
 * and on every resume, and the cart icon repeats it to decide which cart screen to open. Each
 * cell's checkbox marks its product for sharing; the shared `check` flag and the share button's
 * label follow how many products are marked, and while any are marked a tap on a cell toggles its
 * checkbox instead of opening the product details. The share button loads the marked products'
 * pictures on a background thread, writes them as PNG files and passes their URIs to a multi-item
 * share chooser. The heart icon toggles a wishlist entry and then asks the product-detail service
 * for the new state to choose the icon.
 */
package com.evtevio.Timesofstyles.activity.ProductFilter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtevio.Timesofstyles.Api.ApiServiceCartView;
import com.evtevio.Timesofstyles.Api.ApiServiceFilterProduct;
import com.evtevio.Timesofstyles.Api.ApiServiceProductDetail;
import com.evtevio.Timesofstyles.Api.ApiServicewishAddRemove;
import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;
import com.evtevio.Timesofstyles.ApiModel.ProductItem;
import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.AddToCart.AddToCartFive;
import com.evtevio.Timesofstyles.activity.DetailsView.ProductDetails_five;
import com.evtevio.Timesofstyles.activity.EmptyCart.Empty_AddToCart_Four;
import com.evtevio.Timesofstyles.activity.ErrorHandling.MyExceptionHandler;
import com.evtevio.Timesofstyles.activity.FontawsomeLib.FontAwesome;
import com.evtevio.Timesofstyles.activity.Holders.SolventViewHoldersFour;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_five;
import com.evtevio.Timesofstyles.activity.OtherLib.RoundedImageView;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductlistFilterFive extends AppCompatActivity {
    /**
     * Rebuilt on each successful filter response and handed to a new adapter, which keeps and
     * reads this same list rather than a copy.
     */
    ArrayList<ProductItem> mListItem1;
    String category_id;
    TextView title, totalproduct;
    String uid;
    ImageView back;
    TextView error;
    Typeface font, font1;
    /**
     * "1" while at least one product is marked for sharing, "0" otherwise. The checkbox listener
     * sets it, the share button resets it to "0", and cell taps read it to choose between opening
     * details and toggling the checkbox.
     */
    String check = "0";
    int pos = 0;
    TextView carticon, totalcart;
    RelativeLayout relcount;
    Button whatsupshare;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * The filter values below come from intent extras in onCreate and are null when the extra is
     * absent; they go to the filter request unchanged.
     */
    String size_id;
    String colorname;
    String price_id;
    RecyclerView recycler_view_allproduct;
    GridLayoutManager mLayoutManager1;
    /**
     * Null until the first filter response with status "1" arrives; the share button and every
     * checkbox listener read its item list.
     */
    SolventRecyclerViewAdapter rcAdapter;
    String st = "0";
    String finalbrand = "", finalsize = "", finalprice = "", finalcolor = "";
    ImageView filter;
    /**
     * The "0" default is overwritten in onCreate by the "self" extra, which may be null.
     */
    String self = "0";
    /**
     * A horizontal list set up in onCreate and then hidden, so it never shows on this screen.
     */
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    ArrayList<ProductItem> mListItem2;
    String Theame;

    /**
     * Copies the system configuration and pins fontScale to 1.0, so the user's system font-size
     * setting does not enlarge or shrink this screen's text. The override has to be applied here,
     * before resources are first used.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productlistcategorywise_five);
        // Sets the handler for uncaught exceptions on every thread of the process, including the
        // background thread started by the share button.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, ProductlistFilterFive.class));
        SessionManager sessionManager = new SessionManager(ProductlistFilterFive.this);
        HashMap<String, String> theame = sessionManager.getTheame();
        Theame = theame.get("theam");
        View view = findViewById(R.id.activity_main);
        // Applies the FontAwesome icon font across the whole view tree under the root layout, so
        // icon glyphs in text views render.
        FontAwesome.applyToAllViews(ProductlistFilterFive.this, view);
        font = Typeface.createFromAsset(getAssets(), "fonts/Nunito/NunitoSans-Regular.ttf");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/Nunito/NunitoSans-Bold.ttf");
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        HashMap<String, String> user = sessionManager.getUserDetails();
        // uid is null for a user who is not logged in. That gates the cart requests, and it sends
        // a wishlist tap to the login screen instead.
        uid = user.get("uid");
        HashMap<String, String> storename = sessionManager.getstorename();
        String store = storename.get("sname");
        // Get tracker.
        SampleApplication application = (SampleApplication) getApplicationContext();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // The store name is embedded in the analytics name; store "X" gives "Filter product List
        // (X)". That name goes out once as a screen view, with an " ANDROID/" prefix, and once as
        // the category and action of an event.
        String screenName = "Filter product List (" + store + ")";

        mTracker.setScreenName(" ANDROID/" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory(screenName).setAction(screenName).build());
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        title = findViewById(R.id.title);
        totalproduct = findViewById(R.id.totalproduct);
        Intent intent = getIntent();
        // Missing extras come back as null; none of them are checked before being sent in
        // getloadcategoryproduct.
        category_id = intent.getStringExtra("category_id");
        size_id = intent.getStringExtra("size_id");
        colorname = intent.getStringExtra("color");
        price_id = intent.getStringExtra("price_id");
        self = intent.getStringExtra("self");
        error = findViewById(R.id.error);

        title.setTypeface(font);
        title.setText("Filter");

        RelativeLayout play = findViewById(R.id.play);
        // The play container is hidden on this screen.
        play.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setVisibility(View.GONE);

        recycler_view_allproduct = (RecyclerView) findViewById(R.id.list);
        recycler_view_allproduct.setNestedScrollingEnabled(false);
        // With no item animator, the notifyDataSetChanged calls made by the share button redraw
        // the cells without change animations.
        recycler_view_allproduct.setItemAnimator(null);
        // Two products per row.
        mLayoutManager1 = new GridLayoutManager(ProductlistFilterFive.this, 2);
        recycler_view_allproduct.setLayoutManager(mLayoutManager1);


        relcount = findViewById(R.id.relcount);
        totalcart = findViewById(R.id.totalcart);
        totalcart.setTypeface(font);
        // Only a logged-in user's badge is filled. Status "1" writes the returned count, while
        // "0", "2", non-200 responses and failures leave the badge as the layout set it. onResume
        // sends the same request, so on first start it runs twice.
        if (uid != null) {
            ApiServiceCartView api = RetroClient.getApiServiceCartView();
            HashMap<String, RequestBody> map = new HashMap<>();
            // The same fixed vid value goes with every request this class makes.
            map.put("vid", toRequestBody("5c6e93e49dd4b"));
            map.put("uid", toRequestBody(uid));

            api.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
                @Override
                public void onResponse(Call<GetLoginDetail> call, final Response<GetLoginDetail> response) {
                    if (response.code() == 200) {
                        if (response.body().getSuccess().equals("1")) {
                            totalcart.setText(response.body().getCount());
                        }
                        if (response.body().getSuccess().equals("0")) {

                        }
                        if (response.body().getSuccess().equals("2")) {

                        }
                    }
                }

                @Override
                public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                }
            });
        }

        carticon = findViewById(R.id.carticon);
        filter = findViewById(R.id.filter);

        carticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is fetched fresh on each tap instead of trusting the badge. Status "1"
                // updates the badge and opens the full cart, "0" opens the empty-cart screen, and
                // "2" or a failure does nothing. A logged-out tap also does nothing.
                if (uid != null) {
                    ApiServiceCartView api = RetroClient.getApiServiceCartView();
                    HashMap<String, RequestBody> map = new HashMap<>();
                    map.put("vid", toRequestBody("5c6e93e49dd4b"));
                    map.put("uid", toRequestBody(uid));

                    api.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, final Response<GetLoginDetail> response) {
                            if (response.code() == 200) {
                                if (response.body().getSuccess().equals("1")) {
                                    totalcart.setText(response.body().getCount());
                                    Intent intent = new Intent(getApplicationContext(), AddToCartFive.class);
                                    startActivity(intent);
                                }
                                if (response.body().getSuccess().equals("0")) {
                                    Intent intent = new Intent(getApplicationContext(), Empty_AddToCart_Four.class);
                                    startActivity(intent);
                                }
                                if (response.body().getSuccess().equals("2")) {

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                        }
                    });
                }
            }
        });

        whatsupshare = findViewById(R.id.whatsupshare_new);
        whatsupshare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scans the adapter's whole list. For each marked product it adds an off-screen
                // ImageView and a Picasso request at the same index, so imageViews.get(i) and
                // requests.get(i) pair up later. It also clears the product's mark.
                ArrayList<ProductItem> listToUpdate = rcAdapter.itemList;
                final ArrayList<Uri> imageUris = new ArrayList<Uri>();
                final ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
                final ArrayList<RequestCreator> requests = new ArrayList<RequestCreator>();
                for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                    final ProductItem recordSelected = listToUpdate.get(i);

                    if (recordSelected.isSelected()) {

                        // This ImageView is never attached to the layout; it only carries the
                        // loaded bitmap to getLocalBitmapUri.
                        ImageView imageView = new ImageView(ProductlistFilterFive.this);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(80, 60));
                        imageView.setMaxHeight(20);
                        imageView.setMaxWidth(20);
                        imageView.setDrawingCacheEnabled(true);

                        // A product with no image is shared with the app's logo in its place.
                        if (recordSelected.getImage() != null && !recordSelected.getImage().equalsIgnoreCase("")) {
                            requests.add(Picasso.with(ProductlistFilterFive.this).load(recordSelected.getImage()));
                        } else {
                            requests.add(Picasso.with(ProductlistFilterFive.this).load(R.drawable.applogo));

                        }
                        imageViews.add(imageView);
                        recordSelected.setSelected(false);
                        // Redraws the grid so the cleared checkbox shows as unchecked.
                        rcAdapter.notifyDataSetChanged();
                    }
                }
                // Every mark was cleared in the loop, so the button is hidden and `check` goes
                // back to "0", letting cell taps open product details again.
                whatsupshare.setVisibility(View.GONE);
                check = "0";
                final Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("text/plain");
                shareIntent.setType("image/*");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read-URI grant lets the receiving app open the content URIs made by
                // FileProvider in getLocalBitmapUri.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Premium Application");
                // Picasso's get() waits for each picture and may not run on the main thread, so
                // the pictures are loaded and written on a thread of their own; the chooser opens
                // once all of them are in.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < imageViews.size(); i++) {
                            try {
                                // If get() throws, the view keeps no drawable, so
                                // getLocalBitmapUri returns null for that picture.
                                imageViews.get(i).setImageBitmap(requests.get(i).get());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            imageUris.add(getLocalBitmapUri(imageViews.get(i))); // Add image URI to ArrayList
                        }
                        // The URIs are attached in grid order, not in the order the products were
                        // marked.
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        // The chooser is started from the main thread once the background loop has
                        // finished.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(Intent.createChooser(shareIntent, "Share Image"));
                            }
                        });
                    }
                }).start();
            }
        });
        // The product list is requested once per creation of the activity, not again on resume.
        getloadcategoryproduct();
    }

    /**
     * Refreshes the cart badge each time the screen returns to the foreground, so changes made on
     * other screens while this one was paused show up. Its branches mirror the request in
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (uid != null) {
            ApiServiceCartView api = RetroClient.getApiServiceCartView();
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("vid", toRequestBody("5c6e93e49dd4b"));
            map.put("uid", toRequestBody(uid));

            api.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
                @Override
                public void onResponse(Call<GetLoginDetail> call, final Response<GetLoginDetail> response) {
                    if (response.code() == 200) {
                        if (response.body().getSuccess().equals("1")) {
                            totalcart.setText(response.body().getCount());
                        }
                        if (response.body().getSuccess().equals("0")) {

                        }
                        if (response.body().getSuccess().equals("2")) {

                        }
                    }
                }

                @Override
                public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Sends the filter chosen on the previous screen (category, size, colour, price and
     * self-category flag), all read from the launching intent. Success "1" fills the grid, "0"
     * shows the error view and hides the grid, and "2" only closes the progress dialog. Another
     * status or a failed request closes it and shows a message.
     */
    public void getloadcategoryproduct() {
        // Every branch of onResponse and onFailure below dismisses this dialog, so it never
        // outlives the request.
        final SpotsDialog progressDialog = new SpotsDialog(ProductlistFilterFive.this, R.style.Customfive);
        progressDialog.show();
        ApiServiceFilterProduct api = RetroClient.getApiServiceFilterProduct();
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("vid", toRequestBody("5c6e93e49dd4b"));
        // Each filter value is wrapped as-is; a value that was missing from the intent reaches
        // toRequestBody as null.
        map.put("category_id", toRequestBody(category_id));
        map.put("size_id", toRequestBody(size_id));
        map.put("color", toRequestBody(colorname));
        map.put("price_id", toRequestBody(price_id));
        map.put("self_category_status", toRequestBody(self));
        api.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, final Response<GetLoginDetail> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        error.setVisibility(View.GONE);
                        recycler_view_allproduct.setVisibility(View.VISIBLE);
                        mListItem1 = new ArrayList<>();
                        mListItem1.clear();
                        // Copies seven fields per returned product into a ProductItem. The colour
                        // count is stored through setColor, and the large thumbnail goes into
                        // setImage, which the share button and the second image load in
                        // onBindViewHolder read.
                        for (int i = 0; i < response.body().getUserRoles().size(); i++) {
                            ProductItem item = new ProductItem();
                            item.setPid(response.body().getUserRoles().get(i).getPid());
                            item.setProduct_name(response.body().getUserRoles().get(i).getProduct_name());
                            item.setThumb(response.body().getUserRoles().get(i).getThumb());
                            item.setAmount(response.body().getUserRoles().get(i).getAmount());
                            item.setColor(response.body().getUserRoles().get(i).getColor_count());
                            item.setSize(response.body().getUserRoles().get(i).getSize());
                            item.setImage(response.body().getUserRoles().get(i).getThumb_lg());
                            mListItem1.add(item);
                        }

                        // A new adapter replaces any earlier one, so marks made on an earlier list
                        // are dropped with it.
                        rcAdapter = new SolventRecyclerViewAdapter(ProductlistFilterFive.this, mListItem1);
                        recycler_view_allproduct.setAdapter(rcAdapter);
                    }

                    if (response.body().getSuccess().equals("0")) {
                        error.setVisibility(View.VISIBLE);
                        recycler_view_allproduct.setVisibility(View.GONE);

                    }
                    if (response.body().getSuccess().equals("2")) {


                    }
                } else {
                    Toast.makeText(ProductlistFilterFive.this, R.string.server_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ProductlistFilterFive.this, R.string.server_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Wraps a string as a plain-text request body; every map entry sent from this class goes
     * through it.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    // ******************************* adapter ************************************
    public class SolventRecyclerViewAdapter extends RecyclerView.Adapter<SolventViewHoldersFour> {
        private ArrayList<ProductItem> itemList;
        private Context context;
        final RecyclerView.LayoutManager mLayoutManager1;

        public SolventRecyclerViewAdapter(Context context, ArrayList<ProductItem> itemList) {
            this.itemList = itemList;
            this.context = context;
            // Keeps the grid's layout manager for the visible-position helpers further down.
            this.mLayoutManager1 = recycler_view_allproduct.getLayoutManager();
        }

        @Override
        public SolventViewHoldersFour onCreateViewHolder(ViewGroup parent, final int position) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_home_five, null);
            return new SolventViewHoldersFour(layoutView);
        }

        @Override
        public void onBindViewHolder(final SolventViewHoldersFour holder, final int position) {
            holder.productnameone.setTypeface(font);
            holder.txtamount.setTypeface(font);
            holder.share.setVisibility(View.VISIBLE);
            holder.mTagContainerLayout1.setVisibility(View.VISIBLE);
            // The comma-separated size string becomes one tag per size. For example, "S,M,L" gives
            // the tags S, M and L, while an empty string gives a single empty tag, because split
            // returns one empty element.
            String sizes = itemList.get(position).getSize();
            String[] separated = sizes.split(",");
            int pos = holder.getAdapterPosition();
            ProductItem recordSelected = itemList.get(pos);
            // setChecked does not fire the click listener, so restoring the mark on a recycled
            // cell does not change the count or the button.
            holder.share.setChecked(recordSelected.isSelected());
            // The tag carries the product itself, so the listener updates the product this cell
            // now shows, even after recycling.
            holder.share.setTag(recordSelected);
            // Recycled cells still hold the previous product's tags, so they are removed before
            // the new ones are added.
            holder.mTagContainerLayout1.removeAllTags();
            for (String s : separated) {
                System.out.println(s);
                holder.mTagContainerLayout1.addTag(s);
            }
            holder.productnameone.setText(itemList.get(position).getProduct_name());

            // The amount is shown exactly as returned, after a rupee sign.
            holder.txtamount.setText("₹ " + itemList.get(position).getAmount());
            if (itemList.get(position).getThumb() != null && !itemList.get(position).getThumb().equalsIgnoreCase("")) {
                Picasso.with(ProductlistFilterFive.this).load(itemList.get(position).getThumb()).into(holder.imageView);
            }

            // Fav "0" shows the outline icon and "1" the filled icon; any other value leaves
            // whatever icon the recycled cell last had.
            if (itemList.get(position).getFav().equals("0")) {
                Picasso.with(ProductlistFilterFive.this).load(R.drawable.ic_launcher_blue).into(holder.fav);
            }
            if (itemList.get(position).getFav().equals("1")) {
                Picasso.with(ProductlistFilterFive.this).load(R.drawable.ic_launcher_blue_fill).into(holder.fav);
            }

            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    ProductItem contact = (ProductItem) cb.getTag();

                    // The count is rebuilt from the whole list on each click rather than kept as a
                    // running total. With three products marked, the button reads "Share Images (
                    // 3 ) selected"; at zero the button hides and `check` returns to "0".
                    contact.setSelected(cb.isChecked());
                    int count = 0;
                    ArrayList<ProductItem> listToUpdate = rcAdapter.itemList;
                    for (int i = 0; i < rcAdapter.getItemCount(); i++) {
                        final ProductItem recordSelected = listToUpdate.get(i);

                        if (recordSelected.isSelected()) {
                            count = count + 1;
                        }
                    }
                    if (count > 0) {
                        check = "1";
                        whatsupshare.setVisibility(View.VISIBLE);
                        whatsupshare.setText("Share Images ( " + count + " ) selected");
                    } else {
                        check = "0";
                        whatsupshare.setVisibility(View.GONE);
                    }
                }
            });


            // This second load targets the same ImageView as the thumbnail load above. Picasso
            // keeps only the latest request per target, so the large image, where there is one,
            // is what ends up shown.
            if (itemList.get(pos).getImage() != null && !itemList.get(pos).getImage().equalsIgnoreCase("")) {
                Picasso.with(ProductlistFilterFive.this).load(itemList.get(pos).getImage()).into(holder.imageView);
            }
            // FIT_XY stretches the picture to fill the cell, without keeping its aspect ratio.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In share mode a tap toggles the cell's checkbox through performClick, which
                    // runs the checkbox listener and its recount. Otherwise the tap opens the
                    // product details with the product's id and name.
                    if (check.equalsIgnoreCase("0")) {
                        Intent intent = new Intent(ProductlistFilterFive.this, ProductDetails_five.class);
                        intent.putExtra("product_id", itemList.get(position).getPid());
                        intent.putExtra("product_name", itemList.get(position).getProduct_name());
                        startActivity(intent);
                    } else {
                        holder.share.performClick();
                    }
                }
            });

            // add favourite
            holder.fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A logged-in tap sends the wishlist request. On status "1" a product-detail
                    // request follows, and its first entry's wishlist flag picks the icon. The
                    // progress dialog stays up across both requests and is dismissed in each
                    // outcome branch. A logged-out tap opens the login screen.
                    if (uid != null) {

                        final SpotsDialog progressDialog = new SpotsDialog(ProductlistFilterFive.this, R.style.Customfive);
                        progressDialog.show();
                        ApiServicewishAddRemove api = RetroClient.getApiServicewishAddRemove();
                        HashMap<String, RequestBody> map = new HashMap<>();

                        map.put("pid", toRequestBody(itemList.get(position).getPid()));
                        map.put("uid", toRequestBody(uid));
                        api.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
                            @Override
                            public void onResponse(Call<GetLoginDetail> call, final Response<GetLoginDetail> response) {
                                if (response.code() == 200) {
                                    if (response.body().getSuccess().equals("1")) {

                                        ApiServiceProductDetail api = RetroClient.getApiServiceProductDetail();
                                        HashMap<String, RequestBody> map = new HashMap<>();
                                        if (uid != null) {
                                            map.put("pid", toRequestBody(itemList.get(position).getPid()));
                                            map.put("uid", toRequestBody(uid));
                                            map.put("vid", toRequestBody("5c6e93e49dd4b"));
                                        } else {
                                            map.put("pid", toRequestBody(itemList.get(position).getPid()));
                                            map.put("uid", toRequestBody(""));
                                            map.put("vid", toRequestBody("5c6e93e49dd4b"));

                                        }
                                        api.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
                                            @Override
                                            public void onResponse(Call<GetLoginDetail> call, final Response<GetLoginDetail> response) {
                                                progressDialog.dismiss();
                                                if (response.code() == 200) {
                                                    if (response.body().getSuccess().equals("1")) {
                                                        // Flag "0" sets the outline icon and "1" the filled
                                                        // one. For any other status or flag the icon stays
                                                        // as it was, though the dialog is still dismissed.
                                                        if (response.body().getUserRoles().get(0).getWishlist().equals("0")) {
                                                            Picasso.with(ProductlistFilterFive.this).load(R.drawable.ic_launcher_blue).into(holder.fav);
                                                        }
                                                        if (response.body().getUserRoles().get(0).getWishlist().equals("1")) {
                                                            Picasso.with(ProductlistFilterFive.this).load(R.drawable.ic_launcher_blue_fill).into(holder.fav);
                                                        }
                                                    }
                                                } else {
                                                    Toast.makeText(ProductlistFilterFive.this, R.string.server_error, Toast.LENGTH_LONG).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                                                progressDialog.dismiss();
                                                Toast.makeText(ProductlistFilterFive.this, R.string.server_error, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    } else {
                                        progressDialog.dismiss();
                                        // For any wishlist status other than "1", the server's own
                                        // message is shown.
                                        Toast.makeText(ProductlistFilterFive.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(ProductlistFilterFive.this, R.string.server_error, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                                progressDialog.dismiss();
                                Toast.makeText(ProductlistFilterFive.this, R.string.server_error, Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        Intent intent = new Intent(ProductlistFilterFive.this, LoginActivity_theame_five.class);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        /**
         * Returns the adapter position of the first child that overlaps the visible area even
         * partly, or -1 when no child does.
         */
        public int findFirstVisibleItemPosition() {
            View child = findOneVisibleChild(0, mLayoutManager1.getChildCount(), false, true);
            return child == null ? -1 : recycler_view_allproduct.getChildAdapterPosition(child);
        }

        /**
         * The same scan as above, but the child has to fit fully inside the padded area.
         */
        public int findFirstCompletelyVisibleItemPosition() {
            View child = findOneVisibleChild(0, mLayoutManager1.getChildCount(), true, false);
            return child == null ? -1 : recycler_view_allproduct.getChildAdapterPosition(child);
        }


        public int findLastVisibleItemPosition() {
            // The scan runs backwards from the last child, and -1 as the end index stops it after
            // child 0. With no children the start is -1 too, so the loop never runs and -1 is
            // returned.
            View child = findOneVisibleChild(mLayoutManager1.getChildCount() - 1, -1, false, true);
            return child == null ? -1 : recycler_view_allproduct.getChildAdapterPosition(child);
        }

        public int findLastCompletelyVisibleItemPosition() {
            View child = findOneVisibleChild(mLayoutManager1.getChildCount() - 1, -1, true, false);
            return child == null ? -1 : recycler_view_allproduct.getChildAdapterPosition(child);
        }

        /**
         * Walks the children from fromIndex toward toIndex (exclusive), one step at a time in
         * either direction, measuring along the layout manager's scroll axis. A child counts as
         * visible when it overlaps the area between the paddings. For example, with start 0 and
         * end 1000, a child spanning 950 to 1200 overlaps but is not complete. In complete mode
         * the first partial child is kept as a fallback when acceptPartiallyVisible is set, and it
         * is returned only if no child fits fully.
         */
        View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
            OrientationHelper helper;
            if (mLayoutManager1.canScrollVertically()) {
                helper = OrientationHelper.createVerticalHelper(mLayoutManager1);
            } else {
                helper = OrientationHelper.createHorizontalHelper(mLayoutManager1);
            }
            final int start = helper.getStartAfterPadding();
            final int end = helper.getEndAfterPadding();
            // When fromIndex equals toIndex, as with 0 and 0 for an empty layout, the loop does
            // not run and the result is null.
            final int next = toIndex > fromIndex ? 1 : -1;
            View partiallyVisible = null;

            for (int i = fromIndex; i != toIndex; i += next) {
                final View child = mLayoutManager1.getChildAt(i);
                final int childStart = helper.getDecoratedStart(child);
                final int childEnd = helper.getDecoratedEnd(child);
                if (childStart < end && childEnd > start) {
                    if (completelyVisible) {
                        if (childStart >= start && childEnd <= end) {
                            return child;
                        } else if (acceptPartiallyVisible && partiallyVisible == null) {
                            partiallyVisible = child;
                        }
                    } else {
                        return child;
                    }
                }
            }
            return partiallyVisible;
        }


    }

    public class Holder {
        private TextView productnameone;
        private TextView amount;
        private TextView color;
        ImageView fav;
        ImageView imageView;
        RoundedImageView image1, image2, image3;
        RelativeLayout colrel;
    }


    public Uri getLocalBitmapUri(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) drawable).getBitmap();
        } else {
            return null;
        }
        Uri bmpUri = null;
        try {
            // Store image in the app's external pictures directory
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored for this format.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bmpUri = FileProvider.getUriForFile(this, "com.evtevio.shoesworld11.fileprovider", file);
            } else {
                bmpUri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

}
