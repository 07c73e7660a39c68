/*
 * Login screen that ties the saved session, two Retrofit calls and the user's input together.
 * onCreate pins the font scale, installs a crash handler, and reads the device id and store name
 * from SessionManager. It then reports a screen view to Analytics, refreshes the Firebase token,
 * and asks the store-details service for the store name shown in the logo view. The submit handler
 * checks both fields and sends the credentials with the current device_id. On code "1" it stores
 * the user and opens home; on "0" or "2" it shows the server's message. The device_id and
 * STORE_NAME fields are shared between the async callbacks and the click handler, so a submit uses
 * whatever values have arrived by then.
 */
package com.evtevio.Timesofstyles.activity.LoginActivities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtevio.Timesofstyles.Api.ApiService;
import com.evtevio.Timesofstyles.Api.ApiServiceStoreDetails;
import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;
import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.EdittextLib.EnhancedEditText;
import com.evtevio.Timesofstyles.activity.ErrorHandling.MyExceptionHandler;
import com.evtevio.Timesofstyles.activity.FontawsomeLib.FontAwesome;
import com.evtevio.Timesofstyles.activity.ForgotView.ForgotPassword;
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home;
import com.evtevio.Timesofstyles.activity.MobilePage.MobileActivity;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * STORE_NAME starts as the saved session value, is replaced when the store-details reply
     * arrives, and titles every alert dialog on this screen; logourl is filled from the same
     * reply.
     */
    String STORE_NAME, uid, logourl, version;
    Typeface font;
    EnhancedEditText userid, password;
    TextView logo;
    RelativeLayout signup;
    /**
     * Starts empty, then takes the session value in onCreate, then the fresh Firebase token once
     * it arrives; the login request sends whatever it holds at the moment of submit.
     */
    String device_id = "";
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Copies the incoming configuration and forces fontScale to 1.0, so the system font-size
        // setting does not scale this screen's text; the override has to be applied here, before
        // the activity's resources are first used.
        Configuration newConfig = new Configuration(newBase.getResources().getConfiguration());
        newConfig.fontScale = 1.0f;
        applyOverrideConfiguration(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Replaces the process-wide default handler, so an uncaught exception on any thread is
        // passed to MyExceptionHandler along with this activity and its class.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this,
                LoginActivity.class));
        SessionManager sessionManager = new SessionManager(LoginActivity.this);
        HashMap<String, String> deviceId = sessionManager.getDeviceId();
        // HashMap.get returns null when the key is absent, so device_id can become null here until
        // the token callback sets it.
        device_id = deviceId.get("device_id");
        HashMap<String, String> storename = sessionManager.getstorename();
        STORE_NAME = storename.get("sname");

        Tracker t = ((SampleApplication) getApplication()).getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // A store name of "Acme" gives the screen name " ANDROID/Login Page (Acme)", with a
        // leading space; with no saved name, string concatenation yields "Login Page (null)".
        String title = "Login Page (" + STORE_NAME + ")";
        t.setScreenName(" ANDROID/" + title);
        // Sends one screen-view hit and one event hit whose category and action are both the
        // title.
        t.send(new HitBuilders.ScreenViewBuilder().build());
        t.send(new HitBuilders.EventBuilder()
                .setCategory(title)
                .setAction(title)
                .build());


        HashMap<String, String> user = sessionManager.getUserDetails();
        uid = user.get("uid");


        // Keep the stored push token in sync with the current Firebase instance id
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        // Registering with this activity scopes the listener to it, so the
                        // callback runs on the main thread and is dropped once the activity stops.
                        String newToken = instanceIdResult.getToken();
                        Log.e("newToken", newToken);
                        SessionManager sessionManager = new SessionManager(LoginActivity.this);
                        sessionManager.storeDeviceId(newToken);
                        device_id = newToken;
                    }
                });


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        FontAwesome.applyToAllViews(LoginActivity.this, findViewById(R.id.activity_main));
        font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        logo = (TextView) findViewById(R.id.logo);
        logo.setTypeface(font);


        // Store-details request, sent with only the vid part; its reply updates the store name in
        // the field, in the session and on screen.
        ApiServiceStoreDetails apiService =
                RetroClient.getApiServiceStoreDetails();

        HashMap<String, RequestBody> hashMap = new HashMap<>();
        hashMap.put("vid", toRequestBody("YOUR_VENDOR_ID"));

        Call<GetLoginDetail> call = apiService.uploadImage(hashMap);
        call.enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                // Retrofit delivers these callbacks on the Android main thread, which lets the
                // reply update the logo TextView directly.
                if (response.code() == 200) {


                    // Success is compared as a string code, and only "1" changes any state in this
                    // callback; the store data is read from the first entry of the user roles
                    // list.
                    if (response.body().getSuccess().equals("1")) {
                        SessionManager sessionManager = new SessionManager(LoginActivity.this);
                        STORE_NAME = response.body().getUserRoles().get(0).getStore_name();
                        sessionManager.setstore_name(response.body().getUserRoles().get(0).getStore_name());
                        logourl = response.body().getUserRoles().get(0).getLogo();
                        logo.setText(response.body().getUserRoles().get(0).getStore_name());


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


        userid = (EnhancedEditText) findViewById(R.id.userid);
        password = (EnhancedEditText) findViewById(R.id.password);


        userid.setPrefixIcon(FontAwesomeIcons.fa_user);
        password.setPrefixIcon(FontAwesomeIcons.fa_lock);

        // The text class combined with the password variation masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        final ImageView submit = (ImageView) findViewById(R.id.submit);


        TextView a = (TextView) findViewById(R.id.a);

        // This local finds the same view id as the logo field, so the setup below and the
        // store-details reply both touch one TextView.
        TextView logo = (TextView) findViewById(R.id.logo);

        TextView c = (TextView) findViewById(R.id.c);

        TextView d = (TextView) findViewById(R.id.d);

        TextView e = (TextView) findViewById(R.id.e);

        TextView skip = (TextView) findViewById(R.id.skip);


        signup = (RelativeLayout) findViewById(R.id.signup);

        a.setTypeface(font);
        logo.setTypeface(font);
        c.setTypeface(font);
        d.setTypeface(font);
        e.setTypeface(font);
        skip.setTypeface(font);
        userid.setTypeface(font);
        password.setTypeface(font);


        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The skip link opens MobileActivity without finishing this screen, so back
                // returns to the login.
                Intent intent = new Intent(getApplicationContext(), MobileActivity.class);
                startActivity(intent);
                // A transition override takes effect only for the activity start just before it,
                // so it must stay right after startActivity.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // The view e acts as the forgot-password link.
        e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), ForgotPassword.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The checks run in order, user id first and then password, and the request is
                // sent only when both have at least one character; a value of only spaces still
                // passes.
                if (userid.getText().length() == 0) {


                    final SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter Mobile Number / EmailId!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    // The buttons are looked up after show(), which builds the dialog's content;
                    // the confirm button is found through the other package's R, the cancel button
                    // through this app's R.
                    Button btn = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    // The cancel colour is resolved through the confirm button's resources; both
                    // buttons draw from the same app resources.
                    btn1.setBackgroundColor(btn.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));

                } else if (password.getText().length() == 0) {


                    final SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter Password!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));

                } else {


                    // This dialog is dismissed on any reply and on network failure.
                    final  SpotsDialog progressDialog = new SpotsDialog(LoginActivity.this,R.style.Custom);
                    progressDialog.show();

                    ApiService apiService =
                            RetroClient.getApiService();

                    HashMap<String, RequestBody> hashMap = new HashMap<>();
                    // The id field's text goes under the email key whether the user typed a mobile
                    // number or an email address, as the prompt allows either.
                    hashMap.put("email", toRequestBody(userid.getText().toString()));
                    hashMap.put("password", toRequestBody(password.getText().toString()));
                    // Sends the token held at this moment, which may still be the session value if
                    // the Firebase callback has not run yet.
                    hashMap.put("device_id", toRequestBody(device_id));
                    // Each value is wrapped by toRequestBody as a text/plain body, so every field,
                    // including the fixed login_from value "1", is sent as text.
                    hashMap.put("login_from", toRequestBody("1"));
                    hashMap.put("vid", toRequestBody("YOUR_VENDOR_ID"));

                    Call<GetLoginDetail> call = apiService.uploadImage(hashMap);
                    call.enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            progressDialog.dismiss();
                            if (response.code() == 200) {


                                // On "1" the first user role supplies all six stored values: user
                                // id, uid, first and last name, email and mobile number.
                                if (response.body().getSuccess().equals("1")) {


                                    SessionManager sessionManager = new SessionManager(LoginActivity.this);
                                    sessionManager.storeUserDetail(response.body().getUserRoles().get(0).getUser_id(),
                                            response.body().getUserRoles().get(0).getUid(),
                                            response.body().getUserRoles().get(0).getFirst_name(),
                                            response.body().getUserRoles().get(0).getLast_name(),
                                            response.body().getUserRoles().get(0).getEmail(),
                                            response.body().getUserRoles().get(0).getMobile_no());

                                    // Home is started without finishing this activity, so pressing
                                    // back from home returns to the login screen.
                                    Intent intent = new Intent(getApplicationContext(), MainActivity_Home.class);
                                    startActivity(intent);
                                }

                                // Codes "0" and "2" are handled alike: the alert shows the
                                // server's own message under the store name.
                                if (response.body().getSuccess().equals("0")) {


                                    final SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button btn = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                                    btn1.setBackgroundColor(btn.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                                }

                                if (response.body().getSuccess().equals("2")) {

                                    final SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button btn = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
                                    Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
                                    btn1.setBackgroundColor(btn.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                                }


                            } else {
                                // Any HTTP status other than 200 shows the generic server-error
                                // toast, and the body is not read.
                                Toast.makeText(LoginActivity.this, R.string.server_error, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {

                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity.this, R.string.server_error, Toast.LENGTH_LONG).show();
                        }
                    });


                }


            }
        });

    }


    /**
     * Wraps a plain string as a text/plain request body; both the store-details call and the login
     * call build every map value through it.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }


}
