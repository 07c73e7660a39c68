package com.evtevio.Timesofstyles.activity.HomeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_five;
import com.evtevio.Timesofstyles.activity.ProductFilter.ProductlistFilterFive;

/**
 * Theme five's home: theme one's home with this theme's login screen and font, and a button to
 * the product grid.
 */
public class MainActivity_Home_Five extends MainActivity_Home {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme five's product grid with no filter: every filter extra empty, "self" "0".
        Button products = (Button) findViewById(R.id.products);
        products.setVisibility(View.VISIBLE);
        products.setTypeface(font);
        products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ProductlistFilterFive.class);
                intent.putExtra("category_id", "");
                intent.putExtra("size_id", "");
                intent.putExtra("color", "");
                intent.putExtra("price_id", "");
                intent.putExtra("self", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    protected Class<?> loginScreen() {
        return LoginActivity_theame_five.class;
    }

    @Override
    protected String fontPath() {
        return "fonts/Nunito/NunitoSans-Regular.ttf";
    }
}
