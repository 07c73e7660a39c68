/*
 * Registration screen for the second theme: it collects first name, last name, email, mobile
 * number and password and sends them to a registration service. In onCreate it reads the device id
 * and stored store name from the session, reports a screen view and an event to analytics, and
 * starts a background request for store details that may replace the store name and fill the logo.
 * The sign-up button validates the five fields in a fixed order and, if all pass, posts them as
 * text parts; the success code in the reply picks the dialog shown. STORE_NAME is shared by both
 * callbacks and every dialog title, so a dialog opened before the store details arrive shows the
 * session value.
 */
package com.evtevio.Timesofstyles.activity.RegisterPage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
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
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_two;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity_theame_two extends AppCompatActivity {
    /**
     * These five fields are read by the sign-up click handler when it runs, so their current text
     * is validated and sent, not whatever they held during onCreate.
     */
    EnhancedEditText fname,lname,email,mobile,password;

    /**
     * Holds the layout's default image until the store-details reply supplies a non-empty logo
     * URL, which Picasso then loads into it.
     */
    ImageView logoapp;
    TextView logo;
    /**
     * Loaded once in onCreate and applied to four labels and all five input fields.
     */
    Typeface font;
    /**
     * Starts as the session's "sname" value and is overwritten by the first user role's store name
     * when the store-details call succeeds; every dialog uses it as its title.
     */
    String STORE_NAME;
    /**
     * Replaced in onCreate by the session's device id, or by "0" when the session has none, and
     * sent as the device_id part at registration.
     */
    String device_id="";
    RelativeLayout signup;
    EnhancedEditText userid;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Configuration overrideConfiguration = new Configuration(base.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.0f;
        applyOverrideConfiguration(overrideConfiguration);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_theame_two);
        // Keeps the soft keyboard closed when the screen opens, even though the form is made of
        // text fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Thread.setDefaultUncaughtExceptionHandler is process-wide, so from here on an uncaught
        // exception on any thread goes to MyExceptionHandler, which is given this activity and
        // class.
        Thread.setDefaultUncaughtExceptionHandler( new MyExceptionHandler( this, RegisterActivity_theame_two.class) );
        Window window = this.getWindow();
        View rootView = window.findViewById(R.id.activity_main);
        // Applies FontAwesome to the view tree under activity_main, found through the window, so
        // icon glyphs in the layout are drawn.
        FontAwesome.applyToAllViews(this, rootView);

        SessionManager sess=new SessionManager(RegisterActivity_theame_two.this);
        // getDeviceId returns a map; when it has no "device_id" entry the lookup gives null, and
        // the check below turns that into "0" so the registration part always carries a value.
        device_id= sess.getDeviceId().get("device_id");
        if(device_id==null)
        {
            device_id="0";
        }

        STORE_NAME= sess.getstorename().get("sname");
        SampleApplication application = (SampleApplication) getApplicationContext();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // With a stored name of "Shop", screenName is "Register Page (Shop)" and the screen is
        // reported as " ANDROID/Register Page (Shop)", with a leading space. The event below uses
        // screenName without the prefix as both category and action.
        String screenName="Register Page ("+STORE_NAME+")";
        mTracker.setScreenName(" ANDROID/"+screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(screenName)
                .setAction(screenName)
                .build());
        font= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
        logoapp=(ImageView) findViewById(R.id.logoapp);
        // Store-details request: a multipart map with one vid part. enqueue runs it off the main
        // thread, so the field setup below goes on before the reply, and Retrofit delivers the
        // callback on the main thread.
        ApiServiceStoreDetails apiService =
                RetroClient.getApiServiceStoreDetails();

        HashMap<String, RequestBody> params = new HashMap<String, RequestBody>();

        params.put("vid", toRequestBody("YOUR_VENDOR_ID"));
        Call<GetLoginDetail> call = apiService.uploadImage(params);
        call.enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                // Only HTTP 200 is handled. Any other code, or a network failure, leaves
                // STORE_NAME at the session value and the logo at its layout default.
                if(response.code()==200)
                {
                    // On success "1" the first user role supplies the store name, which goes both
                    // into STORE_NAME for later dialog titles and into the session. The logo is
                    // loaded only when its URL string is non-empty. Codes "0" and "2" change
                    // nothing here.
                    if (response.body().getSuccess().equals("1"))
                    {

                        SessionManager sess=new SessionManager(RegisterActivity_theame_two.this);
                        STORE_NAME=response.body().getUserRoles().get(0).getStore_name();

                        sess.setstore_name(response.body().getUserRoles().get(0).getStore_name());
                        if(response.body().getUserRoles().get(0).getLogo().length()>0)
                        {
                            Picasso.with(RegisterActivity_theame_two.this).load(response.body().getUserRoles().get(0).getLogo()).into(logoapp);

                        }

                    }
                    if (response.body().getSuccess().equals("0"))
                    {
                    }
                    if (response.body().getSuccess().equals("2"))
                    {

                    }

                }
            }

            @Override
            public void onFailure(Call<GetLoginDetail> call, Throwable t) {

            }
        });
        fname =(EnhancedEditText) findViewById(R.id.fname);
        lname =(EnhancedEditText) findViewById(R.id.lname);

        email =(EnhancedEditText) findViewById(R.id.email);
        mobile=(EnhancedEditText) findViewById(R.id.mobile);
        password =(EnhancedEditText) findViewById(R.id.password);
        // Each field gets a FontAwesome prefix icon matching its content, all tinted with the
        // theme colour thtwonew.
        fname.setPrefixIcon(FontAwesomeIcons.fa_user);
        lname.setPrefixIcon(FontAwesomeIcons.fa_user);
        password.setPrefixIcon(FontAwesomeIcons.fa_lock);
        email.setPrefixIcon(FontAwesomeIcons.fa_envelope);
        mobile.setPrefixIcon(FontAwesomeIcons.fa_mobile_phone);
        fname.setPrefixColor(getResources().getColor(R.color.thtwonew));
        lname.setPrefixColor(getResources().getColor(R.color.thtwonew));
        password.setPrefixColor(getResources().getColor(R.color.thtwonew));
        email.setPrefixColor(getResources().getColor(R.color.thtwonew));
        mobile.setPrefixColor(getResources().getColor(R.color.thtwonew));
        // TYPE_CLASS_TEXT and TYPE_TEXT_VARIATION_PASSWORD occupy different bits, so adding them
        // gives the same value as OR-ing them: a text field whose characters are masked.
        password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD +
                InputType.TYPE_CLASS_TEXT);


        Button signin_btn_sign = (Button) findViewById(R.id.signin_btn_sign);
        // The labels a, c and d and the local logo text view only receive the Roboto font; they
        // have no listeners.
        TextView a = (TextView) findViewById(R.id.a);

        TextView logo = (TextView) findViewById(R.id.logo);
        TextView c = (TextView) findViewById(R.id.c);
        TextView d = (TextView) findViewById(R.id.d);
        signup = (RelativeLayout) findViewById(R.id.signup);

        a.setTypeface(font);
        logo.setTypeface(font);
        c.setTypeface(font);
        d.setTypeface(font);

        fname.setTypeface(font);
        lname.setTypeface(font);
        email.setTypeface(font);
        mobile.setTypeface(font);
        password.setTypeface(font);

        // The sign-in link opens the second-theme login screen with slide animations. This
        // activity is not finished, so Back returns to the form.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentlog = new Intent(getApplicationContext(), LoginActivity_theame_two.class);
                startActivity(intentlog);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        // Checks run in order: first name, last name, email, mobile, password. The first failing
        // one shows its dialog and stops; the request is sent only when all pass. For example,
        // with an empty first name and a nine-character mobile, only the first-name message
        // appears. Lengths count characters as typed, so a field holding only spaces counts as
        // filled.
        signin_btn_sign.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   if(fname.getText().length()==0)
                                                   {
                                                       // Every validation dialog is titled with STORE_NAME
                                                       // and can be cancelled. Its confirm and cancel
                                                       // buttons are looked up after show(), once the
                                                       // dialog's layout exists, and recoloured to the
                                                       // theme and grey.
                                                       SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_two.this);
                                                       pDialog.setTitleText(STORE_NAME);
                                                       pDialog.setContentText("Please Enter First Name!! ");
                                                       pDialog.show();

                                                       pDialog.setCancelable(true);
                                                       Button ok= (Button)pDialog.findViewById(R.id.confirm_button);
                                                       ok.setBackgroundColor(ok.getResources().getColor(R.color.thtwonew));
                                                       Button canc= (Button)pDialog.findViewById(R.id.cancel_button);
                                                       canc.setBackgroundColor(ok.getResources().getColor(R.color.gray_btn_bg_color));
                                                   }
                                                   else if(lname.getText().length()==0)
                                                   {
                                                       SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_two.this);
                                                       pDialog.setTitleText(STORE_NAME);
                                                       pDialog.setContentText("Please Enter Last Name!! ");
                                                       pDialog.show();

                                                       pDialog.setCancelable(true);
                                                       Button ok= (Button)pDialog.findViewById(R.id.confirm_button);
                                                       ok.setBackgroundColor(ok.getResources().getColor(R.color.thtwonew));
                                                       Button canc= (Button)pDialog.findViewById(R.id.cancel_button);
                                                       canc.setBackgroundColor(ok.getResources().getColor(R.color.gray_btn_bg_color));
                                                   }
                                                   else if(email.getText().length()==0)
                                                   {
                                                       SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_two.this);
                                                       pDialog.setTitleText(STORE_NAME);
                                                       pDialog.setContentText("Please Enter EmailId!! ");
                                                       pDialog.show();

                                                       pDialog.setCancelable(true);
                                                       Button ok= (Button)pDialog.findViewById(R.id.confirm_button);
                                                       ok.setBackgroundColor(ok.getResources().getColor(R.color.thtwonew));
                                                       Button canc= (Button)pDialog.findViewById(R.id.cancel_button);
                                                       canc.setBackgroundColor(ok.getResources().getColor(R.color.gray_btn_bg_color));
                                                   }
                                                   else if(mobile.getText().length()!=10)
                                                   {
                                                       SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_two.this);
                                                       pDialog.setTitleText(STORE_NAME);
                                                       pDialog.setContentText("Please Enter 10 digit Mobile no!! ");
                                                       pDialog.show();

                                                       pDialog.setCancelable(true);
                                                       Button ok= (Button)pDialog.findViewById(R.id.confirm_button);
                                                       ok.setBackgroundColor(ok.getResources().getColor(R.color.thtwonew));
                                                       Button canc= (Button)pDialog.findViewById(R.id.cancel_button);
                                                       canc.setBackgroundColor(ok.getResources().getColor(R.color.gray_btn_bg_color));
                                                   }
                                                   else if(password.getText().length()==0)
                                                   {
                                                       SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_two.this);
                                                       pDialog.setTitleText(STORE_NAME);
                                                       pDialog.setContentText("Please Enter Password!! ");
                                                       pDialog.show();

                                                       pDialog.setCancelable(true);
                                                       Button ok= (Button)pDialog.findViewById(R.id.confirm_button);
                                                       ok.setBackgroundColor(ok.getResources().getColor(R.color.thtwonew));
                                                       Button canc= (Button)pDialog.findViewById(R.id.cancel_button);
                                                       canc.setBackgroundColor(ok.getResources().getColor(R.color.gray_btn_bg_color));
                                                   }
                                                   else
                                                   {
                                                       // The progress dialog is shown before the call and
                                                       // is closed in onFailure and on any reply.
                                                       final SpotsDialog progressDialog = new SpotsDialog(RegisterActivity_theame_two.this, R.style.Customth);
                                                       // The progress dialog goes up before the request is
                                                       // built, so a second tap on the button can't start a
                                                       // second request while it is showing.
                                                       progressDialog.show();

                                                       // Registration uses its own service from
                                                       // RetroClient, separate from the store-details
                                                       // service used in onCreate, but also through a
                                                       // multipart map of text parts.
                                                       ApiServiceRegister apiService =
                                                               RetroClient.getApiServiceRegister();

                                                       HashMap<String, RequestBody> params = new HashMap<String, RequestBody>();

                                                       // Each value is sent exactly as typed, with no
                                                       // trimming.
                                                       params.put("first_name", toRequestBody(fname.getText().toString()));

                                                       params.put("last_name", toRequestBody(lname.getText().toString()));
                                                       params.put("email", toRequestBody(email.getText().toString()));
                                                       params.put("password", toRequestBody(password.getText().toString()));

                                                       params.put("mobile_no", toRequestBody(mobile.getText().toString()));

                                                       // Taken from the session in onCreate; when the
                                                       // session had none this sends "0".
                                                       params.put("device_id", toRequestBody(device_id));

                                                       // Same vid value as the store-details request in
                                                       // onCreate.
                                                       params.put("vid", toRequestBody("YOUR_VENDOR_ID"));
                                                       Call<GetLoginDetail> call = apiService.uploadImage(params);
                                                       call.enqueue(new Callback<GetLoginDetail>() {
                                                           @Override
                                                           public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                                                               // A reply that comes after the screen is gone shows nothing.
                                                               if (isDestroyed()) {
                                                                   return;
                                                               }
                                                               progressDialog.dismiss();
                                                               // A non-200 reply shows the server_error toast. For
                                                               // 200, the body's success string picks the dialog:
                                                               // "1" is registration done, while "0" and "2" both
                                                               // show the server's own message. Any other value
                                                               // shows nothing beyond closing the progress dialog.
                                                               if(response.code()==200)
                                                               {
                                                                   // Success "1" shows a dialog that can't be cancelled
                                                                   // or closed by touching outside it. The only way out
                                                                   // is confirm, which opens the second-theme login
                                                                   // screen. This screen stays on the back stack.
                                                                   if (response.body().getSuccess().equals("1"))
                                                                   {
                                                                       SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_two.this);
                                                                       pDialog.setTitleText(STORE_NAME);
                                                                       pDialog.setContentText("Register Successfully..!!Please Login.");
                                                                       pDialog.show();

                                                                       pDialog.setCancelable(false);
                                                                       pDialog.setCanceledOnTouchOutside(false);
                                                                       pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                           @Override
                                                                           public void onClick(SweetAlertDialog sDialog) {

                                                                               // The intent is built from the application context.
                                                                               // Starting it from this activity keeps it in the
                                                                               // current task, and the dialog is dismissed after
                                                                               // the login screen starts.
                                                                               Intent intent = new Intent(getApplicationContext(), LoginActivity_theame_two.class);
                                                                               startActivity(intent);
                                                                               sDialog.dismiss();
                                                                           }
                                                                       });
                                                                       // Button colours are set after show(), as in the
                                                                       // validation dialogs, so the buttons already exist
                                                                       // when they are looked up.
                                                                       Button ok= (Button)pDialog.findViewById(R.id.confirm_button);
                                                                       ok.setBackgroundColor(ok.getResources().getColor(R.color.thtwonew));
                                                                       Button canc= (Button)pDialog.findViewById(R.id.cancel_button);
                                                                       canc.setBackgroundColor(ok.getResources().getColor(R.color.gray_btn_bg_color));
                                                                   }
                                                                   // Registration refused: the server's message text is
                                                                   // shown in a dialog the user can cancel and stay on
                                                                   // the form to edit and resend.
                                                                   if (response.body().getSuccess().equals("0"))
                                                                   {
                                                                       SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_two.this);
                                                                       pDialog.setTitleText(STORE_NAME);
                                                                       pDialog.setContentText(response.body().getMessage());
                                                                       pDialog.show();

                                                                       pDialog.setCancelable(true);
                                                                       Button ok= (Button)pDialog.findViewById(R.id.confirm_button);
                                                                       ok.setBackgroundColor(ok.getResources().getColor(R.color.thtwonew));
                                                                       Button canc= (Button)pDialog.findViewById(R.id.cancel_button);
                                                                       canc.setBackgroundColor(ok.getResources().getColor(R.color.gray_btn_bg_color));
                                                                   }
                                                                   // Handled the same way as "0": the server's message
                                                                   // in a cancelable dialog, with the form left as
                                                                   // filled in.
                                                                   if (response.body().getSuccess().equals("2"))
                                                                   {


                                                                       SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_two.this);
                                                                       pDialog.setTitleText(STORE_NAME);
                                                                       pDialog.setContentText(response.body().getMessage());
                                                                       pDialog.show();

                                                                       pDialog.setCancelable(true);
                                                                       Button ok= (Button)pDialog.findViewById(R.id.confirm_button);
                                                                       ok.setBackgroundColor(ok.getResources().getColor(R.color.thtwonew));
                                                                       Button canc= (Button)pDialog.findViewById(R.id.cancel_button);
                                                                       canc.setBackgroundColor(ok.getResources().getColor(R.color.gray_btn_bg_color));
                                                                   }

                                                               }
                                                               else
                                                               {
                                                                   // Any status code other than 200 ends here with a
                                                                   // long toast; the form keeps its contents for
                                                                   // another try.
                                                                   Toast.makeText(RegisterActivity_theame_two.this, R.string.server_error, Toast.LENGTH_LONG).show();
                                                               }
                                                           }

                                                           // On a network failure the progress dialog is closed
                                                           // and a message is shown.
                                                           @Override
                                                           public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                                                               progressDialog.dismiss();
                                                               Toast.makeText(RegisterActivity_theame_two.this, R.string.server_error, Toast.LENGTH_LONG).show();
                                                           }
                                                       });

                                                   }
                                               }
                                           }
        );
    }
    /**
     * Wraps a string as a text/plain request body so each map entry is sent as a plain text part,
     * and both requests build all their parts through it. With no charset in the media type,
     * OkHttp encodes as UTF-8, so "Ann" becomes a 3-byte body.
     */
    public static RequestBody toRequestBody (String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
