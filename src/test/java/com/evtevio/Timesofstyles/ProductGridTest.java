/*
 * Drives theme five's filtered product grid under Robolectric against a test server shared by the
 * class. The grid helper builds the activity with the same extras the home screen sends, and waits
 * for rows only when no colour is given. Tests then reach row views through the RecyclerView and
 * read their text or drawables, or click them. They check the next started activity, the cart
 * badge, wishlist calls or the share chooser. Rows are read only after a wait, because their data
 * and pictures arrive asynchronously. signIn is called first wherever the heart or cart needs a
 * user.
 */
package com.evtevio.Timesofstyles;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtevio.Timesofstyles.activity.AddToCart.AddToCartFive;
import com.evtevio.Timesofstyles.activity.DetailsView.ProductDetails_five;
import com.evtevio.Timesofstyles.activity.EmptyCart.Empty_AddToCart_Four;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_five;
import com.evtevio.Timesofstyles.activity.ProductFilter.ProductlistFilterFive;
import com.squareup.picasso.Picasso;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.evtevio.Timesofstyles.StoreApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Theme five's product grid, cart badge, wishlist heart, sharing, details. */
@RunWith(RobolectricTestRunner.class)
public class ProductGridTest {
    @BeforeClass
    public static void startServer() throws IOException {
        start();
    }

    @AfterClass
    public static void stopServer() {
        stop();
    }

    /** The intent with which theme five's home opens the grid, with a colour filter ("" for none). */
    private static Intent filter(String color) {
        // Every filter extra is an empty string rather than absent, and self is "0"; only the
        // colour varies between tests.
        return new Intent(app(), ProductlistFilterFive.class).putExtra("category_id", "")
                .putExtra("size_id", "").putExtra("color", color).putExtra("price_id", "").putExtra("self", "0");
    }

    private static ActivityController<ProductlistFilterFive> grid(String color) {
        // setup() runs create, start, resume and visible in one call, so the grid's load has begun
        // before this returns.
        ActivityController<ProductlistFilterFive> grid = Robolectric.buildActivity(ProductlistFilterFive.class, filter(color)).setup();
        // Only the unfiltered grid waits here; a colour may match one row or none, so those
        // callers wait for their own condition.
        if (color.isEmpty()) {
            // More than one child means at least two rows are laid out, which row(grid, 1) needs.
            waitUntil(() -> list(grid).getChildCount() > 1, 10);
        }
        return grid;
    }

    private static RecyclerView list(ActivityController<ProductlistFilterFive> grid) {
        return grid.get().findViewById(R.id.list);
    }

