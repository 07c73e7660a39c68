/*
 * Shows a sign-up form, checks its fields one at a time, and posts them to the register service as
 * text/plain parts. On success it sends the user to the login screen. On creation it reads the
 * saved device id and store name from SessionManager, reports a screen view to Google Analytics,
 * and sends a separate store-details request whose reply replaces STORE_NAME and loads the logo.
 * STORE_NAME is shared state that titles every alert, so an alert raised before the store-details
 * reply arrives uses the saved name. Both requests are asynchronous Retrofit enqueues, and every
 * value sent goes through toRequestBody.
 */
package com.evtevio.Timesofstyles.activity.RegisterPage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtevio.Timesofstyles.Api.ApiServiceRegister;
import com.evtevio.Timesofstyles.Api.ApiServiceStoreDetails;
import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;
import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.EdittextLib.EnhancedEditText;
import com.evtevio.Timesofstyles.activity.ErrorHandling.MyExceptionHandler;
import com.evtevio.Timesofstyles.activity.FontawsomeLib.FontAwesome;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_four;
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
 * Activity whose fields are shared between onCreate, the click handlers and the two network
 * callbacks, which read them later.
 */
public class RegisterActivity_theame_Four extends AppCompatActivity {

     ImageView logoapp;
    /**
     * device_id starts as "0" and is reset to "0" when the session has none, so the register
     * request always carries a device_id part. STORE_NAME first holds the saved name and is
     * overwritten when the store-details reply succeeds.
     */
    String device_id="0",STORE_NAME;
    EnhancedEditText fname,lname,email,mobile,userid,password;
    RelativeLayout signup;
    /**
     * font is the medium face used for inputs and body text; font1 is the heavy face used for the
     * button and the headings a and d.
     */
    Typeface font,font1;
    /**
     * onCreate declares a local TextView with the same name, so the typeface set there goes to
     * that local view rather than through this field.
     */
    TextView logo;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The current configuration is copied with fontScale pinned to 1.0, so the user's system
        // text-size setting does not enlarge or shrink this screen's text.
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        // applyOverrideConfiguration must run here, before the activity first reads its resources,
        // because ContextThemeWrapper refuses it once resources have been created.
        applyOverrideConfiguration(override);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_theame_four);
        // Keeps the keyboard hidden when the screen opens, even though the form starts with
        // editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The default handler is process-wide, so from here on any thread's uncaught exception
        // goes to MyExceptionHandler with this activity and its class.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, RegisterActivity_theame_Four.class));
        FontAwesome.applyToAllViews(this, findViewById(R.id.activity_main));

        SessionManager sessionManager = new SessionManager(RegisterActivity_theame_Four.this);
        HashMap<String, String> deviceId = sessionManager.getDeviceId();
        // A missing "device_id" entry gives null, which the next check turns into "0".
        device_id = deviceId.get("device_id");
        if(device_id==null){
            device_id = "0";
        }

        HashMap<String, String> storename = sessionManager.getstorename();
        // The "sname" entry may be absent, and this value is only what alerts show until the
        // store-details reply replaces it.
        STORE_NAME = storename.get("sname");
        // Google Analytics start
        SampleApplication application = (SampleApplication) getApplicationContext();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // With a saved name of "Shop" this gives "Register Page (Shop)", sent as screen name "
        // ANDROID/Register Page (Shop)". The event below uses the plain string as both category
        // and action.
        String screenName = "Register Page (" + STORE_NAME + ")";
        mTracker.setScreenName(" ANDROID/"+screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(screenName)
                .setAction(screenName)
                .build());
        // createFromAsset throws if a font file is missing from assets, so both files must ship
        // with the app.
        font = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Heavy.otf");

        logoapp= findViewById(R.id.logoapp);
        ApiServiceStoreDetails apiService = RetroClient.getApiServiceStoreDetails();
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("vid",toRequestBody("YOUR_VENDOR_ID"));
        // The store-details request sends a single vid part and reuses GetLoginDetail as its reply
        // type.
        Call<GetLoginDetail> call = apiService.uploadImage(map);
        call.enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                // Only HTTP 200 is acted on. Any other code, and onFailure below, leave the saved
                // name and the layout's own logo in place.
                if (response.code()== 200){
                    // On success "1" the first user-role entry supplies the store name, which is
                    // stored both in memory and in the session so later alerts and later launches
                    // use it.
                    if(response.body().getSuccess().equals("1")) {
                        SessionManager sessionManager = new SessionManager(RegisterActivity_theame_Four.this);
                         STORE_NAME = response.body().getUserRoles().get(0).getStore_name();
                        sessionManager.setstore_name(response.body().getUserRoles().get(0).getStore_name());

                        // An empty logo string skips Picasso, so the image from the layout stays.
                        if (response.body().getUserRoles().get(0).getLogo().length() > 0) {
                            Picasso.with(RegisterActivity_theame_Four.this).load(response.body().getUserRoles().get(0).getLogo()).into(logoapp);
                        }
                    }
                    // Replies "0" and "2" are checked but lead to no action on this request.
                    if(response.body().getSuccess().equals("0")) {
                    }  if(response.body().getSuccess().equals("2")) {
                    }
                }
            }
            @Override
            public void onFailure(Call<GetLoginDetail> call, Throwable t) {
            }
        });
        // Defining input fields
        fname = findViewById(R.id.fname);
        lname = findViewById(R.id.lname);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        // The text class combined with the password variation masks the typed characters.
        password = findViewById(R.id.password); password.setInputType( InputType.TYPE_CLASS_TEXT    |   InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button reg = findViewById(R.id.signin_btn_sign);
        reg.setTypeface(font1);
        TextView a = findViewById(R.id.a);
        TextView logo = findViewById(R.id.logo);
        TextView c = findViewById(R.id.c);
        TextView d = findViewById(R.id.d);

        signup = findViewById(R.id.signup);
        a.setTypeface(font1);
        logo.setTypeface(font);
        c.setTypeface(font);
        d.setTypeface(font1);
        fname.setTypeface(font);
        lname.setTypeface(font);
        email.setTypeface(font);
        mobile.setTypeface(font);
        password.setTypeface(font);
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen with a slide transition. This activity is not finished,
                // so it stays on the back stack.
                Intent go = new Intent(getApplicationContext(),LoginActivity_theame_four.class);
                startActivity(go);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        //Click Event for button
        reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: first name, last name, email, mobile, password. Only the
                // first failing one shows an alert, and nothing is sent until all pass. Only
                // length is tested, so a single space passes a non-empty check.
                if (fname.getText().length() == 0) {

                    final SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Four.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter First Name!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    // The buttons are looked up after show(), once the dialog has built its views.
                    // Each alert in this file recolors its confirm and cancel buttons the same
                    // way.
                    Button btn = pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                    Button cln = pDialog.findViewById(R.id.cancel_button);
                    cln.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                }else if (lname.getText().length() == 0) {

                    final SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Four.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter Last Name!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                    Button cln = pDialog.findViewById(R.id.cancel_button);
                    cln.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                }
                else if (email.getText().length() == 0) {
                    final SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Four.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter EmailId!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                    Button cln = pDialog.findViewById(R.id.cancel_button);
                    cln.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                }
                else if (mobile.getText().length() != 10) {
                    final SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Four.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter 10 digit Mobile no!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                    Button cln = pDialog.findViewById(R.id.cancel_button);
                    cln.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                } else if (password.getText().length() == 0) {
                    final SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Four.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter Password!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                    Button cln = pDialog.findViewById(R.id.cancel_button);
                    cln.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                } else {

                    // The progress dialog must be dismissed on every outcome of the request. It is
                    // dismissed on any reply and on failure.
                    final SpotsDialog progressDialog = new SpotsDialog(RegisterActivity_theame_Four.this,R.style.Customfour);
                    progressDialog.show();

                    ApiServiceRegister apiService = RetroClient.getApiServiceRegister();
                    HashMap<String, RequestBody> map = new HashMap<>();
                    // Every form value is wrapped as its own text/plain part under the key the
                    // register service reads. Text is taken exactly as typed, without trimming.
                    map.put("first_name",toRequestBody(fname.getText().toString()));
                    map.put("last_name",toRequestBody(lname.getText().toString()));
                    map.put("email",toRequestBody(email.getText().toString()));
                    map.put("password",toRequestBody(password.getText().toString()));
                    map.put("mobile_no",toRequestBody(mobile.getText().toString()));
                    map.put("device_id",toRequestBody(device_id));
                    // vid uses the same literal as the store-details request.
                    map.put("vid",toRequestBody("YOUR_VENDOR_ID"));

                    Call<GetLoginDetail> call = apiService.uploadImage(map);
                    call.enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            // A reply that comes after the screen is gone shows nothing.
                            if (isDestroyed()) {
                                return;
                            }
                            progressDialog.dismiss();
                            // Any status other than 200 ends in the generic server_error toast.
                            if (response.code()== 200){
                                // The three success checks are separate ifs, but success holds a
                                // single value, so at most one alert shows. Any other value shows
                                // nothing after the spinner closes.
                                if(response.body().getSuccess().equals("1")) {
                                    final SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Four.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText("Register Successfully..!!Please Login.");
                                    pDialog.show();
                                    // This alert cannot be cancelled or closed by an outside
                                    // touch, so its confirm button is the only way on to the login
                                    // screen.
                                    pDialog.setCancelable(false);
                                    pDialog.setCanceledOnTouchOutside(false);
                                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent intent = new Intent(getApplicationContext(), LoginActivity_theame_four.class);
                                            startActivity(intent);
                                            sweetAlertDialog.dismiss();
                                        }
                                    });
                                    Button btn = pDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                                    Button cln = pDialog.findViewById(R.id.cancel_button);
                                    cln.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                } if(response.body().getSuccess().equals("0")) {
                                    final SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Four.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button btn = pDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                                    Button cln = pDialog.findViewById(R.id.cancel_button);
                                    cln.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                                } if(response.body().getSuccess().equals("2")) {
                                    final SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Four.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button btn = pDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                                    Button cln = pDialog.findViewById(R.id.cancel_button);
                                    cln.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                }
                            } else {
                                Toast.makeText(RegisterActivity_theame_Four.this, R.string.server_error, Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                            // On a network failure the dialog is closed with a message, and the
                            // form keeps its contents for another try.
                            progressDialog.dismiss();
                            Toast.makeText(RegisterActivity_theame_Four.this, R.string.server_error, Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });
    }

    /**
     * Wraps a string as a text/plain request body. With no charset in the media type, OkHttp
     * encodes it as UTF-8, so "Ann" becomes a 3-byte body. It is static and uses no activity
     * state, and every part sent from this screen is built here.
     */
    public static RequestBody toRequestBody (String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
