/*
 * Forgot-password screen. It pins the font scale, puts FontAwesome on the layout and then Roboto
 * on the logo, field and button, and logs a screen view. An empty field gets a local prompt;
 * otherwise the email and a fixed vid are posted. The message of any HTTP 200 reply is shown
 * through showMessage, which both paths share and which titles its dialog with the store name read
 * in onCreate.
 */
package com.evtevio.Timesofstyles.activity.ForgotView;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtevio.Timesofstyles.Api.ApiServiceForgotPassword;
import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;
import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.EdittextLib.EnhancedEditText;
import com.evtevio.Timesofstyles.activity.ErrorHandling.MyExceptionHandler;
import com.evtevio.Timesofstyles.activity.FontawsomeLib.FontAwesome;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forgot password: posts the entered email to the forgot-password service and shows the server's
 * message.
 */
public class ForgotPassword extends AppCompatActivity {
    /**
     * A field so the click listener reads the text as it stands at tap time.
     */
    EnhancedEditText email;
    /**
     * A field because showMessage titles every dialog with it after onCreate has returned.
     */
    String STORE_NAME;
    Typeface font;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Copies the current configuration with fontScale forced to 1.0, so the system text-size
        // setting doesn't enlarge this screen. The override must be applied here, before the
        // activity first uses its resources.
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, ForgotPassword.class));
        // Keeps the keyboard closed on entry even though the email field can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Order matters: FontAwesome goes on every TextView under activity_main first, then the
        // logo, field and button are switched to Roboto, so only the other TextViews keep the icon
        // font.
        FontAwesome.applyToAllViews(this, findViewById(R.id.activity_main));
        font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        STORE_NAME = new SessionManager(this).getstorename().get("sname");
        SampleApplication application = (SampleApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        String name = "Forgot Password (" + STORE_NAME + ")";
        mTracker.setScreenName(" ANDROID/" + name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory(name).setAction(name).build());

        TextView logo = (TextView) findViewById(R.id.logo);
        email = (EnhancedEditText) findViewById(R.id.forgot_email);
        Button submit = (Button) findViewById(R.id.forgot_submit);
        logo.setText(STORE_NAME);
        logo.setTypeface(font);
        email.setTypeface(font);
        submit.setTypeface(font);
        // setPrefixIcon sizes the icon from the field's text size and colours it with the field's
        // text colour, so it runs after the field is found and styled.
        email.setPrefixIcon(FontAwesomeIcons.fa_envelope);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only length is tested, so any non-empty text, spaces included, is sent as typed.
                if (email.getText().length() == 0) {
                    showMessage("Please Enter EmailId!! ");
                } else {
                    final SpotsDialog progressDialog = new SpotsDialog(ForgotPassword.this, R.style.Custom);
                    progressDialog.show();
                    ApiServiceForgotPassword api = RetroClient.getApiServiceForgotPassword();
                    HashMap<String, RequestBody> map = new HashMap<>();
                    map.put("email", toRequestBody(email.getText().toString()));
                    map.put("vid", toRequestBody("YOUR_VENDOR_ID"));
                    api.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            progressDialog.dismiss();
                            // A non-200 status only closes the dialog and shows nothing.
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
                }
            }
        });
    }

    /**
     * Shows text in a SweetAlertDialog titled with the store name.
     */
    void showMessage(String text) {
        SweetAlertDialog pDialog = new SweetAlertDialog(ForgotPassword.this);
        pDialog.setTitleText(STORE_NAME);
        pDialog.setContentText(text);
        pDialog.show();
        pDialog.setCancelable(true);
        // The buttons exist only once the dialog has been shown.
        Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
        // Confirm takes the accent colour and cancel the grey background; both lookups use the
        // confirm button's resources.
        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
        Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
    }

    /**
     * Wraps a string as a text/plain part for the multipart maps the Retrofit services take.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