    private static View row(ActivityController<ProductlistFilterFive> grid, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, so this throws
        // unless a wait has shown the row first.
        return list(grid).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The drawable resource an image view shows, 0 for none or a downloaded picture. */
    private static int shown(View view, int id) {
        Drawable d = ((ImageView) view.findViewById(id)).getDrawable();
        // Any drawable that is not a bitmap also gives 0, so a wait for a resource id holds off
        // until that resource's bitmap is set.
        return d instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId() : 0;
    }

    @Test
    public void rowsShowNamePriceSizesAndPictureAndNoMatchShowsErrorView() {
        ActivityController<ProductlistFilterFive> grid = grid("");
        // With no filter the adapter holds seven products.
        assertEquals(7, list(grid).getAdapter().getItemCount());
        View first = row(grid, 0);
        assertEquals("Classic Cotton Shirt", text(first, R.id.productnameone));
        // The price is shown as the rupee sign, a space and the amount.
        assertEquals("₹ 799", text(first, R.id.txtamount));
        ViewGroup tags = first.findViewById(R.id.mTagContainerLayout1);
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            sizes.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("S", "M", "L", "XL"), sizes);
        assertEquals("Linen Casual Shirt", text(row(grid, 1), R.id.productnameone));
        // Waited for rather than asserted, since the picture arrives after the row is bound.
        waitUntil(() -> ((ImageView) first.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable, 10);

        ActivityController<ProductlistFilterFive> none = grid("Purple");
        waitUntil(() -> none.get().findViewById(R.id.error).getVisibility() == View.VISIBLE, 10);
        // With no match the error view shows and the list is hidden, not merely left empty.
        assertEquals(View.GONE, list(none).getVisibility());
    }

    @Test
    public void failedLoadOrHeartClosesTheSpinnerAndSaysSo() {
        // The load failure is checked signed out; the heart failure needs signIn first, because a
        // signed-out heart opens login instead of calling the server.
        expectServerError(() -> Robolectric.buildActivity(ProductlistFilterFive.class, filter("")).setup());
        signIn();
        View first = row(grid(""), 0);
        expectServerError(() -> first.findViewById(R.id.fav).performClick());
    }

    @Test
    public void cartBadgeCountsItemsAndCartIconOpensCartOrEmptyCart() {
        signIn();
        ActivityController<ProductlistFilterFive> grid = grid("");
        TextView badge = grid.get().findViewById(R.id.totalcart);
        // The badge reads 0 before anything is added, and the cart icon then opens the empty cart
        // screen.
        assertEquals("0", badge.getText().toString());
        click(grid.get(), R.id.carticon);
        started(Empty_AddToCart_Four.class, 10);

        row(grid, 0).performClick();
        // started returns the intent it found, and open uses it so the details screen gets row 0's
        // product id.
        ProductDetails_five details = open(ProductDetails_five.class, started(ProductDetails_five.class, 1));
        click(details, R.id.addtocart);
        expectDialog("Classic Cotton Shirt added to cart");
        // pause then resume runs the grid's resume path again, which must refresh the badge to 1.
        grid.pause().resume();
        waitUntil(() -> "1".equals(badge.getText().toString()), 10);
        click(grid.get(), R.id.carticon);
        AddToCartFive cart = open(AddToCartFive.class, started(AddToCartFive.class, 10));
        // The cart lists one item, matching the badge.
        waitUntil(() -> "1 items".equals(text(cart.getWindow().getDecorView(), R.id.totalitems)), 10);
    }

    @Test
    public void signedInHeartTogglesWithTheServersWishlist() {
        signIn();
        // The signed-in user's uid, used below to pick out this user's wishlist calls.
        String uid = session().getUserDetails().get("uid");
        ActivityController<ProductlistFilterFive> grid = grid("");
        View first = row(grid, 0);
        // The outline heart must show first, so the click below is known to add to the wishlist.
        waitUntil(() -> shown(first, R.id.fav) == R.drawable.ic_launcher_blue, 10);
        first.findViewById(R.id.fav).performClick();
        waitUntil(() -> shown(first, R.id.fav) == R.drawable.ic_launcher_blue_fill, 10);
        // Exactly one product_detail call with this uid, pid 101 and wishlist 1; the second click
        // must send one with wishlist 0.
        assertEquals(1, calls("product_detail", uid, "\"pid\":\"101\"", "\"wishlist\":\"1\""));
        first.findViewById(R.id.fav).performClick();
        waitUntil(() -> shown(first, R.id.fav) == R.drawable.ic_launcher_blue, 10);
        assertEquals(1, calls("product_detail", uid, "\"pid\":\"101\"", "\"wishlist\":\"0\""));
    }

    @Test
    public void signedOutHeartOpensThemeFiveLogin() {
        ActivityController<ProductlistFilterFive> grid = grid("");
        row(grid, 0).findViewById(R.id.fav).performClick();
        started(LoginActivity_theame_five.class, 1);
    }

    @Test
    public void tickedItemsAreCountedAndSharedAsImages() {
        ActivityController<ProductlistFilterFive> grid = grid("");
        // Ticks rows 0 and 1, each only after its picture has loaded.
        for (int i = 0; i < 2; i++) {
            View row = row(grid, i);
            waitUntil(() -> ((ImageView) row.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable, 10);
            row.findViewById(R.id.share).performClick();
        }
        TextView share = grid.get().findViewById(R.id.whatsupshare_new);
        assertEquals(View.VISIBLE, share.getVisibility());
        // The button shows the number of ticked rows: 2 here.
        assertEquals("Share Images ( 2 ) selected", share.getText().toString());
        // The pictures are no longer in Picasso's memory, as when the memory let them go.
        Picasso.with(app()).invalidate(image("shirt_blue.png"));
        Picasso.with(app()).invalidate(image("shirt_white.png"));
        // Sharing must still produce two pictures after the invalidation above.
        share.performClick();
        // Clicking share hides the button again.
        assertEquals(View.GONE, share.getVisibility());
        assertShared(2);

        // A product with no picture shows its row and is shared all the same.
        ActivityController<ProductlistFilterFive> bag = grid("Beige");
        // Beige matches exactly one product, the one without a picture.
        waitUntil(() -> list(bag).getChildCount() == 1, 10);
        row(bag, 0).findViewById(R.id.share).performClick();
        bag.get().findViewById(R.id.whatsupshare_new).performClick();
        assertShared(1);
    }

    /** Waits for the share chooser and checks it sends that many pictures. */
    private static void assertShared(int count) {
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local.
        Intent[] chooser = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is stored on the same poll
        // that finds it.
        waitUntil(() -> (chooser[0] = shadowOf(app()).getNextStartedActivity()) != null, 10);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(count, images.size());
        for (Uri image : images) {
            // A null entry fails even when the count is right.
            assertNotNull(image);
        }
    }

    @Test
    public void rowOpensItsProductDetails() {
        ActivityController<ProductlistFilterFive> grid = grid("");
        // Row 2 is the third product; its id "103" must reach the details screen as product_id.
        row(grid, 2).performClick();
        Intent intent = started(ProductDetails_five.class, 1);
        assertEquals("103", intent.getStringExtra("product_id"));
        ProductDetails_five details = open(ProductDetails_five.class, intent);
        // Waits for the price, which the details screen fills in after it opens; the name is then
        // checked directly.
        waitUntil(() -> "₹ 1499".equals(text(details.getWindow().getDecorView(), R.id.productprice)), 10);
        assertEquals("Slim Fit Jeans", text(details.getWindow().getDecorView(), R.id.productname));
    }
}
