/*
 * Runs the themed sign-in screen. On creation it loads the stored device id, store name and user
 * details from SessionManager, and it logs an analytics screen view. It then asks for store
 * details to refresh the store name and logo, and it wires the skip, sign-up and sign-in controls.
 * Sign-in checks that both fields are filled, posts the email, password and device id as text
 * parts, and reacts to the reply's success code. Two fields are shared across asynchronous
 * callbacks: STORE_NAME, which titles every alert, and device_id, which the push-token listener
 * and the stored value both write and the login request reads.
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
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_theame_Four;
import com.evtevio.Timesofstyles.activity.MobilePage.MobileActivity;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity_theame_Four;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity_theame_four extends AppCompatActivity {

    EnhancedEditText userid, password;
    RelativeLayout signup;
    Typeface fontHeavy, fontMedium;
    String uid;
    ImageView logoapp;
    /**
     * Wraps a string as a request part with content type text/plain, so every form field is sent
     * as plain text. For example, "abc" becomes a three-byte body tagged text/plain, and the map
     * key becomes the part's name.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"),value);
    }

    TextView logo;
    String STORE_NAME;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Starts as "0", is replaced by the stored value during onCreate, and can be replaced again
     * when the token listener fires. The sign-in request reads whichever value was written last.
     */
    String device_id="0";
    /**
     * Copies the incoming configuration and pins fontScale to 1 before any resources are loaded,
     * so the system font-size setting does not resize this screen. For example, a user scale of
     * 1.3 still renders the layout at 1.0. This must happen in attachBaseContext because
     * applyOverrideConfiguration is rejected once resources have been read.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1f;
        applyOverrideConfiguration(override);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_theame_four);
        // Replaces the thread's default uncaught-exception handler with MyExceptionHandler,
        // passing this activity and its class.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, LoginActivity_theame_four.class
        ));
        // The token arrives asynchronously, after the synchronous read of the stored id below.
        // When it fires, it persists the token and overwrites device_id, so a later sign-in sends
        // the fresh token.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.e("newToken", newToken);
                SessionManager sessionManager = new SessionManager(LoginActivity_theame_four.this);
                sessionManager.storeDeviceId(newToken);
                device_id=newToken;
            }
        });

        // Keeps the soft keyboard closed when the screen opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        FontAwesome.applyToAllViews(this, findViewById(R.id.activity_main));
        fontMedium = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
        fontHeavy = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Heavy.otf");

        SessionManager sessionManager= new SessionManager(LoginActivity_theame_four.this);
        HashMap<String, String> deviceId = sessionManager.getDeviceId();
        // Reads the previously stored device id synchronously, so a value is already available
        // before the token callback returns.
        device_id = deviceId.get("device_id");


        HashMap<String, String> store = sessionManager.getstorename();
        STORE_NAME = store.get("sname");


        SampleApplication application = (SampleApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // The screen name is built from the stored store name. For example, a store "X" gives "
        // ANDROID/Login Page (X)". The name is read before the store-details request below can
        // update it.
        mTracker.setScreenName(" ANDROID/" + "Login Page"+" ("+STORE_NAME+")");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Login Page"+" ("+STORE_NAME+")").setAction("Login Page"+" ("+STORE_NAME+")").build());
        HashMap<String, String> user = sessionManager.getUserDetails();
        uid=user.get("uid") ;


        logoapp=(ImageView)findViewById(R.id.logoapp);
        // Fetches store details with a fixed vid. Only a 200 reply whose success is "1" changes
        // anything: it updates STORE_NAME for later alert titles, stores the name, and loads the
        // logo. The "0" and "2" branches and a failed request leave the stored name and the
        // layout's default logo unchanged.
        ApiServiceStoreDetails apiServiceStoreDetails = RetroClient.getApiServiceStoreDetails();
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("vid", toRequestBody("5c6e93e49dd4b"));
        Call<GetLoginDetail> call = apiServiceStoreDetails.uploadImage(map);
        call.enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        SessionManager sessionManager= new SessionManager(LoginActivity_theame_four.this);
                        // Takes the name from the first entry of the user-roles list, which is
                        // also the entry used for the logo.
                        STORE_NAME=response.body().getUserRoles().get(0).getStore_name();
                        sessionManager.setstore_name(response.body().getUserRoles().get(0).getStore_name());

                        // Loads the logo only when the URL is non-empty, because Picasso rejects
                        // an empty path.
                        if( response.body().getUserRoles().get(0).getLogo().length()>0) {
                            Picasso.with(LoginActivity_theame_four.this).load(response.body().getUserRoles().get(0).getLogo()).into(logoapp);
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
            }
        });
        userid = (EnhancedEditText) findViewById(R.id.userid);
        password = (EnhancedEditText) findViewById(R.id.password);
        // Combines the text class with the password variation so typed characters are masked. The
        // variation flag on its own does not set an input class.
        password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        final Button signin_btn_sign = (Button) findViewById(R.id.signin_btn_sign);

        TextView a = (TextView) findViewById(R.id.a);
        TextView logo = (TextView) findViewById(R.id.logo);
        TextView c = (TextView) findViewById(R.id.c);
        TextView d = (TextView) findViewById(R.id.d);
        TextView e = (TextView) findViewById(R.id.e);
        final TextView skip=(TextView)findViewById(R.id.skip);
        signup=(RelativeLayout) findViewById(R.id.signup);
        a.setTypeface(fontHeavy);
        logo.setTypeface(fontMedium);
        c.setTypeface(fontMedium);
        d.setTypeface(fontHeavy);
        e.setTypeface(fontMedium);
        skip.setTypeface(fontHeavy);
        signin_btn_sign.setTypeface(fontHeavy);
        userid.setTypeface(fontMedium);
        password.setTypeface(fontMedium);

        // Opens the mobile page with a slide animation and does not finish this activity, so Back
        // returns here. overridePendingTransition has to follow startActivity to apply to that
        // transition.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getApplicationContext(), MobileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);

            }
        });

        // Opens the registration screen in the same way, leaving this screen on the back stack.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity_theame_Four.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);

            }
        });
        signin_btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs in order and reports only the first missing field. For example,
                // with both fields empty the user sees only the email prompt, and no request is
                // sent until both fields have text.
                if (userid.getText().length() == 0) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(LoginActivity_theame_four.this);
                    sweetAlertDialog.setTitleText(STORE_NAME);
                    sweetAlertDialog.setContentText( "Please Enter EmailId!! ");
                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    // Buttons are looked up after show(), once the dialog has built its views. The
                    // confirm button is recoloured and the cancel button is given the gray
                    // background.
                    Button btn = (Button) sweetAlertDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                } else if (password.getText().length() == 0) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(LoginActivity_theame_four.this);
                    sweetAlertDialog.setTitleText(STORE_NAME);
                    sweetAlertDialog.setContentText( "Please Enter Password!! ");

                    sweetAlertDialog.show();
                    sweetAlertDialog.setCancelable(true);
                    Button btn = (Button) sweetAlertDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                    btn1.setBackgroundColor(btn.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                }  else {
                    // Shown before the request is queued. Any reply or a failure dismisses it.
                    final SpotsDialog progressDialog = new SpotsDialog(LoginActivity_theame_four.this, R.style.Customfour);
                    progressDialog.show();

                    ApiService apiService = RetroClient.getApiService();
                    HashMap<String, RequestBody> map = new HashMap<>();
                    // The request carries three text parts: the email exactly as typed, the
                    // password, and the current device_id.
                    map.put("email", toRequestBody(userid.getText().toString()));
                    map.put("password", toRequestBody(password.getText().toString()));
                    map.put("device_id", toRequestBody(device_id));
                    Call<GetLoginDetail> call = apiService.uploadImage(map);
                    call.enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            // Dismisses the progress dialog first, so it closes for every status
                            // code before any branch runs.
                            progressDialog.dismiss();
                            if (response.code() == 200) {
                                // Success "1" saves the first user role's ids, names, email and
                                // mobile number, then opens the home screen. This screen stays on
                                // the back stack.
                                if (response.body().getSuccess().equals("1")) {
                                    SessionManager sessionManager= new SessionManager(LoginActivity_theame_four.this);
                                    sessionManager.storeUserDetail(response.body().getUserRoles().get(0).getUser_id(),response.body().getUserRoles().get(0).getUid(),response.body().getUserRoles().get(0).getFirst_name(),response.body().getUserRoles().get(0).getLast_name(),response.body().getUserRoles().get(0).getEmail(),response.body().getUserRoles().get(0).getMobile_no());
                                    Intent intent = new Intent(getApplicationContext(), MainActivity_Home_theame_Four.class);
                                    startActivity(intent);
                                }
                                // Success "0" shows the server's message in an alert titled with
                                // the current store name.
                                if (response.body().getSuccess().equals("0")) {

                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(LoginActivity_theame_four.this);
                                    sweetAlertDialog.setTitleText(STORE_NAME);
                                    sweetAlertDialog.setContentText(response.body().getMessage());
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);
                                    Button btn = (Button) sweetAlertDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                    btn1.setBackgroundColor(btn.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                                }

                                // Success "2" is handled the same way as "0", showing the
                                // server-supplied message.
                                if (response.body().getSuccess().equals("2")) {

                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(LoginActivity_theame_four.this);
                                    sweetAlertDialog.setTitleText(STORE_NAME);
                                    sweetAlertDialog.setContentText(response.body().getMessage());
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);
                                    Button btn = (Button) sweetAlertDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                    btn1.setBackgroundColor(btn.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                                }
                            } else {
                                // Any status other than 200 shows the generic server-error toast,
                                // and the fields keep their contents for another attempt.
                                Toast.makeText(LoginActivity_theame_four.this, R.string.server_error, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                            // Failure dismisses the progress dialog and shows a message; the user
                            // can tap sign in again.
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity_theame_four.this, R.string.server_error, Toast.LENGTH_LONG).show();
                        }


                    });

                }
            }
        });



    }

    /**
     * Defers to the default behaviour, which finishes this screen and returns to whatever started
     * it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
