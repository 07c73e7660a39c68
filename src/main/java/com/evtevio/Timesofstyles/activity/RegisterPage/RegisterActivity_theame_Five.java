/*
 * Shows a registration form, checks it field by field, and posts it to a registration service,
 * leading the user to the login screen once the server accepts it. attachBaseContext pins the font
 * scale before onCreate runs. onCreate reads the device id and store name from the session, logs a
 * screen view, and starts a store-details request whose successful reply replaces the store name
 * used as the title of every alert. The sign-up button checks the five fields in a fixed order and
 * reports the first one that fails; when all pass it shows a spinner and sends the fields and
 * device id as text/plain parts built by toRequestBody. The reply's success code picks either a
 * success alert that leads to login or an alert with the server's message, while other HTTP codes
 * and network failures show a toast.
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
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_five;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity_theame_Five extends AppCompatActivity {
    /**
     * Regular typeface for the input fields and most labels; font1 holds the bold face for the
     * button and the labels a and d. Both are loaded from assets in onCreate.
     */
    Typeface font;
    Typeface font1;
    EnhancedEditText fname,lname,mobile,email,password;
    ImageView logoapp;
    RelativeLayout signup;
    TextView logo;
    /**
     * Sent with the registration request. It is "0" when the session holds no device id, so the
     * request never carries a null value.
     */
    String device_id="";
    /**
     * Title of every alert on this screen. It starts as the session's "sname" value and is
     * overwritten when the store-details reply succeeds, so alerts shown after that reply use the
     * server's name.
     */
    String STORE_NAME;
    EnhancedEditText userid;
    /**
     * attachBaseContext runs before onCreate, so the font-scale override is already in place when
     * the layout is inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The copied configuration, with font scale 1, overrides the system font size.
        Configuration newConfig = new Configuration(newBase.getResources().getConfiguration());
        newConfig.fontScale = 1.0f;
        applyOverrideConfiguration(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_theame_five);
        // The soft keyboard stays hidden when the screen opens, even though the first field could
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // The handler is installed as the default for every thread of the process, not just this
        // screen. It stays in place after this activity is gone.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, RegisterActivity_theame_Five.class));
        View rootView = findViewById(R.id.activity_main);
        FontAwesome.applyToAllViews(RegisterActivity_theame_Five.this,rootView);
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> deviceId = sessionManager.getDeviceId();
        // The session map may lack the key, and get then returns null, which the check below
        // replaces.
        device_id = deviceId.get("device_id");
        if (device_id == null) {
            device_id = "0";
        }
        HashMap<String, String> storename = sessionManager.getstorename();
        STORE_NAME = storename.get("sname");

        // Obtain the shared Tracker instance.
        SampleApplication application = (SampleApplication) getApplicationContext();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // The name is built before the store-details reply can arrive, so it uses the session
        // value. If the session has no "sname", Java string concatenation gives " ANDROID/Register
        // Page (null)".
        mTracker.setScreenName(" ANDROID/" +"Register Page"+" ("+STORE_NAME+")");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Register Page"+" ("+STORE_NAME+")").setAction("Register Page"+" ("+STORE_NAME+")").build());

        font = Typeface.createFromAsset(getAssets(), "fonts/Nunito/NunitoSans-Regular.ttf");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/Nunito/NunitoSans-Bold.ttf");

        // This request is asynchronous, and onCreate goes on wiring the form without waiting. Only
        // its success branch changes state, by updating STORE_NAME and the stored store name.
        ApiServiceStoreDetails apiService =
                RetroClient.getApiServiceStoreDetails();

        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("vid", toRequestBody("5c6e93e49dd4b"));

        Call<GetLoginDetail> call = apiService.uploadImage(map);

        call.enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                // The body is read only for HTTP 200. Any other code, or a network failure, leaves
                // STORE_NAME at its session value.
                if (response.code() == 200){
                    if(response.body().getSuccess().equals("1")) {

                        SessionManager sessionManager = new SessionManager(RegisterActivity_theame_Five.this);
                        // The store name is taken from the first entry of the user-role list in
                        // the reply.
                        STORE_NAME = response.body().getUserRoles().get(0).getStore_name();
                        sessionManager.setstore_name(response.body().getUserRoles().get(0).getStore_name());

                    }

                    if(response.body().getSuccess().equals("0")) {

                    }

                    if(response.body().getSuccess().equals("2")) {
                    }
                }

            }

            @Override
            public void onFailure(Call<GetLoginDetail> call, Throwable t) {}
        });


        fname = (EnhancedEditText) findViewById(R.id.fname);
        lname = (EnhancedEditText) findViewById(R.id.lname);
        email = (EnhancedEditText) findViewById(R.id.email);
        mobile = (EnhancedEditText) findViewById(R.id.mobile);
        password = (EnhancedEditText) findViewById(R.id.password);
        // TYPE_CLASS_TEXT combined with the password variation makes the field mask its
        // characters.
        password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        Button signin_btn_sign = (Button) findViewById(R.id.signin_btn_sign);
        signin_btn_sign.setTypeface(font1);
        TextView a =(TextView) findViewById(R.id.a);
        TextView logo =(TextView) findViewById(R.id.logo);
        TextView c =(TextView) findViewById(R.id.c);
        TextView d =(TextView) findViewById(R.id.d);
        signup =(RelativeLayout) findViewById(R.id.signup);

        TextView aa =(TextView) findViewById(R.id.aa);
        TextView bb =(TextView) findViewById(R.id.bb);
        TextView cc =(TextView) findViewById(R.id.cc);
        TextView dd =(TextView) findViewById(R.id.dd);
        TextView ee =(TextView) findViewById(R.id.ee);

        aa.setTypeface(font);
        bb.setTypeface(font);
        cc.setTypeface(font);
        dd.setTypeface(font);
        ee.setTypeface(font);

        a.setTypeface(font1);
        logo.setTypeface(font);
        c.setTypeface(font);
        d.setTypeface(font1);



        fname.setTypeface(font);
        lname.setTypeface(font);
        email.setTypeface(font);
        mobile.setTypeface(font);
        password.setTypeface(font);

        // Opens the login screen with a slide animation. This activity is not finished, so Back
        // returns to the form.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity_theame_five.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Each click shows at most one alert. The checks run in the order first name, last name,
        // email, mobile, password, and the first one that fails stops the chain, so a form with an
        // empty last name and a bad mobile number reports only the last name.
        signin_btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getText().length() counts characters as typed, so a field holding only spaces
                // passes this check.
                if (fname.getText().length() == 0) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Five.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter First Name!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    // The buttons are looked up only after show(). SweetAlertDialog builds its
                    // content view when the dialog is created, so an earlier lookup would find no
                    // button. The confirm id and gray colour come from the
                    // com.evtevio.shoesworld11 R class, while the blue colour and cancel id come
                    // from this app's R.
                    Button btn = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.text_blue));
                    Button cancel_button = (Button) pDialog.findViewById(R.id.cancel_button);
                    cancel_button.setBackgroundColor(btn.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                }
                else if (lname.getText().length() == 0) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Five.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter Last Name!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn1 = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.text_blue));
                    Button cancel_button = (Button) pDialog.findViewById(R.id.cancel_button);
                    cancel_button.setBackgroundColor(btn1.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                }
                else if (email.getText().length() == 0) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Five.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter EmailId!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn1 = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.text_blue));
                    Button cancel_button = (Button) pDialog.findViewById(R.id.cancel_button);
                    cancel_button.setBackgroundColor(btn1.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                }
                else if (mobile.getText().length() != 10) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Five.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter 10 digit Mobile no!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn1 = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.text_blue));
                    Button cancel_button = (Button) pDialog.findViewById(R.id.cancel_button);
                    cancel_button.setBackgroundColor(btn1.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                }
                else if (password.getText().length() == 0) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Five.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter Password!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn1 = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.text_blue));
                    Button cancel_button = (Button) pDialog.findViewById(R.id.cancel_button);
                    cancel_button.setBackgroundColor(btn1.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                }else {
                    // The spinner is shown before the request. It is dismissed on any reply and in
                    // onFailure.
                    final  SpotsDialog progressDialog = new SpotsDialog(RegisterActivity_theame_Five.this,R.style.Customfour);
                    progressDialog.show();

                    ApiServiceRegister apiService =
                            RetroClient.getApiServiceRegister();

                    // Each form value becomes its own text/plain part under the key the server
                    // reads. The values are sent exactly as typed, with no trimming.
                    HashMap<String, RequestBody> map = new HashMap<>();
                    map.put("first_name", toRequestBody(fname.getText().toString()));
                    map.put("last_name", toRequestBody(lname.getText().toString()));
                    map.put("email", toRequestBody(email.getText().toString()));
                    map.put("password", toRequestBody(password.getText().toString()));
                    map.put("mobile_no", toRequestBody(mobile.getText().toString()));
                    map.put("device_id", toRequestBody(device_id));
                    // The same vid value is sent here and in the store-details request in
                    // onCreate.
                    map.put("vid", toRequestBody("5c6e93e49dd4b"));
                    Call<GetLoginDetail> call = apiService.uploadImage(map);

                    call.enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            // A reply that comes after the screen is gone shows nothing.
                            if (isDestroyed()) {
                                return;
                            }
                            // Dismissing first means every alert or toast below appears without
                            // the spinner behind it.
                            progressDialog.dismiss();

                            // A non-200 reply shows the generic server-error toast, and the body
                            // is not read.
                            if (response.code() == 200){
                                // Success "1" is the only outcome that leads away from this form,
                                // and it does so only through the alert's confirm button.
                                if(response.body().getSuccess().equals("1")) {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Five.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText("Register Successfully..!!Please Login.");
                                    pDialog.show();
                                    // With cancel and outside-touch both off, neither Back nor a
                                    // tap outside closes the success alert, so confirm is the only
                                    // way out.
                                    pDialog.setCancelable(false);
                                    pDialog.setCanceledOnTouchOutside(false);
                                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // The login screen starts on top of this one, and the
                                            // form stays in the back stack behind it.
                                            Intent intent = new Intent(getApplicationContext(), LoginActivity_theame_five.class);
                                            startActivity(intent);
                                            sweetAlertDialog.dismiss();
                                        }
                                    });

                                    Button btn1 = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.text_blue));
                                    Button cancel_button = (Button) pDialog.findViewById(R.id.cancel_button);
                                    cancel_button.setBackgroundColor(btn1.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                                }
                                // Codes "0" and "2" are handled the same way: the server's own
                                // message is shown in a cancelable alert, and the entered values
                                // stay in the form for another try.
                                if(response.body().getSuccess().equals("0")) {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Five.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button btn1 = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.text_blue));
                                    Button cancel_button = (Button) pDialog.findViewById(R.id.cancel_button);
                                    cancel_button.setBackgroundColor(btn1.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                                }

                                if(response.body().getSuccess().equals("2")) {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Five.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button btn1 = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.text_blue));
                                    Button cancel_button = (Button) pDialog.findViewById(R.id.cancel_button);
                                    cancel_button.setBackgroundColor(btn1.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                                }
                            } else {
                                // The toast uses the same server_error string as onFailure, so the
                                // user sees no difference between an HTTP error and a network
                                // failure.
                                Toast.makeText(RegisterActivity_theame_Five.this, R.string.server_error, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                            // A network failure removes the spinner and shows a message, and the
                            // entered values stay in the fields.
                            progressDialog.dismiss();
                            Toast.makeText(RegisterActivity_theame_Five.this, R.string.server_error, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });


    }


    /**
     * Wraps a string as a text/plain request body for the multipart maps built in onCreate and in
     * the click handler. OkHttp encodes the string as UTF-8 and adds that charset to the content
     * type, since the given type names none.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
