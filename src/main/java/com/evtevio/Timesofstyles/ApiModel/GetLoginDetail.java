/*
 * Gson model shared by every store server service. It holds top-level status fields plus a list of
 * rows, and each row is a flat set of optional string fields that the screens read through plain
 * getters. One class covers cart, product detail, add-to-cart and forgot-password replies alike.
 */
package com.evtevio.Timesofstyles.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of every store server service. All values arrive as strings; keys the server leaves out
 * stay null. The rows are under "user_roles".
 */
public class GetLoginDetail {
    /**
     * The cart and detail screens read count and rows only when this equals "1". The add-to-cart
     * and forgot-password screens show message whatever this holds.
     */
    private String success;
    private String message;
    /**
     * A string, not a number: the cart screen appends " items" to it as it stands, so "3" shows as
     * "3 items".
     */
    private String count;
    private String is_premium_android;
    private String template_id_app;
    /**
     * The only field whose Java name differs from its JSON key; Gson matches every other field by
     * its own name, which is why they keep the server's snake_case spelling.
     */
    @SerializedName("user_roles")
    private List<UserRole> userRoles;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getCount() {
        return count;
    }

    public String getIs_premium_android() {
        return is_premium_android;
    }

    public String getTemplate_id_app() {
        return template_id_app;
    }

    public List<UserRole> getUserRoles() {
        return userRoles;
    }

    /** One row of a reply: store, user or product fields, depending on the service. */
    public static class UserRole {
        /**
         * Screens read only some fields per row: the cart reads product_name, amount and thumb
         * from each row, the detail screen product_name, amount, thumb_lg and wishlist from the
         * first.
         */
        private String store_name;
        private String logo;
        private String user_id;
        private String uid;
        private String first_name;
        private String last_name;
        private String email;
        private String mobile_no;
        private String pid;
        private String product_name;
        private String thumb;
        private String thumb_lg;
        private String amount;
        private String color_count;
        private String size;
        /**
         * The detail screen shows the filled heart only when this equals "1"; any other value gets
         * the outline heart.
         */
        private String wishlist;

        public String getStore_name() {
            return store_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUid() {
            return uid;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile_no() {
            return mobile_no;
        }

        public String getPid() {
            return pid;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getThumb_lg() {
            return thumb_lg;
        }

        public String getAmount() {
            return amount;
        }

        public String getColor_count() {
            return color_count;
        }

        public String getSize() {
            return size;
        }

        public String getWishlist() {
            return wishlist;
        }
    }
}
