/*
 * Carries the official's payment list as Gson reads it. The "Payment" key maps onto the list, and
 * each entry's date, description and amount map by name.
 */
package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The fees paid to an official for the matches the official officiated.
 */
public class OfficialPayments implements Serializable {

    @SerializedName("Payment")
    @NonNull
    public List<Payment> paymentList;

    public static class Payment implements Serializable {

        @SerializedName("PaymentDate")
        @Nullable
        public String paymentDate;

        @SerializedName("Description")
        @Nullable
        public String description;

        /**
         * Kept as the text received, so any summing or sorting has to parse it first.
         */
        @SerializedName("Amount")
        @Nullable
        public String amount;
    }
}
